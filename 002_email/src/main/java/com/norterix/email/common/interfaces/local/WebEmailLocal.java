/*
 * Local EJB view of IWebEmail, for callers in the same JVM.
 */
package com.norterix.email.common.interfaces.local;

import com.norterix.email.common.interfaces.IWebEmail;

import javax.ejb.Local;

@Local
public interface WebEmailLocal extends IWebEmail {
}
