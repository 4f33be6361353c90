/*
 * Remote EJB view of IEmailTemplate; arguments and results are passed by value.
 */
package com.norterix.email.common.interfaces.remote;

import com.norterix.email.common.interfaces.IEmailTemplate;

import javax.ejb.Remote;

@Remote
public interface EmailTemplateRemote extends IEmailTemplate {
}
