/*
 * Client-side copy of a job property, keeping id, name, value, description and attr1 under
 * upper-case keys of the AbstractBean store. The tests send lists of these to insert and use one
 * with only NAME set as a findProperty filter.
 */
package com.jaldefen.job.common.bean;

import com.jaldefen.pm.web.bean.AbstractBean;

/**
 * Client bean of a job property.
 */
public class PropertyBean extends AbstractBean {

	private static final long serialVersionUID = 1L;

	public Long getId() {
		return (Long) get("ID");
	}

	public void setId(Long id) {
		set("ID", id);
	}

	public String getName() {
		return (String) get("NAME");
	}

	public void setName(String name) {
		set("NAME", name);
	}

	/**
	 * Read back as given: P1 inserted with V1 gives V1.
	 */
	public String getValue() {
		return (String) get("VALUE");
	}

	public void setValue(String value) {
		set("VALUE", value);
	}

	public String getDescription() {
		return (String) get("DESCRIPTION");
	}

	public void setDescription(String description) {
		set("DESCRIPTION", description);
	}

	public String getAttr1() {
		return (String) get("ATTR1");
	}

	public void setAttr1(String attr1) {
		set("ATTR1", attr1);
	}
}
