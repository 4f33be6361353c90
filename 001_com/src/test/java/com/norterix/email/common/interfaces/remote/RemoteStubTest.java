/*
 * Checks that a call made through the generated remote stub for the template finder reaches a real
 * EmailTemplateFinderEJB in this JVM, joined to the stub by LocalServantDelegate.attach, and that
 * both results and BackendException codes come back through the stub.
 */
package com.norterix.email.common.interfaces.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.fail;

import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.toolkit.common.BackendException;
import com.norterix.email.backend.business.EmailTemplateFinderEJB;
import com.norterix.email.common.bean.LanguageBean;

import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;

import stubs.orb.LocalServantDelegate;

public class RemoteStubTest {

	private static final String TOKEN = "tester:EmailService:default";

	@BeforeClass
	public static void database() {
		// Set before any test so the EJB opens this H2 in-memory database; DB_CLOSE_DELAY=-1 keeps
		// it alive between connections for as long as the JVM runs.
		System.setProperty("hibernate.connection.url", "jdbc:h2:mem:remote;DB_CLOSE_DELAY=-1");
	}

	@Test
	public void aCallThroughTheStubReachesTheEjbAndReturnsItsErrors() throws Exception {
		_EmailTemplateFinderRemote_Stub stub = LocalServantDelegate.attach(new _EmailTemplateFinderRemote_Stub(), new EmailTemplateFinderEJB());
		LanguageBean filter = new LanguageBean();
		filter.setName("it");

		BeanList<?> languages = stub.findLanguage(filter, new Paging(), TOKEN, "default");

		assertEquals(1, languages.size());
		assertEquals("it", ((LanguageBean) languages.get(0)).getName());
		assertEquals(1, languages.getPaging().getCount());
		// The returned bean must be a different object from the filter passed in, not the argument
		// handed back.
		assertNotSame(filter, languages.get(0));
		try {
			stub.findEmailTemplateDetails("no such template", Locale.ENGLISH, TOKEN, "default");
			fail();
		} catch (BackendException e) {
			assertEquals(720, e.getCode());
		}
	}
}
