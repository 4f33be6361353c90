/*
 * Declares the outward email service. Three submitEmail overloads send from a data bean and a
 * template, given as a bean or by name. submitSMS and submitNotification take the same parameters
 * as the name-based overload. Template search and detail lookups repeat the signatures in
 * IEmailTemplateFinder. Each submit call takes an application name and Locale, and every call
 * carries token and realm and fails with BackendException.
 */
package com.norterix.email.common.interfaces;

import com.norterix.email.common.bean.EmailDataBean;
import com.norterix.email.common.bean.EmailTemplateBean;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.toolkit.common.BackendException;

import java.util.Locale;
import java.util.Map;

public interface IWebEmail {
	static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5725-T18\n" + "(C)Copyright Example Corp. 2014-2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	// ======================================================== SUBMIT MAIL
	// methods ========================================================
	public void submitEmail(EmailDataBean email, EmailTemplateBean template, String applicationName, Locale locale, String token, String realm)
			throws BackendException;

	/**
	 * Same as the first overload, with an extra additionalTemplateInfo string passed ahead of the
	 * data bean.
	 */
	public void submitEmail(String additionalTemplateInfo, EmailDataBean data, EmailTemplateBean template, String applicationName, Locale locale,
			String token, String realm) throws BackendException;

	/**
	 * Identifies the template by name instead of by bean, and adds a map of string keys to string
	 * values.
	 */
	public void submitEmail(Map<String, String> keys, String additionalTemplateInfo, EmailDataBean data, String emailTemplateName, String applicationName, Locale locale,
			String token, String realm) throws BackendException;

	// ======================================================== MAIL TEMPLATE
	// methods ========================================================
	public BeanList<EmailTemplateBean> findEmailTemplates(EmailTemplateBean template, Paging paging, String token, String realm)
			throws BackendException;

	public EmailTemplateBean findEmailTemplateDetails(EmailTemplateBean template, String token, String realm) throws BackendException;

	public EmailTemplateBean findEmailTemplateDetails(EmailTemplateBean template, Locale locale, String token, String realm) throws BackendException;

	/**
	 * Its parameter list matches the name-based submitEmail exactly, so the same arguments serve
	 * either channel.
	 */
	public void submitSMS(Map<String, String> keys, String additionalTemplateInfo, EmailDataBean data, String emailTemplateName, String applicationName, Locale locale,
			String token, String realm) throws BackendException;

	public void submitNotification(Map<String, String> keys, String additionalTemplateInfo, EmailDataBean data, String emailTemplateName, String applicationName, Locale locale,
			String token, String realm) throws BackendException;

}
