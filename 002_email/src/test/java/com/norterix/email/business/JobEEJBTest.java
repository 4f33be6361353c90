/*
 * Tests the job EJB on the email jobs that WebEmailEJB queues: each submitted email becomes one
 * waiting job, found by a description equal to the template name, with its recipient, sender and
 * filled subject as properties. Jobs are found, deleted, run through the scheduler with mail
 * arriving at GreenMail, and retried. They are also reached or refused according to the
 * application part of the token.
 */
package com.norterix.email.business;

import static com.norterix.email.Service.REALM;
import static com.norterix.email.Service.SMTP;
import static com.norterix.email.Service.TOKEN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.jaldefen.job.backend.scheduler.JobStatus;
import com.jaldefen.job.common.bean.JobBean;
import com.jaldefen.job.common.bean.PropertyBean;
import com.jaldefen.job.common.interfaces.local.JobLocal;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.toolkit.common.BackendException;
import com.norterix.email.Service;
import com.norterix.email.common.bean.EmailDataBean;
import com.norterix.email.common.bean.EmailTemplateBean;
import com.norterix.email.common.bean.I18nMessageBean;
import com.norterix.email.common.interfaces.local.EmailTemplateLocal;
import com.norterix.email.common.interfaces.local.WebEmailLocal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;

public class JobEEJBTest {

	/**
	 * Class name the Scheduler is asked to run once, sending the waiting jobs.
	 */
	private static final String EMAIL_JOB = "com.norterix.email.backend.job.EmailJob";

	/** Creates a template and queues its email to each address; returns the template name. */
	private static String queue(String... addresses) throws Exception {
		EmailTemplateBean template = new EmailTemplateBean();
		template.setName("JobEEJBTest-" + System.nanoTime());
		template.setEmailSubject(new I18nMessageBean(null, null, null, "Hello $P{name}"));
		template.setEmailBody(new I18nMessageBean(null, null, null, "Dear $P{name}."));
		Service.ejb("email.templateEJB", EmailTemplateLocal.class).insertTemplate(template, TOKEN, REALM);
		// One submission per address, with the address as the value of $P{name}, so each job's
		// subject names its recipient.
		for (String address : addresses)
			Service.ejb("email.webEmailEJB", WebEmailLocal.class).submitEmail(Collections.singletonMap("name", address), null,
					new EmailDataBean("noreply@example.com", new ArrayList<String>(Arrays.asList(address))),
					template.getName(), "EmailService", Locale.ENGLISH, TOKEN, REALM);
		return template.getName();
	}

	private static JobBean ofTemplate(String template) {
		JobBean filter = new JobBean();
		filter.setDescription(template);
		return filter;
	}

	@Test
	public void findsEmailJobsAndTheirPropertiesDeletesAndRetries() throws Exception {
		// Clears jobs, mailboxes and SMS centre, so the counts below see only this test's jobs and
		// mail.
		Service.clearJobs();
		String template = queue("ann@example.com", "bob@example.com");
		JobLocal jobs = Service.ejb("email.JobEJB", JobLocal.class);

		BeanList<JobBean> found = jobs.find(ofTemplate(template), new Paging(), TOKEN, REALM);
		assertEquals(2, found.size());
		assertEquals(2, found.getPaging().getCount());
		// The first result is taken to be ann's, the job queued first.
		JobBean ann = found.get(0), bob = found.get(1);
		assertEquals(JobStatus.JOB_WAITING.getValue(), ann.getState());

		Map<String, String> properties = new HashMap<String, String>();
		for (PropertyBean property : jobs.findProperty(null, ann, null, TOKEN, REALM)) {
			assertEquals(ann.getId(), property.getJobId());
			properties.put(property.getName(), property.getValue());
		}
		assertEquals("ann@example.com", properties.get("EMAIL_TO"));
		assertEquals("noreply@example.com", properties.get("EMAIL_FROM"));
		assertEquals("Hello ann@example.com", properties.get("SUBJECT"));

		// Deleting bob's job removes its properties too; the run then sends only ann's job, which
		// becomes executed.
		jobs.delete(bob, TOKEN, REALM);
		assertTrue(jobs.findProperty(null, bob, null, TOKEN, REALM).isEmpty());
		Service.runJob(EMAIL_JOB);
		found = jobs.find(ofTemplate(template), null, TOKEN, REALM);
		assertEquals(1, found.size());
		assertEquals(JobStatus.JOB_EXECUTED.getValue(), found.get(0).getState());

		// Retry puts the executed job back to waiting, so a second run sends it again: two
		// messages in all, the second to ann.
		jobs.retry(ann, TOKEN, REALM);
		assertEquals(JobStatus.JOB_WAITING.getValue(), jobs.find(ann, null, TOKEN, REALM).get(0).getState());
		Service.runJob(EMAIL_JOB);
		assertEquals(2, SMTP.getReceivedMessages().length);
		assertEquals("ann@example.com", SMTP.getReceivedMessages()[1].getAllRecipients()[0].toString());
	}

	@Test
	public void tokenApplicationDecidesWhichJobsAreReached() throws Exception {
		Service.clearJobs();
		JobLocal jobs = Service.ejb("email.JobEJB", JobLocal.class);
		JobBean filter = ofTemplate(queue("ann@example.com"));
		// The filter asks for application Other, yet the result depends on the token's
		// application: with EmailService nothing is found, with AccessGovernanceCore ann's job is
		// found, and a Scheduler token is refused with code 403.
		filter.setApplication("Other");

		assertTrue(jobs.find(filter, null, TOKEN, REALM).isEmpty());
		assertEquals(1, jobs.find(filter, null, "tester:AccessGovernanceCore:" + REALM, REALM).size());
		BackendException refused = assertThrows(BackendException.class, () -> jobs.find(filter, null, "tester:Scheduler:" + REALM, REALM));
		assertEquals(403, refused.getCode());
	}
}
