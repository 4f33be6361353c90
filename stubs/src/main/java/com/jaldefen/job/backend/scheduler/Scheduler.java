/* Stand-in for the suite's scheduler: runs job classes (by name) once or periodically, each run a new
 * instance with its getInitPropertyList() defaults (INT ones as Integer) plus application, realm and db user. */
package com.jaldefen.job.backend.scheduler;

import com.jaldefen.job.client.ACrossJob;
import com.jaldefen.job.client.JobKey;
import com.jaldefen.job.client.WorkPropType;
import com.jaldefen.job.common.bean.WorkPropBean;
import com.jaldefen.logger.ILogger;
import com.jaldefen.logger.Logger;
import com.jaldefen.pm.dao.db.Global;
import com.jaldefen.toolkit.common.enums.IdeasApplications;

import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class Scheduler {

	private final ILogger logger = Logger.getImpl(Scheduler.class);
	private final ScheduledExecutorService executor = Executors.newScheduledThreadPool(2);
	private final Map<ACrossJob, StopProcess> running = new ConcurrentHashMap<ACrossJob, StopProcess>();
	private final ClassLoader loader;
	private final String realm;

	public Scheduler(String realm) {
		this.realm = realm;
		ClassLoader context = Thread.currentThread().getContextClassLoader();
		loader = context != null ? context : Scheduler.class.getClassLoader();
	}

	/** Runs the job class once, in this thread; returns what the job's execute returns. */
	public boolean run(String className) throws Exception {
		ACrossJob job = (ACrossJob) Class.forName(className, true, loader).getDeclaredConstructor().newInstance();
		Properties properties = new Properties();
		properties.put(JobKey.APPLICATION_NAME.getValue(), IdeasApplications.EMAILSERVICE.getName());
		for (WorkPropBean property : job.getInitPropertyList())
			if (property.getValue() != null)
				properties.put(property.getName(), WorkPropType.INT.getValue().equals(property.getType())
						? Integer.valueOf(property.getValue().trim()) : property.getValue());
		properties.put(JobKey.REALM.getValue(), realm);
		properties.put(JobKey.DBUSER.getValue(), Global.getDBUser(properties.getProperty(JobKey.APPLICATION_NAME.getValue()), realm));
		StopProcess stopProcess = new StopProcess();
		running.put(job, stopProcess);
		try {
			logger.info("Running " + className + " in realm " + realm);
			return job.execute(properties, stopProcess);
		} finally {
			running.remove(job);
		}
	}

	/** Runs the job class now and then every period, one run at a time; a failed run is logged. */
	public ScheduledFuture<?> schedule(final String className, long period, TimeUnit unit) {
		return executor.scheduleWithFixedDelay(new Runnable() {
			public void run() {
				Thread.currentThread().setContextClassLoader(loader);
				try {
					Scheduler.this.run(className);
				} catch (Throwable e) {
					logger.error("Run of " + className + " failed: " + e.getMessage(), e);
				}
			}
		}, 0, period, unit);
	}

	/** Stops the schedules and asks the running jobs to stop. */
	public void stop() {
		executor.shutdownNow();
		for (Map.Entry<ACrossJob, StopProcess> entry : running.entrySet()) {
			entry.getValue().stop();
			entry.getKey().interrupt();
		}
	}

	/** Runs one job class once: class name [realm, default "default"]. */
	public static void main(String[] args) throws Exception {
		if (args.length < 1) {
			System.err.println("usage: Scheduler <job class> [realm]");
			System.exit(2);
		}
		Scheduler scheduler = new Scheduler(args.length > 1 ? args[1] : "default");
		int status = 0;
		try {
			System.out.println(args[0] + " returned " + scheduler.run(args[0]));
		} catch (Exception e) {
			e.printStackTrace();
			status = 1;
		} finally {
			scheduler.stop();
		}
		System.exit(status);
	}
}
