/*
 * Local EJB view of IEmailTemplateFinder, for callers in the same JVM.
 */
package com.norterix.email.common.interfaces.local;

import com.norterix.email.common.interfaces.IEmailTemplateFinder;

import javax.ejb.Local;

@Local
public interface EmailTemplateFinderLocal extends IEmailTemplateFinder {
}
