/*
 * Holds one localization code with a numeric code type as a serializable Bean subclass. It links
 * the code to templates in three separate roles (body, subject and SMS) and to a set of
 * I18nMessage objects. getKey maps the inherited id to a key and treats ids below 1 as no key.
 */
package com.norterix.email.backend.hbean;

import com.jaldefen.pm.entity.Bean;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class Localization extends Bean implements Serializable {
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n"
	    + "5725-T18\n"
	    + "(C)Copyright Example Vendor 2014-2016.\n"
	    + "US Government Users Restricted Rights - Use, duplication or\n"
	    + "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	private static final long serialVersionUID = -8896411582333891731L;
	private String code;
	private Long codeType;
	/**
	 * Body, subject and SMS templates are kept in distinct sets, so one Template may appear in
	 * several. Each set starts empty, and its setter stores the given set itself rather than a
	 * copy.
	 */
	private Set<Template> templatesForBody = new HashSet<>(0);
	private Set<Template> templatesForSubject = new HashSet<>(0);
	private Set<Template> templatesForSMS = new HashSet<>(0);
	private Set<I18nMessage> i18nMessages = new HashSet<>(0);

	public Localization() {
	}

	public Localization(String code) {
		this.code = code;
	}

	public String getCode() {
		return this.code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public Long getCodeType() {
		return this.codeType;
	}

	public void setCodeType(Long codeType) {
		this.codeType = codeType;
	}

	public Set<Template> getTemplatesForBody() {
		return this.templatesForBody;
	}

	public void setTemplatesForBody(Set<Template> templatesForBody) {
		this.templatesForBody = templatesForBody;
	}

	public Set<Template> getTemplatesForSubject() {
		return this.templatesForSubject;
	}

	public void setTemplatesForSubject(Set<Template> templatesForSubject) {
		this.templatesForSubject = templatesForSubject;
	}

	public Set<I18nMessage> getI18nMessages() {
		return this.i18nMessages;
	}

	public void setI18nMessages(Set<I18nMessage> i18nMessages) {
		this.i18nMessages = i18nMessages;
	}

	/**
	 * Returns the inherited id only when it is 1 or more, so id 0 gives null and id 4 gives 4.
	 */
	public Serializable getKey() {
		if (this.id < 1) return null;
		else return this.id;
	}

	public Set<Template> getTemplatesForSMS() {
		return templatesForSMS;
	}

	public void setTemplatesForSMS(Set<Template> templatesForSMS) {
		this.templatesForSMS = templatesForSMS;
	}
}
