/* Stand-in for the suite's job framework: the types of work properties (INT ones reach the job as Integer). */
package com.jaldefen.job.client;

public enum WorkPropType {

	STRING("STRING"),
	INT("INT");

	private final String value;

	private WorkPropType(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
