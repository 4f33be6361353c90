/*
 * Holds an email template: an id, type, name and description, plus a subject, email body and SMS
 * body as localized message beans, and an SMS switch. It can fill a ${details} marker in the body.
 * Equality and hashing use the id alone, while a separate content hash is computed from the three
 * message texts.
 */
package com.norterix.email.common.bean;

import com.norterix.email.common.localization.Messages;
import com.jaldefen.toolkit.common.FrontendBean;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmailTemplateBean extends FrontendBean {

	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5725-T18\n(C)Copyright Example Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	private static final long serialVersionUID = 8199574266868796627L;
	private Long id;
	private Long type;
	private String name;
	private String description;
	private I18nMessageBean emailSubject=null;
	private I18nMessageBean emailBody=null;
	private I18nMessageBean smsBody=null;
	private Long enableSMS;

	private int templateHash=0;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}	

	public Long getType() {
		return type;
	}

	public void setType(Long type) {
		this.type = type;
	}


	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Finds the first ${details} marker in any letter case, then replaces every occurrence of that
	 * exact spelling. For example, "Hi ${details}" with "42" becomes "Hi 42". With no marker, the
	 * body is left unchanged.
	 */
	public void addBodyDetails(String details) {

		String regex = null;
		Pattern pattern = null; 
		Matcher matcher = null;
		String toChange = null;

		I18nMessageBean i18nMessagebean = getEmailBody();
		
		if(i18nMessagebean==null)
			i18nMessagebean = new I18nMessageBean();
		String bodyMessage = i18nMessagebean.getMessage();
		if(bodyMessage==null)
			bodyMessage="";

		regex = "([\\$]\\{details\\})"; 
		pattern = Pattern.compile(regex,Pattern.CASE_INSENSITIVE);
		matcher = pattern.matcher(bodyMessage);

		if(matcher.find()){
			toChange = matcher.group().trim();
			bodyMessage = bodyMessage.replace(toChange, details);		
			i18nMessagebean.setMessage(bodyMessage);
		}

	}
	
	/**
	 * Inserts localized text, looked up by code, for the body's own language and country. It
	 * returns quietly when the body or its text is null. The body's language name must be non-null
	 * to build the locale.
	 */
	@Deprecated
	public void addBodyDetails(String localizationCode, String value) {						

		String regex = null;
		Pattern pattern = null; 
		Matcher matcher = null;
		String toChange;

		I18nMessageBean i18nMessagebean = getEmailBody();
		if(i18nMessagebean==null)
			return;
		String bodyMessage = i18nMessagebean.getMessage();
		if(bodyMessage==null)
			return;
		Locale locale = new Locale(i18nMessagebean.getLanguage_name(), i18nMessagebean.getLanguage_country()==null ? "" : i18nMessagebean.getLanguage_country());

		regex = "([\\$]\\{details\\})"; 
		pattern = Pattern.compile(regex,Pattern.CASE_INSENSITIVE);
		matcher = pattern.matcher(bodyMessage);

		if(matcher.find()){
			toChange = matcher.group().trim();
			bodyMessage = bodyMessage.replace(toChange, Messages.getString(localizationCode, locale));
			i18nMessagebean.setMessage(bodyMessage);
		}else{	   
			regex = "</body>"; 
			pattern = Pattern.compile(regex,Pattern.CASE_INSENSITIVE);
			matcher = pattern.matcher(bodyMessage);

			if(matcher.find()){
				toChange = matcher.group().trim();
				bodyMessage = bodyMessage.replace(toChange, Messages.getString(localizationCode, locale) + "\n" + toChange);
				i18nMessagebean.setMessage(bodyMessage);
			}else{
				bodyMessage = bodyMessage +  "\n " + Messages.getString(localizationCode, locale);
				i18nMessagebean.setMessage(bodyMessage);
			}
		}
	}

	/**
	 * The type, SMS body and SMS switch are not printed.
	 */
	@Override
	public String toString() {
		return "EmailTemplateBean [id=" + id + ", name=" + name + ", description=" + description + ", subject="
				+ emailSubject + ", body=" + emailBody + "]";
	}


	/**
	 * Uses the id only, matching equals. A null id gives 31 * 1 + 0 = 31, and any two beans with
	 * null ids are equal.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		EmailTemplateBean other = (EmailTemplateBean) obj;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		return true;
	}

	public I18nMessageBean getEmailSubject() {
		return emailSubject;
	}

	public void setEmailSubject(I18nMessageBean emailSubject) {
		this.emailSubject = emailSubject;
	}

	public I18nMessageBean getEmailBody() {
		return emailBody;
	}

	public void setEmailBody(I18nMessageBean emailBody) {
		this.emailBody = emailBody;
	}

	/**
	 * Computed on each call from the subject, body and SMS texts, in that order. It returns 0 when
	 * nothing was appended, for instance when all three are absent or all texts are empty. A
	 * present bean whose text is null appends "null".
	 */
	public int getTemplateHash() {
		StringBuilder sb= new StringBuilder();
		if(emailSubject!=null)
			sb.append(emailSubject.getMessage());
		if(emailBody!=null)
			sb.append(emailBody.getMessage());
		if(smsBody!=null)
			sb.append(smsBody.getMessage());
		if(sb.length()==0)
			return 0;
		return sb.toString().hashCode();
	}

	public I18nMessageBean getSmsBody() {
		return smsBody;
	}
	public void setSmsBody(I18nMessageBean smsBody) {
		this.smsBody = smsBody;
	}

	public Long getEnableSMS() {
		return enableSMS;
	}

	public void setEnableSMS(Long enableSMS) {
		this.enableSMS = enableSMS;
	}



}
