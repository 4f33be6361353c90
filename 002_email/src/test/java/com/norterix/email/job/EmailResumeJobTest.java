/*
 * Tests the resume job that re-queues failed emails. A send is made to fail either by stopping the
 * SMTP server or by marking jobs in error directly. EmailResumeJob then runs and the job store is
 * checked for each original and its retry. Original and retry point at each other through the
 * RETRY_NOTIFICATION_ID and ORIGINAL_NOTIFICATION_ID properties. Sending or failing the retry
 * later changes the original's state. Each test clears the store first, so positions 0 and 1 in
 * Service.jobs() are the original and its retry.
 */
package com.norterix.email.job;

import static com.norterix.email.Service.REALM;
import static com.norterix.email.Service.SMTP;
import static com.norterix.email.Service.TOKEN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.jaldefen.job.backend.hbean.Job;
import com.jaldefen.job.backend.hbean.JobProperty;
import com.jaldefen.job.backend.scheduler.JobStatus;
import com.norterix.email.Service;
import com.norterix.email.backend.job.EmailResumeJob;
import com.norterix.email.common.bean.EmailDataBean;
import com.norterix.email.common.bean.EmailTemplateBean;
import com.norterix.email.common.bean.I18nMessageBean;
import com.norterix.email.common.interfaces.local.EmailTemplateLocal;
import com.norterix.email.common.interfaces.local.WebEmailLocal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import org.junit.Test;

public class EmailResumeJobTest {

	private static final String EMAIL_JOB = "com.norterix.email.backend.job.EmailJob";
	private static final String RESUME_JOB = "com.norterix.email.backend.job.EmailResumeJob";

	/** Queues emails of a new template. */
	private static void queueEmails(int count) throws Exception {
		// The template sets no SMS text and no enableSMS; every email goes to the same address
		// with the same name.
		EmailTemplateBean template = new EmailTemplateBean();
		template.setName("EmailResumeJobTest-" + System.nanoTime());
		template.setEmailSubject(new I18nMessageBean(null, null, null, "Reminder"));
		template.setEmailBody(new I18nMessageBean(null, null, null, "Dear $P{name}, please reply."));
		Service.ejb("email.templateEJB", EmailTemplateLocal.class).insertTemplate(template, TOKEN, REALM);
		WebEmailLocal web = Service.ejb("email.webEmailEJB", WebEmailLocal.class);
		for (int i = 0; i < count; i++)
			web.submitEmail(Collections.singletonMap("name", "Ann"), null,
					new EmailDataBean("noreply@example.com", new ArrayList<String>(Arrays.asList("ann@example.com"))),
					template.getName(), "EmailService", Locale.ENGLISH, TOKEN, REALM);
	}

	/** Puts every job of the store in error now, as a failed send leaves it. */
	private static void failAll() throws Exception {
		Service.updateJobs("state = " + JobStatus.JOB_ERROR.getValue() + ", endTime = current_timestamp");
	}

	/** Queues an email and runs EmailJob while the SMTP server is down: the job of the email ends in error. */
	private static void failedEmail() throws Exception {
		queueEmails(1);
		SMTP.stop();
		try {
			Service.runJob(EMAIL_JOB);
		} finally {
			SMTP.start();
		}
	}

	/**
	 * Returns the first property with that name, or null when the job has none.
	 */
	private static String property(Job job, String name) {
		for (JobProperty property : job.getJobProperties())
			if (name.equals(property.getName()))
				return property.getValue();
		return null;
	}

	/**
	 * Running the resume job twice still leaves two jobs, so a failed job is re-queued only once.
	 * Once EmailJob sends the retry, the original becomes JOB_RETRY_COMPLETED with a
	 * RETRY_COMPLETE_DATE and the retry becomes JOB_EXECUTED.
	 */
	@Test
	public void failedEmailIsQueuedAgainOnceAndItsOriginalClosedWhenSent() throws Exception {
		Service.clearJobs();
		failedEmail();

		Service.runJob(RESUME_JOB);
		Service.runJob(RESUME_JOB);

		List<Job> jobs = Service.jobs();
		assertEquals(2, jobs.size());
		Job original = jobs.get(0), retry = jobs.get(1);
		assertEquals(JobStatus.JOB_ERROR_BUT_RESENT.getValue(), original.getState());
		assertEquals(String.valueOf(retry.getId()), property(original, "RETRY_NOTIFICATION_ID"));
		assertEquals(JobStatus.JOB_WAITING.getValue(), retry.getState());
		assertEquals(String.valueOf(original.getId()), property(retry, "ORIGINAL_NOTIFICATION_ID"));
		assertEquals("ann@example.com", property(retry, "EMAIL_TO"));

		Service.runJob(EMAIL_JOB);

		assertEquals(1, SMTP.getReceivedMessages().length);
		assertEquals("Reminder", SMTP.getReceivedMessages()[0].getSubject());
		jobs = Service.jobs();
		assertEquals(JobStatus.JOB_RETRY_COMPLETED.getValue(), jobs.get(0).getState());
		assertNotNull(property(jobs.get(0), "RETRY_COMPLETE_DATE"));
		assertEquals(JobStatus.JOB_EXECUTED.getValue(), jobs.get(1).getState());
	}

	/**
	 * Each of 101 failed jobs should get exactly one retry, giving 101 resent originals and 101
	 * waiting retries. The one-minute timeout fails the test if the run does not finish.
	 */
	@Test(timeout = 60000)
	public void failedEmailsBeyondOnePageAreEachQueuedAgainOnce() throws Exception {
		Service.clearJobs();
		queueEmails(101);
		failAll();

		Service.runJob(RESUME_JOB);

		int resent = 0, waiting = 0;
		for (Job job : Service.jobs()) {
			resent += JobStatus.JOB_ERROR_BUT_RESENT.getValue().equals(job.getState()) ? 1 : 0;
			waiting += JobStatus.JOB_WAITING.getValue().equals(job.getState()) ? 1 : 0;
		}
		assertEquals(101, resent);
		assertEquals(101, waiting);
	}

	/**
	 * Calls executeTestJob directly, once with retryPeriod "7" and once with none; both runs are
	 * expected to add one retry job.
	 */
	@Test
	public void retryPeriodGivenAsTextOrMissingStillQueuesTheFailedEmail() throws Exception {
		for (String period : new String[] {"7", null}) {
			Service.clearJobs();
			queueEmails(1);
			failAll();
			Properties properties = new Properties();
			if (period != null)
				properties.setProperty("retryPeriod", period);

			new EmailResumeJob().executeTestJob(properties);

			assertEquals(period, 2, Service.jobs().size());
		}
	}

	/**
	 * The retry is sent while SMTP is down again. The original returns to JOB_ERROR, and the retry
	 * itself ends in JOB_ERROR_BUT_RESENT.
	 */
	@Test
	public void retriedEmailFailingAgainPutsItsOriginalBackInError() throws Exception {
		Service.clearJobs();
		failedEmail();
		Service.runJob(RESUME_JOB);

		SMTP.stop();
		try {
			Service.runJob(EMAIL_JOB);
		} finally {
			SMTP.start();
		}

		List<Job> jobs = Service.jobs();
		assertEquals(JobStatus.JOB_ERROR.getValue(), jobs.get(0).getState());
		assertEquals(JobStatus.JOB_ERROR_BUT_RESENT.getValue(), jobs.get(1).getState());
	}
}
