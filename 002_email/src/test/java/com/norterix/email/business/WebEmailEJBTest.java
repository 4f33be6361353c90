/*
 * Tests the web email bean end to end. Each test inserts a template under a unique name and
 * submits through the bean with a token and realm. It then reads the queued jobs back from the job
 * store, filtering on the template name as job description. The content helper merges a job's
 * properties and its blob body into one map, so addresses, language, subject and filled body can
 * be checked together. SMS cases turn SMS_ENABLE on only inside try/finally, so it is false again
 * for the next test. Refusals are checked through the BackendException code, and each refusal test
 * also expects that nothing was queued.
 */
package com.norterix.email.business;

import static com.norterix.email.Service.REALM;
import static com.norterix.email.Service.TOKEN;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jaldefen.job.backend.dao.db.JobAbstractDAO;
import com.jaldefen.job.common.bean.JobBean;
import com.jaldefen.job.common.bean.PropertyBean;
import com.jaldefen.job.common.interfaces.IJobDirect;
import com.jaldefen.logger.Logger;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.enums.IdeasApplications;
import com.norterix.email.Service;
import com.norterix.email.common.bean.EmailDataBean;
import com.norterix.email.common.bean.EmailTemplateBean;
import com.norterix.email.common.bean.I18nMessageBean;
import com.norterix.email.common.interfaces.local.EmailTemplateLocal;
import com.norterix.email.common.interfaces.local.WebEmailLocal;

import common.direct.DirectFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;

public class WebEmailEJBTest {

	/**
	 * Job bean looked up once for the class and shared by the queued and content helpers, which
	 * each pass it a DAO of their own.
	 */
	private static final IJobDirect JOBS = (IJobDirect) DirectFactory.getDirectInterface("job.JobEJB");

	/**
	 * Appends System.nanoTime to the name so each test gets its own template and therefore its own
	 * jobs. The subject, body and SMS text use $P{name} and $P{code}, and the body ends with
	 * ${details}, which the submit calls fill from their second argument.
	 */
	private static String template(String name, long enableSMS) throws Exception {
		EmailTemplateBean bean = new EmailTemplateBean();
		bean.setName(name + System.nanoTime());
		bean.setEnableSMS(enableSMS);
		bean.setEmailSubject(new I18nMessageBean(null, null, null, "Hello $P{name}"));
		bean.setEmailBody(new I18nMessageBean(null, null, null, "Dear $P{name}, code $P{code}. ${details}"));
		bean.setSmsBody(new I18nMessageBean(null, null, null, "SMS code $P{code}"));
		return Service.ejb("email.templateEJB", EmailTemplateLocal.class).insertTemplate(bean, TOKEN, REALM).getName();
	}

	/**
	 * Fixed sender, the given TO list, plus one CC and one BCC address; each list is copied into
	 * an ArrayList instead of passing the fixed-size view from Arrays.asList.
	 */
	private static EmailDataBean recipients(String... to) {
		EmailDataBean data = new EmailDataBean("from@example.com", new ArrayList<String>(Arrays.asList(to)));
		data.setToCCAddresses(new ArrayList<String>(Arrays.asList("cc@example.com")));
		data.setToCCNAddresses(new ArrayList<String>(Arrays.asList("bcc@example.com")));
		return data;
	}

	/**
	 * One key is bare ("name") and one is already wrapped ("$P{code}"); the tests expect both
	 * forms to fill the template, giving "Hello Ann" and "code 42".
	 */
	private static Map<String, String> keys() {
		Map<String, String> keys = new HashMap<String, String>();
		keys.put("name", "Ann");
		keys.put("$P{code}", "42");
		return keys;
	}

	private static WebEmailLocal web() throws Exception {
		return Service.ejb("email.webEmailEJB", WebEmailLocal.class);
	}

	/**
	 * Connects as user "tester", which is why queued jobs are expected to carry that user id; each
	 * caller closes its DAO in a finally block.
	 */
	private static JobAbstractDAO jobStore() throws Exception {
		JobAbstractDAO dao = new JobAbstractDAO(Logger.getImpl(WebEmailEJBTest.class));
		dao.setConnection(false, null, "tester", null, null);
		return dao;
	}

	/** The jobs queued for the template, in order. */
	private static BeanList<JobBean> queued(String template) throws Exception {
		JobAbstractDAO dao = jobStore();
		try {
			// Matching on description alone is enough because the template name is unique to the
			// test.
			JobBean filter = new JobBean();
			filter.setDescription(template);
			return JOBS.find(filter, null, IdeasApplications.EMAILSERVICE, dao);
		} finally {
			dao.closeConnection();
		}
	}

	/** The job's properties by name, and its body under "body". */
	private static Map<String, String> content(JobBean job) throws Exception {
		JobAbstractDAO dao = jobStore();
		try {
			// Linked map keeps properties in the order the store returns them; the body is added
			// last under the key "body".
			Map<String, String> content = new LinkedHashMap<String, String>();
			for (PropertyBean property : JOBS.findProperty(null, job, null, IdeasApplications.EMAILSERVICE, dao))
				content.put(property.getName(), property.getValue());
			content.put("body", new String(JOBS.getBlob(job, dao).getContent(), UTF_8));
			return content;
		} finally {
			dao.closeConnection();
		}
	}

	/**
	 * Passes only on a BackendException with the given code. The fail call sits inside the try,
	 * but its AssertionError is not a BackendException, so it escapes the catch and fails the
	 * test.
	 */
	private static void assertRefused(int code, Call call) throws Exception {
		try {
			call.run();
			fail("refused with " + code + " expected");
		} catch (BackendException e) {
			assertEquals(code, e.getCode());
		}
	}

	/**
	 * Own functional interface so the lambdas below may throw checked exceptions, which Runnable
	 * does not allow.
	 */
	private interface Call {
		void run() throws Exception;
	}

	/**
	 * Expects state 0, file format "0" for email, no fixed date, TO addresses joined with ';' and
	 * LANGUAGE "it" from Locale.ITALIAN. Passing "${greeting}" as the second argument is expected
	 * to fill ${details} with "Dear user,".
	 */
	@Test
	public void submitEmailQueuesTheFilledTemplateAsAWaitingJob() throws Exception {
		String template = template("webEmail", 0);

		web().submitEmail(keys(), "${greeting}", recipients("to1@example.com", "to2@example.com"), template, "portal", Locale.ITALIAN, TOKEN, REALM);

		BeanList<JobBean> jobs = queued(template);
		assertEquals(1, jobs.size());
		JobBean job = jobs.get(0);
		assertEquals(Long.valueOf(0), job.getState());
		assertEquals("0", job.getFileFormat());
		assertEquals("portal", job.getApplication());
		assertEquals("tester", job.getUserId());
		assertNull(job.getFixedDate());
		Map<String, String> content = content(job);
		assertEquals("from@example.com", content.get("EMAIL_FROM"));
		assertEquals("to1@example.com;to2@example.com", content.get("EMAIL_TO"));
		assertEquals("cc@example.com", content.get("EMAIL_TO_CC"));
		assertEquals("bcc@example.com", content.get("EMAIL_TO_CCN"));
		assertEquals("it", content.get("LANGUAGE"));
		assertEquals("Hello Ann", content.get("SUBJECT"));
		assertEquals("Dear Ann, code 42. Dear user,", content.get("body"));
	}

	/**
	 * The two older overloads take the template as a bean and no key map, so $P{...} markers stay
	 * unfilled. ${details} is filled from "${signature}" in the first call and is empty in the
	 * second, which has no such argument. Both jobs keep the fixed date, but only the one flagged
	 * forever keeps the cron expression.
	 */
	@Test
	public void deprecatedSubmitEmailFormsQueueAtTheFixedDateOrCron() throws Exception {
		String template = template("webEmailScheduled", 0);
		EmailTemplateBean bean = new EmailTemplateBean();
		bean.setName(template);
		// Drops the milliseconds and then adds one day (86400000 ms), so the exact getTime
		// comparisons below don't depend on sub-second precision in the store.
		Date date = new Date(System.currentTimeMillis() / 1000 * 1000 + 86400000L);
		EmailDataBean forever = recipients("to@example.com");
		forever.setCronExpression("0 0 8 * * ?");
		forever.setFixedDate(date);
		forever.setForever(true);
		EmailDataBean once = recipients("to@example.com");
		once.setCronExpression("0 0 8 * * ?");
		once.setFixedDate(date);

		web().submitEmail("${signature}", forever, bean, "portal", null, TOKEN, REALM);
		web().submitEmail(once, bean, "portal", null, TOKEN, REALM);

		BeanList<JobBean> jobs = queued(template);
		assertEquals(2, jobs.size());
		assertEquals("0 0 8 * * ?", jobs.get(0).getCronRespawn());
		assertEquals(date.getTime(), jobs.get(0).getFixedDate().getTime());
		assertEquals("Dear $P{name}, code $P{code}. Best regards,<br/>The Identity Governance team", content(jobs.get(0)).get("body"));
		assertNull(jobs.get(1).getCronRespawn());
		assertEquals(date.getTime(), jobs.get(1).getFixedDate().getTime());
		assertEquals("Dear $P{name}, code $P{code}. ", content(jobs.get(1)).get("body"));
	}

	/**
	 * Expects code 310 for a data bean with no recipients, 721 for an unknown template name and
	 * 401 for a null token.
	 */
	@Test
	public void submitEmailIsRefusedWithoutRecipientsTemplateOrToken() throws Exception {
		String template = template("webEmailRefused", 0);
		WebEmailLocal web = web();

		assertRefused(310, () -> web.submitEmail(keys(), null, new EmailDataBean(), template, "portal", null, TOKEN, REALM));
		assertRefused(721, () -> web.submitEmail(keys(), null, recipients("to@example.com"), template + "-missing", "portal", null, TOKEN, REALM));
		assertRefused(401, () -> web.submitEmail(keys(), null, recipients("to@example.com"), template, "portal", null, null, REALM));
		assertEquals(0, queued(template).size());
	}

	/**
	 * With SMS enabled, only the phone number is kept as recipient, CC and BCC are dropped, the
	 * file format is "1" and the body comes from the SMS text. The second half expects a template
	 * built with a null argument to the other test class's helper to be accepted for SMS as well.
	 */
	@Test
	public void submitSmsQueuesTheSmsTextForPhoneNumbersOnly() throws Exception {
		String template = template("webSms", 1);
		Service.setting("SMS_ENABLE", "true");
		try {
			web().submitSMS(keys(), null, recipients("+391234567", "to@example.com"), template, "portal", null, TOKEN, REALM);
		} finally {
			Service.setting("SMS_ENABLE", "false");
		}

		BeanList<JobBean> jobs = queued(template);
		assertEquals(1, jobs.size());
		assertEquals("1", jobs.get(0).getFileFormat());
		Map<String, String> content = content(jobs.get(0));
		assertEquals("+391234567", content.get("EMAIL_TO"));
		assertNull(content.get("EMAIL_TO_CC"));
		assertNull(content.get("EMAIL_TO_CCN"));
		assertEquals("SMS code 42", content.get("body"));

		EmailTemplateBean withoutSubject = EmailTemplateEJBTest.template("webSmsNoSubject", null, "Dear $P{name}", "SMS for $P{name}");
		withoutSubject.setEnableSMS(1L);
		Service.ejb("email.templateEJB", EmailTemplateLocal.class).insertTemplate(withoutSubject, TOKEN, REALM);
		Service.setting("SMS_ENABLE", "true");
		try {
			web().submitSMS(keys(), null, recipients("+391234567"), withoutSubject.getName(), "portal", null, TOKEN, REALM);
		} finally {
			Service.setting("SMS_ENABLE", "false");
		}
		assertEquals("SMS for Ann", content(queued(withoutSubject.getName()).get(0)).get("body"));
	}

	/**
	 * Code 999 is expected both when SMS_ENABLE is false and when the template has enableSMS 0;
	 * with SMS on, an unknown template still gives 721.
	 */
	@Test
	public void submitSmsIsRefusedWhereSmsIsNotAllowed() throws Exception {
		String withSms = template("webSmsOff", 1);
		String withoutSms = template("webSmsNone", 0);
		WebEmailLocal web = web();

		Service.setting("SMS_ENABLE", "false");
		assertRefused(999, () -> web.submitSMS(keys(), null, recipients("+391234567"), withSms, "portal", null, TOKEN, REALM));
		Service.setting("SMS_ENABLE", "true");
		try {
			assertRefused(999, () -> web.submitSMS(keys(), null, recipients("+391234567"), withoutSms, "portal", null, TOKEN, REALM));
			assertRefused(721, () -> web.submitSMS(keys(), null, recipients("+391234567"), withSms + "-missing", "portal", null, TOKEN, REALM));
		} finally {
			Service.setting("SMS_ENABLE", "false");
		}
		assertEquals(0, queued(withSms).size() + queued(withoutSms).size());
	}

	/**
	 * One call queues two jobs in order. First comes the email (format "0") to every TO address,
	 * the phone number included. Then comes the SMS (format "1") to the phone number only. The
	 * email body ends in ". " because no ${details} argument is given.
	 */
	@Test
	public void submitNotificationQueuesAnEmailAndAnSms() throws Exception {
		String template = template("webNotification", 1);
		Service.setting("SMS_ENABLE", "true");
		try {
			web().submitNotification(keys(), null, recipients("+391234567", "to@example.com"), template, "portal", null, TOKEN, REALM);
		} finally {
			Service.setting("SMS_ENABLE", "false");
		}

		BeanList<JobBean> jobs = queued(template);
		assertEquals(2, jobs.size());
		assertEquals("0", jobs.get(0).getFileFormat());
		Map<String, String> email = content(jobs.get(0));
		assertEquals("+391234567;to@example.com", email.get("EMAIL_TO"));
		assertEquals("Dear Ann, code 42. ", email.get("body"));
		assertEquals("1", jobs.get(1).getFileFormat());
		Map<String, String> sms = content(jobs.get(1));
		assertEquals("+391234567", sms.get("EMAIL_TO"));
		assertEquals("SMS code 42", sms.get("body"));
	}

	@Test
	public void submissionAuditRecordCarriesTheRecipients() throws Exception {
		String template = template("webAudit", 0);
		int audited = Service.AUDIT.size();

		web().submitEmail(keys(), null, recipients("to@example.com"), template, "portal", null, TOKEN, REALM);

		String record = Service.AUDIT.get(audited);
		assertTrue(record, record.contains("eventId=SUBMIT_EMAIL") && record.contains("operatorCode=tester")
				&& record.contains("parameters={notification TO=[to@example.com], notification CC=[cc@example.com], notification BCC=[bcc@example.com]}"));
	}
}
