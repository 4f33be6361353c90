/* Example of the 001_com client stubs, as a remote client of the service uses them. Its arguments,
 * separated by spaces (one argument may hold several): email settings NAME=VALUE, saved through
 * _EmailConfigurationRemote_Stub in place of those of the same name, and SMS recipients. It creates
 * the template "welcome" (email and SMS texts) through _EmailTemplateRemote_Stub unless it exists,
 * reads its placeholders back through _EmailTemplateFinderRemote_Stub and submits its SMS to each
 * recipient through _WebEmailRemote_Stub. The host's ORB is played by the stand-in
 * stubs.orb.LocalServantDelegate (servant in this JVM); the EJBs work on the service's database
 * (hibernate.properties, or -Dhibernate.connection.url=...). */
package example;

import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.security.token.ReadToken;
import com.jaldefen.toolkit.common.BackendException;
import com.norterix.email.backend.business.EmailConfigEJB;
import com.norterix.email.backend.business.EmailTemplateEJB;
import com.norterix.email.backend.business.EmailTemplateFinderEJB;
import com.norterix.email.backend.business.WebEmailEJB;
import com.norterix.email.common.bean.EmailConfigurationBean;
import com.norterix.email.common.bean.EmailDataBean;
import com.norterix.email.common.bean.EmailTemplateBean;
import com.norterix.email.common.bean.I18nMessageBean;
import com.norterix.email.common.interfaces.remote._EmailConfigurationRemote_Stub;
import com.norterix.email.common.interfaces.remote._EmailTemplateFinderRemote_Stub;
import com.norterix.email.common.interfaces.remote._EmailTemplateRemote_Stub;
import com.norterix.email.common.interfaces.remote._WebEmailRemote_Stub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubs.orb.LocalServantDelegate;

/**
 * Every call goes through a client stub attached to an EJB instance in this JVM, so the stub's
 * marshalling runs without a remote server. The finally block below stops the delegate even when a
 * call throws.
 */
public class RemoteStubExample {

	static final String TOKEN = "admin:EmailService:default";
	static final String REALM = "default";
	static final String TEMPLATE = "welcome";

	public static void main(String[] args) throws Exception {
		BeanList<EmailConfigurationBean> settings = new BeanList<EmailConfigurationBean>();
		List<String> smsTo = new ArrayList<String>();
		// Joining and then splitting lets one argument hold several space-separated entries. With
		// no arguments the split yields a single empty string, which the isEmpty check below
		// drops.
		for (String arg : String.join(" ", args).trim().split("\\s+")) {
			if (arg.contains("=")) {
				EmailConfigurationBean setting = new EmailConfigurationBean();
				// The split is at the first '=', so a value may itself contain '=': "A=b=c" gives
				// name "A" and value "b=c".
				setting.setName(arg.substring(0, arg.indexOf('=')));
				setting.setValue(arg.substring(arg.indexOf('=') + 1));
				settings.add(setting);
			} else if (!arg.isEmpty()) {
				smsTo.add(arg);
			}
		}
		try {
			if (!settings.isEmpty()) {
				_EmailConfigurationRemote_Stub config = LocalServantDelegate.attach(new _EmailConfigurationRemote_Stub(), new EmailConfigEJB());
				// The id of a saved setting with the same name is copied in, so the save replaces
				// that setting instead of adding a second one. Only the first match is used.
				for (EmailConfigurationBean setting : settings) {
					EmailConfigurationBean filter = new EmailConfigurationBean();
					filter.setName(setting.getName());
					BeanList<?> saved = config.findConfigurations(filter, new Paging(), TOKEN, REALM);
					if (!saved.isEmpty())
						setting.setId(((EmailConfigurationBean) saved.get(0)).getId());
				}
				System.out.println("settings saved: " + config.saveConfigurations(settings, TOKEN, REALM));
			}

			EmailTemplateBean template = new EmailTemplateBean();
			template.setName(TEMPLATE);
			template.setEnableSMS(1L);
			template.setEmailSubject(new I18nMessageBean(null, null, null, "Welcome $P{name}"));
			template.setEmailBody(new I18nMessageBean(null, null, null, "Dear $P{name}, your code is $P{code}. ${details}"));
			template.setSmsBody(new I18nMessageBean(null, null, null, "Hi $P{name}, your code is $P{code}"));
			_EmailTemplateRemote_Stub templates = LocalServantDelegate.attach(new _EmailTemplateRemote_Stub(), new EmailTemplateEJB());
			try {
				System.out.println("template created: " + templates.insertTemplate(template, TOKEN, REALM));
			} catch (BackendException e) {
				// Only error 720 is taken to mean that the template exists. Any other error ends
				// the run.
				if (e.getCode() != 720)
					throw e;
				System.out.println("template " + TEMPLATE + " not created (error " + e.getCode() + ": it exists already)");
			}

			_EmailTemplateFinderRemote_Stub finder = LocalServantDelegate.attach(new _EmailTemplateFinderRemote_Stub(), new EmailTemplateFinderEJB());
			System.out.println("placeholders of " + TEMPLATE + ": " + finder.findTemplatePlaceholders(TEMPLATE, Locale.ENGLISH, TOKEN, REALM));

			if (!smsTo.isEmpty()) {
				// on the server the container's interceptor sets the caller's read token
				WebEmailEJB web = new WebEmailEJB();
				web.setReadToken(new ReadToken(TOKEN, true, web.getLogger(null)));
				Map<String, String> keys = new HashMap<String, String>();
				keys.put("name", "Ann");
				keys.put("code", "A1");
				EmailDataBean data = new EmailDataBean();
				data.setToAddresses(smsTo);
				// The keys fill the $P{name} and $P{code} placeholders of the SMS text.
				LocalServantDelegate.attach(new _WebEmailRemote_Stub(), web).submitSMS(keys, null, data, TEMPLATE, "EmailService", Locale.ENGLISH, TOKEN, REALM);
				System.out.println("SMS queued for " + smsTo);
			}
		} finally {
			LocalServantDelegate.shutdown();
		}
		// This is reached only when main completes. An exception leaves main without this exit.
		System.exit(0);
	}
}
