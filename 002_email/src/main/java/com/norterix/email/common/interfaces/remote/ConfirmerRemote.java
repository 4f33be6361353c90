/*
 * Remote EJB view of Confirmer; arguments and results are passed by value.
 */
package com.norterix.email.common.interfaces.remote;

import com.norterix.email.common.interfaces.Confirmer;

import javax.ejb.Remote;

@Remote
public interface ConfirmerRemote extends Confirmer {
}
