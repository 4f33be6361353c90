/* Stand-in for the suite's job framework: the stop request of one job run, checked by the job. */
package com.jaldefen.job.backend.scheduler;

public class StopProcess {

	private volatile boolean stopped;

	public void stop() {
		stopped = true;
	}

	public void throwExceptionifStopped() throws Exception {
		if (stopped)
			throw new InterruptedException("Stop requested");
	}
}
