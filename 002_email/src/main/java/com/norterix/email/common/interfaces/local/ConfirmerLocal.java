/*
 * Local EJB view of Confirmer, for callers in the same JVM.
 */
package com.norterix.email.common.interfaces.local;

import com.norterix.email.common.interfaces.Confirmer;

import javax.ejb.Local;

@Local
public interface ConfirmerLocal extends Confirmer {
}
