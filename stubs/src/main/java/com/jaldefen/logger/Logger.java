/* Stand-in for the suite's logging framework: loggers handed on to java.util.logging. */
package com.jaldefen.logger;

import java.util.logging.Level;

public class Logger implements ILogger {

	private final java.util.logging.Logger jul;

	private Logger(String name) {
		jul = java.util.logging.Logger.getLogger(name);
	}

	public static ILogger getImpl(String name) {
		return new Logger(name);
	}

	public static ILogger getImpl(Class<?> clazz) {
		return new Logger(clazz.getName());
	}

	private void log(Level level, Object message, Throwable t) {
		if (jul.isLoggable(level))
			jul.log(level, String.valueOf(message), t);
	}

	public void debug(Object message) { log(Level.FINE, message, null); }

	public void debug(Object message, Throwable t) { log(Level.FINE, message, t); }

	public void info(Object message) { log(Level.INFO, message, null); }

	public void info(Object message, Throwable t) { log(Level.INFO, message, t); }

	public void warn(Object message) { log(Level.WARNING, message, null); }

	public void warn(Object message, Throwable t) { log(Level.WARNING, message, t); }

	public void error(Object message) { log(Level.SEVERE, message, message instanceof Throwable ? (Throwable) message : null); }

	public void error(Object message, Throwable t) { log(Level.SEVERE, message, t); }
}
