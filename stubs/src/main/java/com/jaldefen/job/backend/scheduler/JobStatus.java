/* Stand-in for the suite's job framework: the states of a job in the job store. */
package com.jaldefen.job.backend.scheduler;

public enum JobStatus {

	JOB_WAITING(0L),
	JOB_EXECUTING(1L),
	JOB_EXECUTED(2L),
	JOB_ERROR(3L),
	JOB_ERROR_BUT_RESENT(4L),
	JOB_RETRY_COMPLETED(5L);

	private final Long value;

	private JobStatus(Long value) {
		this.value = value;
	}

	public Long getValue() {
		return value;
	}
}
