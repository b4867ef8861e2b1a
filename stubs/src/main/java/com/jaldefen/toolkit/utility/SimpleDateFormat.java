/* Stand-in for the maker's toolkit, written from its callers in the Job back end. */
package com.jaldefen.toolkit.utility;

import java.util.Date;

/**
 * <code>java.text.SimpleDateFormat</code> that can also write a date fit for a file name.
 */
public class SimpleDateFormat extends java.text.SimpleDateFormat {

	private static final long serialVersionUID = 1L;

	public SimpleDateFormat(String pattern) {
		super(pattern);
	}

	/**
	 * The formatted date, with the characters that a file name can't hold replaced by '_'.
	 */
	public String formatForFileSystem(Date date) {
		return format(date).replaceAll("[\\\\/:*?\"<>| ]", "_");
	}
}
