/*
 * Local EJB view of IEmailConfiguration, for callers in the same JVM.
 */
package com.norterix.email.common.interfaces.local;

import com.norterix.email.common.interfaces.IEmailConfiguration;

import javax.ejb.Local;

@Local
public interface EmailConfigurationLocal extends IEmailConfiguration {
}
