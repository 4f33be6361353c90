/* Stand-in for the suite's job framework: the base of the jobs the scheduler runs with typed work properties. */
package com.jaldefen.job.client;

import com.jaldefen.job.backend.scheduler.StopProcess;
import com.jaldefen.job.common.bean.WorkPropBean;
import com.jaldefen.logger.ILogger;
import com.jaldefen.logger.Logger;

import java.util.List;
import java.util.Properties;

public abstract class ACrossJob {

	protected ILogger logger = Logger.getImpl(getClass());

	protected String dbUser;

	protected volatile boolean stop;

	/** The work properties of the job with their defaults. */
	public abstract List<WorkPropBean> getInitPropertyList();

	public abstract boolean execute(Properties workProperties, StopProcess stopProcess) throws Exception;

	/** Asks the job to stop. */
	public void interrupt() {
		stop = true;
	}
}
