/* Stand-in for the maker's toolkit, written from its callers in the Job back end. */
package com.jaldefen.toolkit.business;

import com.jaldefen.pm.web.bean.AbstractBean;
import com.jaldefen.toolkit.common.BackendException;

import java.io.InputStream;

/**
 * Base of the download sessions: open, read the stream of an entity, close.
 */
public abstract class InputStreamSession {

	public abstract void open(AbstractBean entity, String realm) throws BackendException;

	public abstract InputStream getInputStream(AbstractBean entity, String realm) throws BackendException;

	/**
	 * Ends the session; the base holds nothing, subclasses release what they opened.
	 */
	public void close() {
	}
}
