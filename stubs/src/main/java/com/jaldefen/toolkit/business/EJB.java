/* Stand-in for the maker's toolkit, written from its callers in the Job back end. */
package com.jaldefen.toolkit.business;

import com.jaldefen.pm.entity.ClientInfo;

import java.util.UUID;

/**
 * Base of the session beans: <code>Interceptor</code> sets the caller's token, client info and DB user
 * before each business method.
 */
public abstract class EJB {

	protected ReadToken readToken;

	protected String dbUser;

	private ClientInfo clientInfo = new ClientInfo();

	public ReadToken getReadToken() {
		return readToken;
	}

	public void setReadToken(ReadToken readToken) {
		this.readToken = readToken;
	}

	public ClientInfo getClientInfo() {
		return clientInfo;
	}

	public void setDbUser(String dbUser, String realmName) {
		this.dbUser = dbUser;
	}

	/**
	 * A new code that names one operation.
	 */
	public String generateCod_Operation() {
		return UUID.randomUUID().toString();
	}
}
