/* Stand-in for the suite's framework: the languages the suite supports; UNUSED is the default one. */
package com.jaldefen.toolkit.common.enums;

import java.util.Locale;

public enum IAMSupportedLanguage {

	UNUSED("en", null, 1L),
	ITALIAN("it", null, 2L),
	GERMAN("de", null, 3L),
	FRENCH("fr", null, 4L),
	NORWEGIAN("no", null, 5L),
	PORTUGUESE_BRAZIL("pt", "BR", 6L);

	private final String language;
	private final String country;
	private final Long value;

	private IAMSupportedLanguage(String language, String country, Long value) {
		this.language = language;
		this.country = country;
		this.value = value;
	}

	public String getLanguage() {
		return language;
	}

	public String getCountry() {
		return country;
	}

	public Locale getLocale() {
		return country == null ? new Locale(language) : new Locale(language, country);
	}

	public Long getValue() {
		return value;
	}
}
