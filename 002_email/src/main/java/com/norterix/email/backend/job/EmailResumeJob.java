/*
 * Finds email jobs that ended in error within the last retryPeriod days and queues a copy of each
 * for another attempt. execute opens a connection for the email service and queries error jobs by
 * class name, state and end time, in pages of 100. For each job it saves a clone and links the
 * clone and the original through ORIGINAL_NOTIFICATION_ID and RETRY_NOTIFICATION_ID properties. It
 * then marks the original as resent and commits. Marked jobs drop out of the query, so every later
 * round rereads the first page. Failures are rolled back and logged, and execute returns false in
 * every case.
 */
package com.norterix.email.backend.job;

import com.jaldefen.job.backend.dao.JobDAO;
import com.jaldefen.job.backend.hbean.Job;
import com.jaldefen.job.backend.hbean.JobProperty;
import com.jaldefen.job.backend.scheduler.JobStatus;
import com.jaldefen.job.backend.scheduler.StopProcess;
import com.jaldefen.job.backend.utility.JobUtility;
import com.jaldefen.job.client.ACrossJob;
import com.jaldefen.job.client.ISingletonJob;
import com.jaldefen.job.client.JobKey;
import com.jaldefen.job.client.WorkPropType;
import com.jaldefen.job.common.bean.WorkPropBean;
import com.jaldefen.pm.entity.Bean;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.toolkit.common.enums.IdeasApplications;

import java.util.Calendar;
import java.util.List;
import java.util.Properties;

public class EmailResumeJob extends ACrossJob implements ISingletonJob {
	
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5725-T18\n(C)Copyright IBM Corp. 2014-2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	/**
	 * Page size of each findByCriteria call.
	 */
	private final int PAGING = 100;
	private static final String RETRY_PERIOD = "retryPeriod";
	private final int DEFAULT_RETRY_DAYS = 7;

	private StopProcess stopProcess = null;

	/**
	 * Set from the retryPeriod property on each execute run; it holds -1 only until the first run
	 * parses it.
	 */
	private int retryDays = -1; 	//Amount of days to consider for failed job.
	
	/**
	 * Declares the one configurable property, an integer retryPeriod with default text "7" and a
	 * description, so it can be offered when the job is set up.
	 */
	@Override
	public List<WorkPropBean> getInitPropertyList() {
		List<WorkPropBean> list = new BeanList<WorkPropBean>();
		WorkPropBean twProp = new WorkPropBean(WorkPropType.INT.getValue(), 1L, RETRY_PERIOD, String.valueOf(DEFAULT_RETRY_DAYS));
		twProp.setDescription("Number of days to consider for reprocessing the failed emails. Default = 7 days");
		list.add(twProp);

		return list;
	}


	@Override
	public boolean execute(Properties workProperties, StopProcess stopProcess) throws Exception {

		try {
			this.stopProcess = stopProcess;
			// Checks for a stop request before any connection is opened.
			this.stopProcess.throwExceptionifStopped();

			logger.debug("\t\t\tStart -execute- " + this.getClass().getCanonicalName());

			String application = IdeasApplications.ACCESSGOVERNANCECORE.getName();
			logger.debug("Application: " + application);
			String dbUser = workProperties.getProperty(JobKey.DBUSER.getValue());
			logger.debug("dbUser: " + dbUser);
			String realm = workProperties.getProperty(JobKey.REALM.getValue());
			logger.debug("Realm: " + realm);
			try{
				// workProperties.get returns Object, so a missing property becomes the text
				// "null"; like any non-integer text, it lands in the catch and gets the 7-day
				// default.
				retryDays = Integer.parseInt(String.valueOf(workProperties.get(RETRY_PERIOD)));	//Amount of days to consider for failed job.
			}catch(NumberFormatException e){
				logger.error("retryPeriod property is invalid. The value: " + retryDays + "is not allowed Minimum Default value (" + DEFAULT_RETRY_DAYS + ") will be used.");
				retryDays = DEFAULT_RETRY_DAYS;
			}

			JobDAO dao = new JobDAO(logger);
			try {
				dao.setConnection(true, dbUser, IdeasApplications.EMAILSERVICE.getName(), "EmailService", application);
				Calendar endTimeFrame = Calendar.getInstance();
				// The cut-off is now minus retryDays days: with 7 days and a run on day 20 at
				// 10:00, only jobs whose endTime is after day 13 at 10:00 are selected.
				endTimeFrame.add(Calendar.DAY_OF_YEAR, -retryDays);
				Job j = new Job();
				j.setClassName("com.norterix.email.job.EmailServiceJob");
				j.setState(JobStatus.JOB_ERROR.getValue());
				j.addCriteria("endTime", endTimeFrame.getTime(), Bean.GT);
				// The result list starts with a Paging entry that describes the page, followed by
				// the Job rows; that entry is split off so the loop sees only jobs.
				List jobs = dao.getCntSQL().cmdHome
						.findByCriteria(j, new Paging(PAGING));
				Paging paging = null;
				if (!jobs.isEmpty()) {
					paging = (Paging) jobs.get(0);
					jobs.remove(0);
				}
				JobUtility jobUtility = new JobUtility(dao, this.logger);
				// With no result at all, paging stays null and the loop runs once over the empty
				// list, then ends.
				do {
					for (Object obj : jobs) {
						// Checked before each job, so a stop request takes effect between jobs,
						// after the previous job's commit.
						stopProcess.throwExceptionifStopped();
						Job originalJob = (Job) obj;
						Long originalId = originalJob.getId();
						String originalError = originalJob.getError();

						// The clone becomes the job to send again; attr4 set to "true" marks it as
						// a retry before checkID is applied to it.
						Job retryJob = jobUtility.cloneAndSave(originalJob);
						retryJob.setAttr4(String.valueOf(Boolean.TRUE));
						retryJob = (Job) dao.getCntSQL().cmdHome.checkID(retryJob, true);


						JobProperty retryjP = new JobProperty();
						retryjP.setJob(retryJob);
						retryjP.setName("RETRY_NOTIFICATION_ID");
						// Removes any RETRY_NOTIFICATION_ID property from the retry job, so only
						// the original points forward to a retry.
						dao.getCntSQL().cmdHome.deleteByCriteria(retryjP);

						JobProperty jP = new JobProperty();
						jP.setName("ORIGINAL_NOTIFICATION_ID");
						jP.setValue(String.valueOf(originalId));
						jP.setJob(retryJob);
						dao.getCntSQL().cmdHome.saveORupdate(jP);

						// Reassigns the id and error read before cloning, so the update writes the
						// original row with its own error text and the resent state, which also
						// takes it out of the JOB_ERROR query.
						originalJob.setId(originalId);
						originalJob.setError(originalError);
						originalJob.setState(JobStatus.JOB_ERROR_BUT_RESENT
								.getValue());
						dao.getCntSQL().cmdHome.saveORupdate(originalJob);
						JobProperty originaljP = new JobProperty();
						originaljP.setJob(originalJob);
						originaljP.setName("RETRY_NOTIFICATION_ID");
						// Deleting before saving keeps one RETRY_NOTIFICATION_ID per original,
						// holding the id of the newest retry.
						dao.getCntSQL().cmdHome.deleteByCriteria(originaljP);
						originaljP.setValue(String.valueOf(retryJob.getId()));
						dao.getCntSQL().cmdHome.saveORupdate(originaljP);
						// Commits per job: a later failure rolls back only the job in progress,
						// not those already retried.
						dao.getCntSQL().cmdHome.commit();
					}
					if (paging != null && paging.hasMorePage()) {
						//The jobs done are no longer in error: the next ones are on the first page now.
						jobs = dao.getCntSQL().cmdHome.findByCriteria(j, new Paging(PAGING));
						paging = (Paging) jobs.remove(0);
					} else
						jobs.clear();
				} while (!jobs.isEmpty());
				dao.closeConnection();
			} catch (Exception e) {
				this.logger.error("Unexpected error while retry to send an email " + e.getMessage(), e);
				// Errors inside the connection block are logged and rolled back here and do not
				// reach the outer catch.
				dao.rollback(true);
			}
		} catch (Exception e) {
			// The inherited stop flag tells a requested stop apart from a real error, which
			// changes only the log level and text.
			if (stop)
				this.logger.info("Stop is requested!");
			else
				this.logger.error("Unexpected error while running the email retry job " + e.getMessage(), e);
		}
		logger.debug("\t\t\tEnd -execute- " + this.getClass().getCanonicalName());
		logger.debug("Email retry performed with status: " + JobStatus.JOB_EXECUTED);
		return false;

	}


	public void executeTestJob(Properties schedulerProperties) throws Exception {		
		// Runs execute with a new StopProcess instead of one supplied by a scheduler.
		this.execute(schedulerProperties, new StopProcess());

	}


}
