/*
 * Declares write operations on email templates: insert, update and delete. Each takes a template
 * bean plus the token and realm used by every call, and fails with BackendException.
 */
package com.norterix.email.common.interfaces;

import com.norterix.email.common.bean.EmailTemplateBean;
import com.jaldefen.toolkit.common.BackendException;

import java.util.Locale;
import java.util.Map;

public interface IEmailTemplate {
	static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5725-T18\n" + "(C)Copyright Example Corp. 2014-2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	public EmailTemplateBean insertTemplate(EmailTemplateBean template, String token, String realm) throws BackendException;

	public EmailTemplateBean updateTemplate(EmailTemplateBean template, String token, String realm) throws BackendException;

	public void deleteTemplate(EmailTemplateBean template, String token, String realm) throws BackendException;

	/**
	 * This insert overload also takes per-locale subject, body and SMS text, each map keyed by
	 * Locale.
	 */
	public EmailTemplateBean insertTemplate(EmailTemplateBean template, Map<Locale, String> subjects, Map<Locale, String> bodies,
			Map<Locale, String> smses, String token, String realm) throws BackendException;

	/**
	 * This update overload adds a single Locale to the template bean.
	 */
	public EmailTemplateBean updateTemplate(EmailTemplateBean template, Locale locale, String token, String realm) throws BackendException;

}
