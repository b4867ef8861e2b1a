/* Stand-in for the maker's logging framework, written from its callers in the Job back end. */
package com.jaldefen.logger;

/**
 * Logger used by the jobs, the DAOs and the EJBs.
 */
public interface ILogger {

	void debug(Object message);

	void info(Object message);

	void warn(Object message);

	void error(Object message);

	void error(String message, Throwable t);
}
