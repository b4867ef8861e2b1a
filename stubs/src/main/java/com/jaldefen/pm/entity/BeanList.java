/* Stand-in for the maker's persistence framework, written from its callers in the Job back end. */
package com.jaldefen.pm.entity;

import java.util.ArrayList;

/**
 * A serializable list of beans.
 */
public class BeanList<T> extends ArrayList<T> {

	private static final long serialVersionUID = 1L;
}
