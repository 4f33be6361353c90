/*
 * Remote EJB view of IEmailConfiguration; arguments and results are passed by value.
 */
package com.norterix.email.common.interfaces.remote;

import com.norterix.email.common.interfaces.IEmailConfiguration;

import javax.ejb.Remote;

@Remote
public interface EmailConfigurationRemote extends IEmailConfiguration {
}
