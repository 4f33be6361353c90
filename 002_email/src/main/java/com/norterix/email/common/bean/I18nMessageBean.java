/*
 * Flat form of a localized message: its id, the language's id, name and country, the localization
 * code, and the message text as a String. The four-argument constructor fills the id, language
 * name, country and message only, leaving language_id and localization_code null until their
 * setters run.
 */
package com.norterix.email.common.bean;

import com.jaldefen.toolkit.common.FrontendBean;

public class I18nMessageBean extends FrontendBean {

	private static final long serialVersionUID = -2458932187411735040L;
	private Long id;
	private Long language_id;
	private String language_name;
	private String language_country;
	private String localization_code;
	/**
	 * Kept as a String here, whereas I18nMessage holds its message as a plain Object.
	 */
	private String message;

	public I18nMessageBean() {
	}

	public I18nMessageBean(Long id, String language_name, String language_country, String message) {
		this.id = id;
		this.language_name = language_name;
		this.language_country = language_country;
		this.message = message;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getLanguage_id() {
		return language_id;
	}

	public void setLanguage_id(Long language_id) {
		this.language_id = language_id;
	}

	public String getLanguage_name() {
		return language_name;
	}

	public void setLanguage_name(String language_name) {
		this.language_name = language_name;
	}

	public String getLanguage_country() {
		return language_country;
	}

	public void setLanguage_country(String language_country) {
		this.language_country = language_country;
	}

	public String getLocalization_code() {
		return localization_code;
	}

	public void setLocalization_code(String localization_code) {
		this.localization_code = localization_code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	@Override
	public String toString() {
		// The country is added after an underscore only when it is not null: name en with country
		// GB prints language=en_GB, and with a null country just language=en; language_id is not
		// printed.
		return "I18nMessageBean [id=" + id + ", language=" + language_name + (language_country == null ? "" : "_" + language_country)
				+ ", localization=" + localization_code + ", message=" + message + "]";
	}
}
