/*
 * Serializable wrapper around a list of elements, read by size, by index or as the whole list.
 */
package com.jaldefen.job.performance;

import java.io.Serializable;
import java.util.List;

public class Packet implements Serializable {
	public static final String COPYRIGHT =
"Licensed Materials - Property of Example Corp.\n" +
"5725-T18\n" +
"(C)Copyright Example Corp. 2014-2016.\n" +
"US Government Users Restricted Rights - Use, duplication or\n" +
"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n" +
"\n";

	/**
	 * Kept by reference as passed in, so changes to the caller's list show through here and in
	 * getList; a null list makes getSize and getElement throw.
	 */
	List elements;

	public Packet(List elements) {
		this.elements = elements;
	}
	
	public int getSize() {
		return elements.size();
	}
	
	/**
	 * Index must lie in 0 to getSize() minus one, otherwise the list's get throws.
	 */
	public Object getElement(int i) {
		return elements.get(i);
	}
	
	public List getList() {
		return elements;
	}
}
