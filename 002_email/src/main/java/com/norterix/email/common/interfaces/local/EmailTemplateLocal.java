/*
 * Local EJB view of IEmailTemplate, for callers in the same JVM.
 */
package com.norterix.email.common.interfaces.local;

import com.norterix.email.common.interfaces.IEmailTemplate;

import javax.ejb.Local;

@Local
public interface EmailTemplateLocal extends IEmailTemplate {
}
