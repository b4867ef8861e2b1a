/* Stand-in for the maker's persistence framework, written from its callers in the Job back end. */
package com.jaldefen.pm.entity;

import com.jaldefen.toolkit.common.enums.IdeasApplications;

import java.io.Serializable;

/**
 * What is known of the caller: the application it works in.
 */
public class ClientInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private IdeasApplications clientApplication;

	public IdeasApplications getClientApplication() {
		return clientApplication;
	}

	public void setClientApplication(IdeasApplications clientApplication) {
		this.clientApplication = clientApplication;
	}
}
