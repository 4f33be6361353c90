/* Stand-in for the suite's framework: the suite's applications (name, acronym, id). */
package com.jaldefen.toolkit.common.enums;

public enum IdeasApplications {

	ACCESSGOVERNANCECORE("AccessGovernanceCore", "agc", 1L),
	JOB("Job", "job", 2L),
	SCHEDULER("Scheduler", "sch", 3L),
	EMAILSERVICE("EmailService", "ems", 4L);

	private final String name;
	private final String acronym;
	private final long id;

	private IdeasApplications(String name, String acronym, long id) {
		this.name = name;
		this.acronym = acronym;
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public String getAcronym() {
		return acronym;
	}

	public long getId() {
		return id;
	}
}
