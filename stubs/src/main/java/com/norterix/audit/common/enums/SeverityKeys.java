/* Stand-in for the suite's audit framework: severities of an audit record. */
package com.norterix.audit.common.enums;

public enum SeverityKeys {

	INFO(0), WARNING(1), ERROR(2);

	private final int code;

	private SeverityKeys(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
