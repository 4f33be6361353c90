/*
 * Tests creating, updating and deleting notification templates through EmailTemplateEJB, with
 * texts read back through the finder EJB and checked against the audit records that Service
 * collects. Templates go into one database shared by the whole test run, so every name gets a
 * unique suffix. One test bypasses the EJB and calls EmailTemplateDAO directly. Further cases fix
 * the BackendException codes for duplicate names, for beans with or without ids, and for a missing
 * token.
 */
package com.norterix.email.business;

import static com.norterix.email.Service.REALM;
import static com.norterix.email.Service.TOKEN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.jaldefen.logger.Logger;
import com.norterix.email.Service;
import com.norterix.email.backend.dao.EmailTemplateDAO;
import com.norterix.email.common.bean.EmailTemplateBean;
import com.norterix.email.common.bean.I18nMessageBean;
import com.norterix.email.common.interfaces.local.EmailTemplateFinderLocal;
import com.norterix.email.common.interfaces.local.EmailTemplateLocal;
import com.jaldefen.toolkit.common.BackendException;

import java.util.Locale;
import java.util.Map;

import org.junit.Test;

public class EmailTemplateEJBTest {

	/** A template of a unique name with the texts given (null: none). */
	static EmailTemplateBean template(String name, String subject, String body, String sms) {
		EmailTemplateBean bean = new EmailTemplateBean();
		// The nanoTime suffix keeps names apart across tests and calls in the shared database; a
		// second insert under a name already taken is refused with 720, as the duplicate test
		// below shows.
		bean.setName(name + "-" + System.nanoTime());
		if (subject != null)
			bean.setEmailSubject(new I18nMessageBean(null, null, null, subject));
		if (body != null)
			bean.setEmailBody(new I18nMessageBean(null, null, null, body));
		if (sms != null)
			bean.setSmsBody(new I18nMessageBean(null, null, null, sms));
		return bean;
	}

	@Test
	public void createsTemplateFromOneTextOrTextsPerLocale() throws Exception {
		EmailTemplateLocal templates = Service.ejb("email.templateEJB", EmailTemplateLocal.class);
		EmailTemplateFinderLocal finder = Service.ejb("email.templateFinderEJB", EmailTemplateFinderLocal.class);
		// Taken before the insert, so the record at this index is the one the insert writes.
		int audited = Service.AUDIT.size();

		EmailTemplateBean one = templates.insertTemplate(template("create", "Subject", "Body", "Sms"), TOKEN, REALM);

		assertTrue(one.getId() > 0);
		assertEquals("Subject", one.getEmailSubject().getMessage());
		assertEquals("Body", one.getEmailBody().getMessage());
		assertEquals("Sms", one.getSmsBody().getMessage());
		String record = Service.AUDIT.get(audited);
		assertTrue(record, record.contains("eventId=INSERT_TEMPLATE") && record.contains("operatorCode=tester"));

		// Texts keyed by locale, with the SMS map holding only Italian. The bean returned carries
		// the English subject; the Italian texts are seen only by asking the finder for that
		// locale.
		EmailTemplateBean perLocale = templates.insertTemplate(template("create-locales", null, null, null),
				Map.of(Locale.ENGLISH, "Hello", Locale.ITALIAN, "Ciao"), Map.of(Locale.ENGLISH, "Text", Locale.ITALIAN, "Testo"),
				Map.of(Locale.ITALIAN, "Messaggio"), TOKEN, REALM);

		assertEquals("Hello", perLocale.getEmailSubject().getMessage());
		EmailTemplateBean italian = finder.findEmailTemplateDetails(perLocale.getName(), Locale.ITALIAN, TOKEN, REALM);
		assertEquals("Ciao", italian.getEmailSubject().getMessage());
		assertEquals("Testo", italian.getEmailBody().getMessage());
		assertEquals("Messaggio", italian.getSmsBody().getMessage());
	}

	@Test
	public void insertsTemplateInALanguageWithOnlyTheTextsGiven() throws Exception {
		EmailTemplateDAO dao = new EmailTemplateDAO(Logger.getImpl(EmailTemplateEJBTest.class));
		// The DAO is used without the EJB, so the connection is opened and closed by hand around
		// the single insert; the template gets only an Italian body.
		dao.setConnection(true, null, "tester", null, null);
		EmailTemplateBean created = dao.insertEmailTemplate(template("insert-locale", null, "Corpo", null), Locale.ITALIAN);
		dao.closeConnection();

		EmailTemplateBean found = Service.ejb("email.templateFinderEJB", EmailTemplateFinderLocal.class)
				.findEmailTemplateDetails(created.getName(), Locale.ITALIAN, TOKEN, REALM);
		assertEquals("Corpo", found.getEmailBody().getMessage());
	}

	@Test
	public void updatesTextsPerLocale() throws Exception {
		EmailTemplateLocal templates = Service.ejb("email.templateEJB", EmailTemplateLocal.class);
		EmailTemplateFinderLocal finder = Service.ejb("email.templateFinderEJB", EmailTemplateFinderLocal.class);
		EmailTemplateBean created = templates.insertTemplate(template("update", "Subject", "Body", null), TOKEN, REALM);
		// Taken after the insert, so the first new record is the one the English update writes.
		int audited = Service.AUDIT.size();

		created.getEmailBody().setMessage("New body");
		// Only the English body changes; the English subject stays as inserted, as the asserts
		// below check.
		templates.updateTemplate(created, Locale.ENGLISH, TOKEN, REALM);
		EmailTemplateBean italian = template("update", "Oggetto", "Corpo", null);
		// Same id and name as the created template, so this update puts Italian texts on it, and
		// the finder then returns them for the Italian locale.
		italian.setId(created.getId());
		italian.setName(created.getName());
		templates.updateTemplate(italian, Locale.ITALIAN, TOKEN, REALM);

		assertTrue(Service.AUDIT.get(audited).contains("eventId=UPDATE_TEMPLATE"));
		EmailTemplateBean english = finder.findEmailTemplateDetails(created.getName(), Locale.ENGLISH, TOKEN, REALM);
		assertEquals("Subject", english.getEmailSubject().getMessage());
		assertEquals("New body", english.getEmailBody().getMessage());
		EmailTemplateBean found = finder.findEmailTemplateDetails(created.getName(), Locale.ITALIAN, TOKEN, REALM);
		assertEquals("Oggetto", found.getEmailSubject().getMessage());
		assertEquals("Corpo", found.getEmailBody().getMessage());
	}

	@Test
	public void deletesTemplate() throws Exception {
		EmailTemplateLocal templates = Service.ejb("email.templateEJB", EmailTemplateLocal.class);
		EmailTemplateFinderLocal finder = Service.ejb("email.templateFinderEJB", EmailTemplateFinderLocal.class);
		EmailTemplateBean created = templates.insertTemplate(template("delete", "Subject", "Body", null), TOKEN, REALM);
		int audited = Service.AUDIT.size();

		templates.deleteTemplate(created, TOKEN, REALM);

		assertTrue(Service.AUDIT.get(audited).contains("eventId=DELETE_TEMPLATE"));
		EmailTemplateBean filter = new EmailTemplateBean();
		filter.setName(created.getName());
		// After deletion a search by the exact name finds nothing; a null paging is accepted.
		assertTrue(finder.findEmailTemplates(filter, null, TOKEN, REALM).isEmpty());
	}

	@Test
	public void refusesDuplicateNamesAndMissingOrUnexpectedIds() throws Exception {
		EmailTemplateLocal templates = Service.ejb("email.templateEJB", EmailTemplateLocal.class);
		EmailTemplateBean first = templates.insertTemplate(template("rules", "Subject", "Body", null), TOKEN, REALM);
		// Both inserts return beans with ids; second is reused below as a bean that already has
		// one.
		EmailTemplateBean second = templates.insertTemplate(template("rules", "Subject", "Body", null), TOKEN, REALM);
		// Built without an id and then given first's name.
		EmailTemplateBean duplicate = template("rules", "Subject", "Body", null);
		duplicate.setName(first.getName());

		// A new bean under an existing name gets 720. Inserting a bean that already has an id gets
		// 703. Deleting or updating a bean with no id gets 704 and 707. Updating with an id but
		// another template's name also gets 707.
		assertEquals(720, assertThrows(BackendException.class, () -> templates.insertTemplate(duplicate, TOKEN, REALM)).getCode());
		assertEquals(703, assertThrows(BackendException.class, () -> templates.insertTemplate(second, TOKEN, REALM)).getCode());
		assertEquals(704, assertThrows(BackendException.class, () -> templates.deleteTemplate(duplicate, TOKEN, REALM)).getCode());
		assertEquals(707, assertThrows(BackendException.class, () -> templates.updateTemplate(duplicate, Locale.ENGLISH, TOKEN, REALM)).getCode());
		second.setName(first.getName());
		assertEquals(707, assertThrows(BackendException.class, () -> templates.updateTemplate(second, Locale.ENGLISH, TOKEN, REALM)).getCode());
	}

	@Test
	public void refusesCallsWithoutToken() throws Exception {
		EmailTemplateLocal templates = Service.ejb("email.templateEJB", EmailTemplateLocal.class);

		BackendException refused = assertThrows(BackendException.class,
				() -> templates.insertTemplate(template("token", "Subject", "Body", null), null, REALM));

		// A null token is enough for the insert to be refused with code 401.
		assertEquals(401, refused.getCode());
	}
}
