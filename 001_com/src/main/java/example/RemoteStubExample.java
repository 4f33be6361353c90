/* Example of the 001_com client stubs: a call through _EmailTemplateFinderRemote_Stub reaches the EJB and
 * returns. The host's ORB is played by the stand-in stubs.orb.LocalServantDelegate (servant in this JVM), the
 * EJB works on the service's database (hibernate.properties, or -Dhibernate.connection.url=...). */
package example;

import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.Paging;
import com.norterix.email.backend.business.EmailTemplateEJB;
import com.norterix.email.backend.business.EmailTemplateFinderEJB;
import com.norterix.email.common.bean.EmailTemplateBean;
import com.norterix.email.common.bean.I18nMessageBean;
import com.norterix.email.common.bean.LanguageBean;
import com.norterix.email.common.interfaces.remote._EmailTemplateFinderRemote_Stub;

import java.util.List;
import java.util.Locale;

import javax.rmi.CORBA.Util;

import stubs.orb.LocalServantDelegate;

public class RemoteStubExample {

	static final String TOKEN = "admin:EmailService:default";
	static final String REALM = "default";

	public static void main(String[] args) throws Exception {
		String name = args.length > 0 ? args[0] : "example_" + System.currentTimeMillis();
		EmailTemplateBean template = new EmailTemplateBean();
		template.setName(name);
		template.setDescription("created by the 001_com example");
		template.setEmailSubject(new I18nMessageBean(null, null, null, "Welcome $P{firstName}"));
		template.setEmailBody(new I18nMessageBean(null, null, null, "Dear $P{firstName} $P{lastName}, your code is $P{code}."));
		EmailTemplateEJB templates = new EmailTemplateEJB();
		EmailTemplateBean created = templates.insertTemplate(template, TOKEN, REALM);
		System.out.println("template created: " + name + " (id " + created.getId() + ")");

		_EmailTemplateFinderRemote_Stub stub = LocalServantDelegate.attach(new _EmailTemplateFinderRemote_Stub(), new EmailTemplateFinderEJB());
		System.out.println("Util.isLocal(stub) = " + Util.isLocal(stub));
		try {
			List<?> keys = stub.findTemplatePlaceholders(name, Locale.ENGLISH, TOKEN, REALM);
			System.out.println("findTemplatePlaceholders(" + name + ") -> " + keys);
			LanguageBean filter = new LanguageBean();
			filter.setName("it");
			BeanList<?> languages = stub.findLanguage(filter, new Paging(), TOKEN, REALM);
			System.out.println("findLanguage(name=it) -> " + languages);
		} finally {
			templates.deleteTemplate(created, TOKEN, REALM);
			System.out.println("template deleted: " + name);
			LocalServantDelegate.shutdown();
		}
		System.exit(0);
	}
}
