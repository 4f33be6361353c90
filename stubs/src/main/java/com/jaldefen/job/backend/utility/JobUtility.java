/* Stand-in for the suite's job framework: copies of jobs in the job store. */
package com.jaldefen.job.backend.utility;

import com.jaldefen.job.backend.hbean.Job;
import com.jaldefen.job.backend.hbean.JobBlob;
import com.jaldefen.job.backend.hbean.JobProperty;
import com.jaldefen.job.backend.scheduler.JobStatus;
import com.jaldefen.job.common.converter.JobConverterImpl;
import com.jaldefen.logger.ILogger;
import com.jaldefen.pm.dao.db.CmdHome;
import com.jaldefen.pm.dao.db.DAO;
import com.jaldefen.toolkit.common.BackendException;

public class JobUtility {

	private final DAO dao;
	private final ILogger logger;
	private final JobConverterImpl converter = new JobConverterImpl();

	public JobUtility(DAO dao, ILogger logger) {
		this.dao = dao;
		this.logger = logger;
	}

	/** A waiting copy of the job with copies of its properties and blobs, saved. */
	public Job cloneAndSave(Job job) throws BackendException {
		CmdHome cmdHome = dao.getCntSQL().cmdHome;
		Job copy = (Job) converter.AB2HB(converter.HB2AB(job));
		copy.setId(null);
		copy.setState(JobStatus.JOB_WAITING.getValue());
		copy.setStartTime(null);
		copy.setEndTime(null);
		copy.setError(null);
		copy.setRunnable(null);
		cmdHome.saveORupdate(copy);
		for (JobProperty property : job.getJobProperties()) {
			JobProperty p = (JobProperty) converter.AB2HB(converter.HB2AB(property));
			p.setId(null);
			p.setJob(copy);
			cmdHome.saveORupdate(p);
			copy.getJobProperties().add(p);
		}
		JobBlob example = new JobBlob();
		example.setJob(job);
		for (Object row : cmdHome.findByCriteria(example)) {
			JobBlob blob = (JobBlob) row, b = new JobBlob();
			b.setJob(copy);
			b.setName(blob.getName());
			b.setType(blob.getType());
			b.setContent(blob.getContent());
			cmdHome.saveORupdate(b);
		}
		logger.debug("Job " + job.getId() + " copied to " + copy.getId());
		return copy;
	}
}
