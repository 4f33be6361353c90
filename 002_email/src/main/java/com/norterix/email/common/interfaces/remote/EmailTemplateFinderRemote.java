/*
 * Remote EJB view of IEmailTemplateFinder; arguments and results are passed by value.
 */
package com.norterix.email.common.interfaces.remote;

import com.norterix.email.common.interfaces.IEmailTemplateFinder;

import javax.ejb.Remote;

@Remote
public interface EmailTemplateFinderRemote extends IEmailTemplateFinder {
}
