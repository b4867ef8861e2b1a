/* Stand-in for the maker's persistence framework, written from its callers in the Job back end. */
package com.jaldefen.pm.entity;

import java.io.Serializable;

/**
 * How many rows a query gives at the most.
 */
public class Paging implements Serializable {

	private static final long serialVersionUID = 1L;

	private int maxRows;

	public Paging(int maxRows) {
		this.maxRows = maxRows;
	}

	public int getMaxRows() {
		return maxRows;
	}
}
