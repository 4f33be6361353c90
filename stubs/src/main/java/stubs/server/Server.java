/* Stand-in for the production Java EE server and the suite's scheduler around the email service:
 * deploys the classpath (002_email) in TomEE embedded with the settings of email-server.properties
 * (a system property of the same name overrides each), then runs EmailJob every minute and
 * EmailResumeJob daily through the scheduler stand-in, until the process ends. */
package stubs.server;

import com.jaldefen.job.backend.scheduler.Scheduler;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.apache.tomee.embedded.Configuration;
import org.apache.tomee.embedded.Container;

public class Server {

	public static final String SETTINGS = "email-server.properties";

	public static Properties settings() throws IOException {
		Properties settings = new Properties();
		try (InputStream in = Server.class.getClassLoader().getResourceAsStream(SETTINGS)) {
			settings.load(in);
		}
		for (String name : settings.stringPropertyNames())
			settings.setProperty(name, System.getProperty(name, settings.getProperty(name)));
		return settings;
	}

	/** Starts TomEE with the email service deployed at the settings' context. */
	public static Container start(Properties settings) {
		Configuration configuration = new Configuration().http(Integer.parseInt(settings.getProperty("http.port")));
		configuration.setProperties(settings);
		return new Container(configuration).deployClasspathAsWebApp(settings.getProperty("context"), null);
	}

	public static void main(String[] args) throws Exception {
		Properties settings = settings();
		Container container = start(settings);
		Scheduler scheduler = new Scheduler(settings.getProperty("scheduler.realm"));
		scheduler.schedule("com.norterix.email.backend.job.EmailJob", 1, TimeUnit.MINUTES);
		scheduler.schedule("com.norterix.email.backend.job.EmailResumeJob", 1, TimeUnit.DAYS);
		System.out.println("Email service on http://localhost:" + settings.getProperty("http.port") + settings.getProperty("context"));
		container.await();
	}
}
