/*
 * Holds one language entry (name, country and numeric status) as a serializable Bean subclass,
 * along with the set of I18nMessage objects tied to it. getKey turns the inherited id into a key.
 */
package com.norterix.email.backend.hbean;

import com.jaldefen.pm.entity.Bean;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class Language extends Bean implements Serializable {
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n"
	    + "5725-T18\n"
	    + "(C)Copyright Example Vendor 2014-2016.\n"
	    + "US Government Users Restricted Rights - Use, duplication or\n"
	    + "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	private static final long serialVersionUID = 7615265462572139480L;
	private String name;
	private String country;
	private Long languageStatus;
	/**
	 * Starts as an empty set, so the getter returns a usable set until setI18nMessages replaces it
	 * with the given set itself; passing null makes the getter return null.
	 */
	private Set<I18nMessage> i18nMessages = new HashSet<>(0);
	
	public Language() {
	}

	public Language(Long id) {
		this.id = id;
	}

	public Language(String name, String country) {
		this.name = name;
		this.country = country;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Long getLanguageStatus() {
		return this.languageStatus;
	}

	public void setLanguageStatus(Long languageStatus) {
		this.languageStatus = languageStatus;
	}

	public Set<I18nMessage> getI18nMessages() {
		return this.i18nMessages;
	}

	public void setI18nMessages(Set<I18nMessage> i18nMessages) {
		this.i18nMessages = i18nMessages;
	}

	/**
	 * Returns the inherited id only when it is 1 or more: id 0 or -3 gives null, id 12 gives 12.
	 */
	public Serializable getKey() {
		if (this.id < 1) return null;
		else return this.id;
	}
	
	public String getCountry() {
		return this.country;
	}
	
	public void setCountry(String country) {
		this.country = country;
	}
}
