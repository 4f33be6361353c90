/*
 * Declares read operations over email templates and their languages. It offers paged searches by
 * example bean and detail lookups by bean or by name, optionally scoped to a Locale. It also
 * covers placeholder lists for a template's email and SMS text and a separate
 * notification-template lookup. It also declares updateLanguage, which returns a LanguageBean.
 * Every call carries token and realm and fails with BackendException.
 */
package com.norterix.email.common.interfaces;

import com.norterix.email.common.bean.EmailTemplateBean;
import com.norterix.email.common.bean.LanguageBean;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.toolkit.common.BackendException;

import java.util.List;
import java.util.Locale;

public interface IEmailTemplateFinder {
	static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5725-T18\n" + "(C)Copyright Example Corp. 2014-2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	public BeanList<EmailTemplateBean> findEmailTemplates(EmailTemplateBean template, Paging paging, String token, String realm)
			throws BackendException;

	/**
	 * Placeholder lookups take a template key and Locale and return the names as strings; the SMS
	 * text has its own method.
	 */
	public List<String> findTemplatePlaceholders(String keyTemplate, Locale locale, String token, String realm) throws BackendException;

	public List<String> findTemplateSMSPlaceholders(String keyTemplate, Locale locale, String token, String realm) throws BackendException;

	public EmailTemplateBean findEmailTemplateDetails(EmailTemplateBean template, String token, String realm) throws BackendException;

	public BeanList<LanguageBean> findLanguage(LanguageBean language, Paging paging, String token, String realm) throws BackendException;

	public LanguageBean updateLanguage(LanguageBean language, String token, String realm) throws BackendException;

	public EmailTemplateBean findEmailTemplateDetails(EmailTemplateBean template, Locale locale, String token, String realm) throws BackendException;

	/**
	 * Name-based overload for callers that hold only the template name, not a bean.
	 */
	public EmailTemplateBean findEmailTemplateDetails(String name, Locale locale, String token, String realm) throws BackendException;

	public EmailTemplateBean findNotificationTemplateDetails(EmailTemplateBean template, Locale locale, String token, String realm)
			throws BackendException;

	public EmailTemplateBean findNotificationTemplateDetails(String name, Locale locale, String token, String realm) throws BackendException;
}
