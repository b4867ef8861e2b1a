/* Stand-in for the maker's toolkit, written from its callers in the Job back end. */
package com.jaldefen.toolkit.common;

/**
 * Error of the database layer.
 */
public class DBMSException extends BackendException {

	private static final long serialVersionUID = 1L;

	public DBMSException(int pErrorCode, String pErrorMsg) {
		super(pErrorCode, pErrorMsg);
	}
}
