/* Stand-in for the suite's framework: environment settings, read from a system property or an
 * environment variable of the same name, else their default. */
package com.jaldefen.toolkit.common.enums;

public enum IdeasEnvironments {

	IDEAS_EMAIL_EXPIRATION_TIME("60"),
	IDEAS_EJB_LOOKUP_TYPE("local"),
	IDEAS_SMPP_USE_UCS2("false"),
	IDEAS_SMPP_UCS2_ENC("UTF-16BE"),
	IDEAS_SMS_ENABLED("true");

	private final String defaultValue;

	private IdeasEnvironments(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public String getName() {
		return name();
	}

	public String getValue() {
		String value = System.getProperty(name(), System.getenv(name()));
		return value == null ? defaultValue : value;
	}

	public static boolean isEnabledSMS() {
		return Boolean.parseBoolean(IDEAS_SMS_ENABLED.getValue());
	}
}
