/* Stand-in for the maker's toolkit, written from its callers in the Job back end. */
package com.jaldefen.toolkit.common;

import com.jaldefen.logger.ILogger;
import com.jaldefen.logger.Logger;
import com.jaldefen.toolkit.common.enums.IdeasApplications;

/**
 * Loggers of an application, one for each DB user.
 */
public class Log {

	public static ILogger getLog(String dbUser, IdeasApplications application) {
		return Logger.getImpl(application.getName() + "." + dbUser);
	}
}
