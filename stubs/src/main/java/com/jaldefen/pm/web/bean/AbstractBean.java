/* Stand-in for the maker's web framework, written from its callers in the Job back end. */
package com.jaldefen.pm.web.bean;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Base of the client beans: the values that are set, by field name (upper case).
 */
public abstract class AbstractBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private HashMap<String, Object> values = new HashMap<String, Object>();

	protected Object get(String field) {
		return values.get(field);
	}

	/**
	 * Sets the value of the field; null unsets it.
	 */
	protected void set(String field, Object value) {
		if (value == null)
			values.remove(field);
		else
			values.put(field, value);
	}

	boolean isSet(String field) {
		return values.containsKey(field);
	}
}
