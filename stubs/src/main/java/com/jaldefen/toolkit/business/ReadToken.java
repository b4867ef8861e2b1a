/*
 * Stand-in for the suite's sign-in service token, which is not rebuilt here.
 * Its form is "user:application", e.g. "admin:AccessGovernanceCore".
 */
package com.jaldefen.toolkit.business;

import com.jaldefen.toolkit.common.BackendException;

/**
 * The token of the caller: the user and the application it works in.
 */
public class ReadToken {

	private final String lastModUser;
	private final String currentApplication;

	private ReadToken(String lastModUser, String currentApplication) {
		this.lastModUser = lastModUser;
		this.currentApplication = currentApplication;
	}

	/**
	 * Reads a token of the form "user:application".
	 */
	public static ReadToken read(String token) throws BackendException {
		int colon = token == null ? -1 : token.indexOf(':');
		if (colon < 1)
			throw new BackendException(401, "Invalid token: " + token);
		return new ReadToken(token.substring(0, colon), token.substring(colon + 1));
	}

	public String getLastModUser() {
		return lastModUser;
	}

	public String getCurrentApplication() {
		return currentApplication;
	}
}
