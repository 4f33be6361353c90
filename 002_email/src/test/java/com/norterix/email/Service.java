package com.norterix.email;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.jaldefen.job.backend.dao.db.JobAbstractDAO;
import com.jaldefen.job.backend.hbean.Job;
import com.jaldefen.job.backend.scheduler.Scheduler;
import com.jaldefen.logger.Logger;

import com.norterix.email.common.bean.EmailConfigurationBean;
import com.norterix.email.common.interfaces.local.EmailConfigurationLocal;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.Paging;

import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import org.apache.tomee.embedded.Container;

import stubs.server.Server;
import stubs.smsc.SmscServer;

/**
 * One service for the whole test run, started as the README's start does: TomEE with the email
 * service over H2 in memory, an in-process SMTP server (GreenMail) and the SMS centre stand-in.
 */
public final class Service {

	public static final String REALM = "default";
	public static final String TOKEN = "tester:EmailService:" + REALM;

	public static final GreenMail SMTP;
	public static final SmscServer SMSC;
	public static final int HTTP_PORT;
	/** The audit records logged since the start. */
	public static final List<String> AUDIT = new CopyOnWriteArrayList<String>();
	private static final java.util.logging.Logger AUDIT_LOG = java.util.logging.Logger.getLogger("audit.EmailService");
	private static final Container CONTAINER;

	static {
		// All ports are chosen and the system properties set before Server.start, so the container
		// and the EJBs it starts can read them. SMTP and the SMS centre are started first so they
		// are already listening.
		try {
			int smtpPort = freePort();
			HTTP_PORT = freePort();
			SMTP = new GreenMail(new ServerSetup(smtpPort, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
			SMTP.start();
			SMSC = new SmscServer(freePort()).start();
			System.setProperty("hibernate.connection.url", "jdbc:h2:mem:email;DB_CLOSE_DELAY=-1");
			System.setProperty("RegistrationMail.mail.smtp.host", "127.0.0.1");
			System.setProperty("RegistrationMail.mail.smtp.port", String.valueOf(smtpPort));
			System.setProperty("http.port", String.valueOf(HTTP_PORT));
			CONTAINER = Server.start(Server.settings());
			// The handler is added only after start, so records logged during start are not
			// collected. Tests read AUDIT.size() before a call and then read the record at that
			// index.
			AUDIT_LOG.addHandler(new Handler() {
				public void publish(LogRecord record) { AUDIT.add(record.getMessage()); }
				public void flush() { }
				public void close() { }
			});
		} catch (Exception e) {
			// A failure here makes every later use of Service fail with NoClassDefFoundError for
			// the rest of the run.
			throw new ExceptionInInitializerError(e);
		}
	}

	private Service() {
	}

	/** The EJB of that name through its interface, as the container hands it to clients. */
	public static <T> T ejb(String name, Class<T> type) throws Exception {
		// This is the portable global JNDI name: module "email", then the bean name, then the
		// interface after '!'.
		return type.cast(CONTAINER.getJndiContext().lookup("java:global/email/" + name + "!" + type.getName()));
	}

	/** Sets an email setting through EmailConfigEJB, in place of the one of that name if any. */
	public static void setting(String name, String value) throws Exception {
		EmailConfigurationLocal config = ejb("email.configEJB", EmailConfigurationLocal.class);
		EmailConfigurationBean bean = new EmailConfigurationBean();
		bean.setName(name);
		BeanList<EmailConfigurationBean> found = config.findConfigurations(bean, new Paging(), TOKEN, REALM);
		// The first match's id is copied in, so the save replaces that setting instead of adding
		// one.
		if (!found.isEmpty())
			bean.setId(found.get(0).getId());
		bean.setValue(value);
		BeanList<EmailConfigurationBean> list = new BeanList<EmailConfigurationBean>();
		list.add(bean);
		config.saveConfigurations(list, TOKEN, REALM);
	}

	/** Runs a job class once, as the scheduler runs it. */
	public static void runJob(String className) throws Exception {
		new Scheduler(REALM).run(className);
	}

	/** Empties the job store, so that a test sends only its own notifications. */
	public static void clearJobs() throws Exception {
		JobAbstractDAO dao = new JobAbstractDAO(Logger.getImpl(Service.class));
		dao.setConnection(true, null, "tester", null, null);
		for (String entity : new String[] {"JobProperty", "JobBlob", "Job"})
			dao.getCntSQL().cmdHome.getSession().createQuery("delete from com.jaldefen.job.backend.hbean." + entity).executeUpdate();
		dao.closeConnection();
		// Mailboxes and the SMS centre are emptied as well, so received counts start at zero.
		SMTP.purgeEmailFromAllMailboxes();
		SMSC.clear();
	}

	/** Sets the fields given as HQL assignments on every job of the job store. */
	public static void updateJobs(String assignments) throws Exception {
		JobAbstractDAO dao = new JobAbstractDAO(Logger.getImpl(Service.class));
		dao.setConnection(true, null, "tester", null, null);
		// assignments goes into the HQL as written, e.g. "state = 1, description = 'x'" using Job
		// property names.
		dao.getCntSQL().cmdHome.getSession().createQuery("update com.jaldefen.job.backend.hbean.Job set " + assignments).executeUpdate();
		dao.closeConnection();
	}

	/** The jobs of the job store with their properties, oldest first. */
	@SuppressWarnings("unchecked")
	public static List<Job> jobs() throws Exception {
		JobAbstractDAO dao = new JobAbstractDAO(Logger.getImpl(Service.class));
		dao.setConnection(false, null, "tester", null, null);
		try {
			return dao.getCntSQL().cmdHome.getSession()
					.createQuery("select distinct j from com.jaldefen.job.backend.hbean.Job j left join fetch j.jobProperties order by j.id").list();
		} finally {
			dao.closeConnection();
		}
	}

	private static int freePort() throws Exception {
		// Port 0 lets the OS pick a free port. The socket is closed before returning, so the port
		// is only likely to be free when the server binds it.
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}
}
