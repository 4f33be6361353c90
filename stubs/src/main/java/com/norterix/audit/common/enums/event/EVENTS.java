/* Stand-in for the suite's audit framework: audit events of the suite. */
package com.norterix.audit.common.enums.event;

public enum EVENTS {

	INSERT_TEMPLATE, UPDATE_TEMPLATE, DELETE_TEMPLATE, SUBMIT_EMAIL;

	public String getValue() {
		return name();
	}
}
