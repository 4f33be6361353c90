/*
 * Remote EJB view of IWebEmail; arguments and results are passed by value.
 */
package com.norterix.email.common.interfaces.remote;

import com.norterix.email.common.interfaces.IWebEmail;

import javax.ejb.Remote;

@Remote
public interface WebEmailRemote extends IWebEmail {
}
