/* Stand-in for the maker's toolkit, written from its callers in the Job back end. */
package com.jaldefen.toolkit.common;

/**
 * Error of the back end: an error code and a message; it reaches the callers of the EJBs as it is.
 */
public class BackendException extends Exception {

	private static final long serialVersionUID = 1L;

	private int errorCode;

	public BackendException() {
		this(0);
	}

	public BackendException(int pErrorCode) {
		this(pErrorCode, "Error " + pErrorCode);
	}

	public BackendException(int pErrorCode, String pErrorMsg) {
		super(pErrorMsg);
		errorCode = pErrorCode;
	}

	public BackendException(String pErrorMsg) {
		this(0, pErrorMsg);
	}

	public int getErrorCode() {
		return errorCode;
	}

	@Override
	public String toString() {
		return getClass().getName() + " [" + errorCode + "]: " + getMessage();
	}
}
