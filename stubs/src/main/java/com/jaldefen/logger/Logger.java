/* Stand-in for the maker's logging framework, written from its callers in the Job back end. */
package com.jaldefen.logger;

import java.util.logging.Level;

/**
 * <code>ILogger</code> over java.util.logging.
 */
public class Logger implements ILogger {

	private final java.util.logging.Logger impl;

	private Logger(String name) {
		impl = java.util.logging.Logger.getLogger(name);
	}

	/**
	 * Returns the logger of the given name.
	 */
	public static ILogger getImpl(String name) {
		return new Logger(name);
	}

	public void debug(Object message) {
		impl.fine(String.valueOf(message));
	}

	public void info(Object message) {
		impl.info(String.valueOf(message));
	}

	public void warn(Object message) {
		impl.warning(String.valueOf(message));
	}

	public void error(Object message) {
		if (message instanceof Throwable)
			error(message.toString(), (Throwable) message);
		else
			impl.severe(String.valueOf(message));
	}

	public void error(String message, Throwable t) {
		impl.log(Level.SEVERE, message, t);
	}
}
