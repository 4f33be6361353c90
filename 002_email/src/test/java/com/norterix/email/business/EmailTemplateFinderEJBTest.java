/*
 * Tests the finder EJB and the matching lookups on WebEmailEJB against templates made through
 * EmailTemplateEJB. It covers searching by a filter bean, reading one template's texts in a locale
 * by bean or by name, and listing the placeholders of email and SMS texts. It also covers listing
 * and updating languages, and what comes back for a locale without texts or for a name that was
 * never inserted.
 */
package com.norterix.email.business;

import static com.norterix.email.Service.REALM;
import static com.norterix.email.Service.TOKEN;
import static com.norterix.email.business.EmailTemplateEJBTest.template;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.norterix.email.Service;
import com.norterix.email.backend.common.enums.LanguageStatus;
import com.norterix.email.common.bean.EmailTemplateBean;
import com.norterix.email.common.bean.LanguageBean;
import com.norterix.email.common.interfaces.local.EmailTemplateFinderLocal;
import com.norterix.email.common.interfaces.local.EmailTemplateLocal;
import com.norterix.email.common.interfaces.local.WebEmailLocal;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.toolkit.common.BackendException;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;

public class EmailTemplateFinderEJBTest {

	/**
	 * A filter bean with only the name set.
	 */
	private static EmailTemplateBean named(String name) {
		EmailTemplateBean bean = new EmailTemplateBean();
		bean.setName(name);
		return bean;
	}

	/**
	 * With a null status the status stays unset; the "it" lookup below then finds the language
	 * together with its ACTIVE status.
	 */
	private static LanguageBean language(String name, LanguageStatus status) {
		LanguageBean bean = new LanguageBean(name, null);
		if (status != null)
			bean.setLanguageStatus(status.getCode());
		return bean;
	}

	@Test
	public void searchesTemplatesInBothEJBs() throws Exception {
		EmailTemplateLocal templates = Service.ejb("email.templateEJB", EmailTemplateLocal.class);
		EmailTemplateFinderLocal finder = Service.ejb("email.templateFinderEJB", EmailTemplateFinderLocal.class);
		WebEmailLocal webEmail = Service.ejb("email.webEmailEJB", WebEmailLocal.class);
		EmailTemplateBean filter = new EmailTemplateBean();
		// A description unique to this run, shared by both templates, so the search by description
		// matches exactly these two.
		filter.setDescription("search-" + System.nanoTime());
		EmailTemplateBean a = template("search", "Subject", "Body", null);
		EmailTemplateBean b = template("search", "Subject", "Body", null);
		a.setDescription(filter.getDescription());
		b.setDescription(filter.getDescription());
		a = templates.insertTemplate(a, TOKEN, REALM);
		b = templates.insertTemplate(b, TOKEN, REALM);

		BeanList<EmailTemplateBean> found = finder.findEmailTemplates(filter, new Paging(), TOKEN, REALM);

		assertEquals(2, found.getPaging().getCount());
		// The test does not fix the order of the two results, so names are compared as sets.
		assertEquals(Set.of(a.getName(), b.getName()), Set.of(found.get(0).getName(), found.get(1).getName()));
		// WebEmailEJB offers the same search; by the exact name it returns only template a.
		BeanList<EmailTemplateBean> web = webEmail.findEmailTemplates(named(a.getName()), null, TOKEN, REALM);
		assertEquals(1, web.size());
		assertEquals(a.getId(), web.get(0).getId());
	}

	@Test
	public void findsDetailsInALanguageByBeanAndByName() throws Exception {
		EmailTemplateLocal templates = Service.ejb("email.templateEJB", EmailTemplateLocal.class);
		EmailTemplateFinderLocal finder = Service.ejb("email.templateFinderEJB", EmailTemplateFinderLocal.class);
		WebEmailLocal webEmail = Service.ejb("email.webEmailEJB", WebEmailLocal.class);
		// No single texts: subject and body in English and Italian, SMS text in Italian only.
		EmailTemplateBean created = templates.insertTemplate(template("details", null, null, null),
				Map.of(Locale.ENGLISH, "Hello", Locale.ITALIAN, "Ciao"), Map.of(Locale.ENGLISH, "Text", Locale.ITALIAN, "Testo"),
				Map.of(Locale.ITALIAN, "Messaggio"), TOKEN, REALM);

		// Three lookups of the same template in Italian: the finder by filter bean, the finder by
		// name, and WebEmailEJB by filter bean. Each returns the Italian texts, and the subject
		// carries the language name "it".
		EmailTemplateBean byBean = finder.findEmailTemplateDetails(named(created.getName()), Locale.ITALIAN, TOKEN, REALM);
		EmailTemplateBean byName = finder.findNotificationTemplateDetails(created.getName(), Locale.ITALIAN, TOKEN, REALM);
		EmailTemplateBean web = webEmail.findEmailTemplateDetails(named(created.getName()), Locale.ITALIAN, TOKEN, REALM);

		assertEquals(created.getId(), byBean.getId());
		assertEquals("Ciao", byBean.getEmailSubject().getMessage());
		assertEquals("it", byBean.getEmailSubject().getLanguage_name());
		assertEquals("Testo", byName.getEmailBody().getMessage());
		assertEquals("Messaggio", web.getSmsBody().getMessage());
	}

	@Test
	public void findsPlaceholdersOfEmailAndSmsTexts() throws Exception {
		EmailTemplateLocal templates = Service.ejb("email.templateEJB", EmailTemplateLocal.class);
		EmailTemplateFinderLocal finder = Service.ejb("email.templateFinderEJB", EmailTemplateFinderLocal.class);
		EmailTemplateBean created = templates.insertTemplate(
				template("placeholders", "Hello $P{name}", "Your code is $P{code}, $P{name}", "Code $P{otp}"), TOKEN, REALM);

		List<String> email = finder.findTemplatePlaceholders(created.getName(), Locale.ENGLISH, TOKEN, REALM);
		List<String> sms = finder.findTemplateSMSPlaceholders(created.getName(), Locale.ENGLISH, TOKEN, REALM);

		// $P{name} appears in both subject and body but is listed once, giving 2; the SMS
		// placeholder is reported apart from the email ones.
		assertEquals(2, email.size());
		// Compared through a TreeSet because the order of the list is not asserted.
		assertEquals(Set.of("$P{name}", "$P{code}"), new TreeSet<String>(email));
		assertEquals(List.of("$P{otp}"), sms);
	}

	@Test
	public void listsLanguagesByStatusAndName() throws Exception {
		EmailTemplateFinderLocal finder = Service.ejb("email.templateFinderEJB", EmailTemplateFinderLocal.class);

		// Null filter and paging list every language: the test database holds six, all active,
		// with "en" first and the only one of DEFAULT status.
		BeanList<LanguageBean> all = finder.findLanguage(null, null, TOKEN, REALM);
		BeanList<LanguageBean> active = finder.findLanguage(language(null, LanguageStatus.ACTIVE), null, TOKEN, REALM);
		BeanList<LanguageBean> defaults = finder.findLanguage(language(null, LanguageStatus.DEFAULT), null, TOKEN, REALM);
		BeanList<LanguageBean> italian = finder.findLanguage(language("it", null), new Paging(), TOKEN, REALM);

		assertEquals(6, all.size());
		assertEquals(6, all.getPaging().getCount());
		assertEquals("en", all.get(0).getName());
		assertEquals(Long.valueOf(LanguageStatus.DEFAULT.getCode()), all.get(0).getLanguageStatus());
		assertEquals(6, active.size());
		assertEquals(1, defaults.size());
		assertEquals("en", defaults.get(0).getName());
		assertEquals(1, italian.size());
		assertEquals(Long.valueOf(LanguageStatus.ACTIVE.getCode()), italian.get(0).getLanguageStatus());
		// updateLanguage with the bean just found returns it still named "it".
		assertEquals("it", finder.updateLanguage(italian.get(0), TOKEN, REALM).getName());
	}

	@Test
	public void missingLanguageFallsBackAndMissingTemplateIsRefused() throws Exception {
		EmailTemplateLocal templates = Service.ejb("email.templateEJB", EmailTemplateLocal.class);
		EmailTemplateFinderLocal finder = Service.ejb("email.templateFinderEJB", EmailTemplateFinderLocal.class);
		WebEmailLocal webEmail = Service.ejb("email.webEmailEJB", WebEmailLocal.class);
		EmailTemplateBean created = templates.insertTemplate(template("fallback", "Hello $P{name}", "Body", null), TOKEN, REALM);

		// The template has texts in only one locale, yet placeholders asked for in German are
		// still found in the subject "Hello $P{name}".
		assertEquals(List.of("$P{name}"), finder.findTemplatePlaceholders(created.getName(), Locale.GERMAN, TOKEN, REALM));
		EmailTemplateBean german = webEmail.findEmailTemplateDetails(named(created.getName()), Locale.GERMAN, TOKEN, REALM);
		// WebEmailEJB in German returns a subject with no message but tagged "de", while the
		// finder's findNotificationTemplateDetails in Japanese below returns the inserted text.
		assertNull(german.getEmailSubject().getMessage());
		assertEquals("de", german.getEmailSubject().getLanguage_name());
		EmailTemplateBean unsupported = finder.findNotificationTemplateDetails(created.getName(), Locale.JAPANESE, TOKEN, REALM);
		assertEquals("Hello $P{name}", unsupported.getEmailSubject().getMessage());
		// A name never inserted is refused with code 720, the same code the insert gives for a
		// name already taken.
		assertEquals(720, assertThrows(BackendException.class,
				() -> finder.findNotificationTemplateDetails("missing-" + System.nanoTime(), Locale.ENGLISH, TOKEN, REALM)).getCode());
	}
}
