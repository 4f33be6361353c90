/* Stand-in for the suite's audit framework: the email service's own audit events. */
package com.norterix.audit.common.enums.event;

public enum EMAILSERVICE {

	SAVE_CONFIGURATIONS;

	public String getValue() {
		return "EMAILSERVICE." + name();
	}
}
