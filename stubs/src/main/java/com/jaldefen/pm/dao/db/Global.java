/* Stand-in for the maker's persistence framework, written from its callers in the Job back end. */
package com.jaldefen.pm.dao.db;

import com.jaldefen.toolkit.common.BackendException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Settings of the suite: the DB user of each realm, from global.properties on the class path
 * (<code>dbuser.&lt;realm&gt;=&lt;DB user&gt;</code>).
 */
public class Global {

	public static final int UNKNOWN_REALM = 404;

	private static Properties settings;

	private static synchronized Properties settings() throws BackendException {
		if (settings == null) {
			Properties properties = new Properties();
			try (InputStream in = Global.class.getClassLoader().getResourceAsStream("global.properties")) {
				if (in != null)
					properties.load(in);
			} catch (IOException e) {
				throw new BackendException(UNKNOWN_REALM, "Can't read global.properties: " + e);
			}
			settings = properties;
		}
		return settings;
	}

	/**
	 * The DB user of the realm; an unknown realm is an error.
	 */
	public static String getDBUser(String realm) throws BackendException {
		String dbUser = settings().getProperty("dbuser." + realm);
		if (dbUser == null)
			throw new BackendException(UNKNOWN_REALM, "Unknown realm: " + realm);
		return dbUser;
	}

	/**
	 * The DB user of the realm, for the given application.
	 */
	public static String getDBUser(String application, String realm) throws BackendException {
		return getDBUser(realm);
	}
}
