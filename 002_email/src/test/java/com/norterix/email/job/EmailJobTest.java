/*
 * Checks the background email job against in-process SMTP and SMSC servers. Tests queue mails
 * through the web email bean, run EmailJob once, then inspect what the servers received and the
 * state of each job. withSettings changes configuration only for the length of a lambda and
 * restores the earlier values, so a policy switched on in one test does not carry into the next.
 * Each test clears the job store first, so job states refer only to what that test queued.
 */
package com.norterix.email.job;

import static com.norterix.email.Service.REALM;
import static com.norterix.email.Service.SMSC;
import static com.norterix.email.Service.SMTP;
import static com.norterix.email.Service.TOKEN;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.util.GreenMailUtil;
import com.jaldefen.job.backend.hbean.Job;
import com.jaldefen.job.backend.scheduler.JobStatus;
import com.jaldefen.pm.entity.BeanList;
import com.norterix.email.Service;
import com.norterix.email.common.bean.EmailConfigurationBean;
import com.norterix.email.common.bean.EmailDataBean;
import com.norterix.email.common.bean.EmailTemplateBean;
import com.norterix.email.common.bean.I18nMessageBean;
import com.norterix.email.common.interfaces.local.EmailConfigurationLocal;
import com.norterix.email.common.interfaces.local.EmailTemplateLocal;
import com.norterix.email.common.interfaces.local.WebEmailLocal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.mail.Message.RecipientType;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;

public class EmailJobTest {

	private static final String EMAIL_JOB = "com.norterix.email.backend.job.EmailJob";
	/**
	 * Numeric job states from JobStatus, compared positionally with the list from states().
	 */
	private static final Long WAITING = JobStatus.JOB_WAITING.getValue(), EXECUTED = JobStatus.JOB_EXECUTED.getValue();

	/**
	 * Unique template with enableSMS 1, so the same template serves both email and SMS
	 * submissions.
	 */
	private static String template() throws Exception {
		EmailTemplateBean bean = new EmailTemplateBean();
		bean.setName("EmailJobTest-" + System.nanoTime());
		bean.setEnableSMS(1L);
		bean.setEmailSubject(new I18nMessageBean(null, null, null, "Hello $P{name}"));
		bean.setEmailBody(new I18nMessageBean(null, null, null, "Dear $P{name}, welcome."));
		bean.setSmsBody(new I18nMessageBean(null, null, null, "Hi $P{name}"));
		Service.ejb("email.templateEJB", EmailTemplateLocal.class).insertTemplate(bean, TOKEN, REALM);
		return bean.getName();
	}

	private static EmailDataBean to(String... addresses) {
		return new EmailDataBean("noreply@example.com", new ArrayList<String>(Arrays.asList(addresses)));
	}

	/**
	 * Locale is always English and application "EmailService"; the key map holds only "name".
	 */
	private static void submitEmail(String template, String name, EmailDataBean data) throws Exception {
		Service.ejb("email.webEmailEJB", WebEmailLocal.class).submitEmail(Collections.singletonMap("name", name), null, data,
				template, "EmailService", Locale.ENGLISH, TOKEN, REALM);
	}

	/** Runs the body with the settings given, then puts back the values they had. */
	private static void withSettings(String[][] settings, ThrowingRunnable body) throws Throwable {
		EmailConfigurationLocal config = Service.ejb("email.configEJB", EmailConfigurationLocal.class);
		Map<String, String> previous = new LinkedHashMap<String, String>();
		// A setting absent from the configuration, or present with a null value, is remembered as
		// the empty string and restored as such.
		for (String[] setting : settings) {
			EmailConfigurationBean filter = new EmailConfigurationBean();
			filter.setName(setting[0]);
			BeanList<EmailConfigurationBean> found = config.findConfigurations(filter, null, TOKEN, REALM);
			previous.put(setting[0], found.isEmpty() || found.get(0).getValue() == null ? "" : found.get(0).getValue());
			Service.setting(setting[0], setting[1]);
		}
		// Restoring in finally resets the settings even when the body throws.
		try {
			body.run();
		} finally {
			for (Map.Entry<String, String> setting : previous.entrySet())
				Service.setting(setting.getKey(), setting.getValue());
		}
	}

	/**
	 * Positional list of states as Service.jobs() returns them, e.g. [WAITING, EXECUTED] for a
	 * later mail submitted before a due one.
	 */
	private static List<Long> states() throws Exception {
		List<Long> states = new ArrayList<Long>();
		for (Job job : Service.jobs())
			states.add(job.getState());
		return states;
	}

	/** The mail received by the address. */
	private static MimeMessage mailTo(String address) throws Exception {
		// Matches on the first TO recipient only and keeps the last match; returns null when
		// nothing matches.
		MimeMessage found = null;
		for (MimeMessage mail : SMTP.getReceivedMessages())
			if (address.equals(mail.getRecipients(RecipientType.TO)[0].toString()))
				found = mail;
		return found;
	}

	/**
	 * The SMS settings point the SMPP client at the local SMSC port. The test expects exactly one
	 * SMTP mail and one SMS, with both jobs executed.
	 */
	@Test
	public void sendsQueuedEmailBySmtpAndSmsBySmppAndMarksThemExecuted() throws Throwable {
		Service.clearJobs();
		String template = template();
		withSettings(new String[][] {{"SMS_ENABLE", "true"}, {"SMS_URL", "127.0.0.1"}, {"SMS_PORT", String.valueOf(SMSC.getPort())}}, () -> {
			submitEmail(template, "Ann", to("ann@example.com"));
			Service.ejb("email.webEmailEJB", WebEmailLocal.class).submitSMS(Collections.singletonMap("name", "Bob"), null, to("+391234567"),
					template, "EmailService", Locale.ENGLISH, TOKEN, REALM);
			Service.runJob(EMAIL_JOB);
		});

		MimeMessage[] mails = SMTP.getReceivedMessages();
		assertEquals(1, mails.length);
		assertEquals("Hello Ann", mails[0].getSubject());
		assertArrayEquals(new InternetAddress[] {new InternetAddress("noreply@example.com")}, mails[0].getFrom());
		assertArrayEquals(new InternetAddress[] {new InternetAddress("ann@example.com")}, mails[0].getRecipients(RecipientType.TO));
		assertTrue(GreenMailUtil.getBody(mails[0]).contains("Dear Ann, welcome."));
		assertEquals(1, SMSC.getMessages().size());
		assertEquals("+391234567", SMSC.getMessages().get(0).destination());
		assertEquals("Hi Bob", SMSC.getMessages().get(0).text());
		assertEquals(Arrays.asList(EXECUTED, EXECUTED), states());
	}

	/**
	 * Under POLICY_NO, two identical submissions give two mails. Under merge by recipient, the two
	 * identical Ann mails collapse into one while Bob's differing one is still sent. Sorted
	 * subjects are therefore Ann then Bob, and all three jobs end executed.
	 */
	@Test
	public void identicalNotificationsAreSentApartWithoutPolicyAndOnceMergedByRecipient() throws Throwable {
		Service.clearJobs();
		String template = template();
		withSettings(new String[][] {{"POLICY_NO", "true"}}, () -> {
			submitEmail(template, "Ann", to("ann@example.com"));
			submitEmail(template, "Ann", to("ann@example.com"));
			Service.runJob(EMAIL_JOB);
		});
		assertEquals(2, SMTP.getReceivedMessages().length);

		Service.clearJobs();
		withSettings(new String[][] {{"POLICY_MERGE_MAILS_BY_RECIPIENT", "true"}}, () -> {
			submitEmail(template, "Ann", to("ann@example.com"));
			submitEmail(template, "Ann", to("ann@example.com"));
			submitEmail(template, "Bob", to("ann@example.com"));
			Service.runJob(EMAIL_JOB);
		});
		List<String> subjects = new ArrayList<String>();
		for (MimeMessage mail : SMTP.getReceivedMessages())
			subjects.add(mail.getSubject());
		Collections.sort(subjects);
		assertEquals(Arrays.asList("Hello Ann", "Hello Bob"), subjects);
		assertEquals(Arrays.asList(EXECUTED, EXECUTED, EXECUTED), states());
	}

	/**
	 * Merge by body puts the Ann and Bob bodies for ann@ into one mail with Ann's subject, while
	 * Cy gets his own mail. That makes two mails for three executed jobs.
	 */
	@Test
	public void mergeByBodySendsOneMailPerRecipientWithAllItsBodies() throws Throwable {
		Service.clearJobs();
		String template = template();
		withSettings(new String[][] {{"POLICY_MERGE_MAILS_BY_BODY", "true"}}, () -> {
			submitEmail(template, "Ann", to("ann@example.com"));
			submitEmail(template, "Bob", to("ann@example.com"));
			submitEmail(template, "Cy", to("cy@example.com"));
			Service.runJob(EMAIL_JOB);
		});

		assertEquals(2, SMTP.getReceivedMessages().length);
		assertEquals("Hello Ann", mailTo("ann@example.com").getSubject());
		String body = GreenMailUtil.getBody(mailTo("ann@example.com"));
		assertTrue(body, body.contains("Dear Ann, welcome.") && body.contains("Dear Bob, welcome."));
		assertTrue(GreenMailUtil.getBody(mailTo("cy@example.com")).contains("Dear Cy, welcome."));
		assertEquals(Arrays.asList(EXECUTED, EXECUTED, EXECUTED), states());
	}

	/**
	 * Ann mails herself and is also CC on Bob's mail, and every job's file format is changed to
	 * 'html' before the run. Three deliveries are expected. The mail addressed TO ann must hold
	 * her own body once and nothing of Bob's.
	 */
	@Test
	public void mergeByBodyTakesEachJobOnceForItsOwnRecipientWhateverItsFileFormat() throws Throwable {
		Service.clearJobs();
		String template = template();
		EmailDataBean self = to("ann@example.com");
		self.setFromAddress("ann@example.com");
		EmailDataBean copied = to("bob@example.com");
		copied.setToCCAddresses(new ArrayList<String>(Arrays.asList("ann@example.com")));
		withSettings(new String[][] {{"POLICY_MERGE_MAILS_BY_BODY", "true"}}, () -> {
			submitEmail(template, "Ann", self);
			submitEmail(template, "Bob", copied);
			Service.updateJobs("fileFormat = 'html'");
			Service.runJob(EMAIL_JOB);
		});

		assertEquals(3, SMTP.getReceivedMessages().length);
		String body = GreenMailUtil.getBody(mailTo("ann@example.com"));
		// indexOf equal to lastIndexOf means "Dear Ann" occurs exactly once.
		assertTrue(body, body.indexOf("Dear Ann") >= 0 && body.indexOf("Dear Ann") == body.lastIndexOf("Dear Ann") && !body.contains("Bob"));
		assertTrue(GreenMailUtil.getBody(mailTo("bob@example.com")).contains("Dear Bob, welcome."));
	}

	/**
	 * With FIXED_FROM and FIXED_TO set, the sender and the single TO recipient are replaced, and
	 * no CC header remains.
	 */
	@Test
	public void fixedFromAndFixedToTakeThePlaceOfAllAddresses() throws Throwable {
		Service.clearJobs();
		String template = template();
		EmailDataBean data = to("ann@example.com");
		data.setToCCAddresses(new ArrayList<String>(Arrays.asList("cc@example.com")));
		data.setToCCNAddresses(new ArrayList<String>(Arrays.asList("bcc@example.com")));
		withSettings(new String[][] {{"FIXED_FROM", "fixed-from@example.com"}, {"FIXED_TO", "fixed-to@example.com"}}, () -> {
			submitEmail(template, "Ann", data);
			Service.runJob(EMAIL_JOB);
		});

		MimeMessage[] mails = SMTP.getReceivedMessages();
		assertEquals(1, mails.length);
		assertArrayEquals(new InternetAddress[] {new InternetAddress("fixed-from@example.com")}, mails[0].getFrom());
		assertArrayEquals(new InternetAddress[] {new InternetAddress("fixed-to@example.com")}, mails[0].getRecipients(RecipientType.TO));
		assertNull(mails[0].getRecipients(RecipientType.CC));
	}

	/**
	 * Stopping the SMTP server makes the send fail, and it is restarted in finally so later tests
	 * have a server. The job is expected in error, with error text naming ConnectException and
	 * runnable set to 0.
	 */
	@Test
	public void failedSendMarksTheJobInErrorWithItsText() throws Exception {
		Service.clearJobs();
		submitEmail(template(), "Ann", to("ann@example.com"));
		SMTP.stop();
		try {
			Service.runJob(EMAIL_JOB);
		} finally {
			SMTP.start();
		}

		Job job = Service.jobs().get(0);
		assertEquals(JobStatus.JOB_ERROR.getValue(), job.getState());
		assertTrue(job.getError(), job.getError().contains("ConnectException"));
		assertEquals(Long.valueOf(0), job.getRunnable());
	}

	/**
	 * The template is made once and the store cleared each round. Under each policy, the mail with
	 * a fixed date a day ahead stays waiting while the other is sent.
	 */
	@Test
	public void mailWithFutureFixedDateWaitsWhileDueMailsAreSentUnderEachPolicy() throws Throwable {
		String template = template();
		for (String policy : new String[] {"POLICY_NO", "POLICY_MERGE_MAILS_BY_BODY", "POLICY_MERGE_MAILS_BY_RECIPIENT"}) {
			Service.clearJobs();
			EmailDataBean later = to("later@example.com");
			later.setCronExpression("0 0 12 * * ?");
			later.setFixedDate(new Date(System.currentTimeMillis() + 24 * 3600 * 1000L));
			submitEmail(template, "Ann", later);
			submitEmail(template, "Bob", to("now@example.com"));

			withSettings(new String[][] {{policy, "true"}}, () -> Service.runJob(EMAIL_JOB));

			MimeMessage[] mails = SMTP.getReceivedMessages();
			assertEquals(policy, 1, mails.length);
			assertEquals(policy, "Hello Bob", mails[0].getSubject());
			assertEquals(policy, Arrays.asList(WAITING, EXECUTED), states());
		}
	}
}
