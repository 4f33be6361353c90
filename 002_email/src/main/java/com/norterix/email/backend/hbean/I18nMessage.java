/*
 * Links a message to one Localization and one Language, kept as an entity through the Bean base
 * class. The message itself is held as a plain Object, so its type is left to whoever sets it.
 */
package com.norterix.email.backend.hbean;

import com.jaldefen.pm.entity.Bean;

import java.io.Serializable;

public class I18nMessage extends Bean implements Serializable {

	private static final long serialVersionUID = 2290386530457186452L;
	private Localization localization;
	private Language language;
	private Object message;

	public I18nMessage() {
	}

	public Localization getLocalization() {
		return this.localization;
	}

	public void setLocalization(Localization localization) {
		this.localization = localization;
	}

	public Language getLanguage() {
		return this.language;
	}

	public void setLanguage(Language language) {
		this.language = language;
	}

	public Object getMessage() {
		return this.message;
	}

	public void setMessage(Object message) {
		this.message = message;
	}

	/**
	 * An inherited id below 1 gives a null key, so 0 reads as no key; any other id, say 3, is
	 * returned as the key.
	 */
	public Serializable getKey() {
		if (this.id < 1) return null;
		else return this.id;
	}
}
