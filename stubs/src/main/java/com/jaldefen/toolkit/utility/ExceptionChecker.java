/* Stand-in for the maker's toolkit, written from its callers in the Job back end. */
package com.jaldefen.toolkit.utility;

import com.jaldefen.logger.ILogger;
import com.jaldefen.pm.dao.db.DAO;
import com.jaldefen.toolkit.common.BackendException;

/**
 * Common handling of an error caught by a business method.
 */
public class ExceptionChecker {

	/**
	 * Logs the error and rolls the DAO back; a <code>BackendException</code> is thrown again as it is,
	 * for anything else the caller throws its own.
	 */
	public static void check(Exception ex, DAO dao, ILogger logger) throws BackendException {
		if (logger != null)
			logger.error(ex.toString(), ex);
		if (dao != null)
			dao.rollback(true);
		if (ex instanceof BackendException)
			throw (BackendException) ex;
	}
}
