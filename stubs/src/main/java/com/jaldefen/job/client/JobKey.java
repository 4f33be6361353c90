/* Stand-in for the suite's job framework: the work properties the scheduler adds to each run. */
package com.jaldefen.job.client;

public enum JobKey {

	APPLICATION_NAME("APPLICATION_NAME"),
	REALM("REALM"),
	DBUSER("DBUSER");

	private final String value;

	private JobKey(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
