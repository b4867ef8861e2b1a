package com.jaldefen.job.common.bean;

import com.jaldefen.pm.web.bean.AbstractBean;

/**
 * Description of one work property of a scheduler job: its type (see WorkPropType), whether it is
 * mandatory (1) or not (0), its name and its default value.
 */
public class WorkPropBean extends AbstractBean {

	private static final long serialVersionUID = 1L;

	/**
	 * Only the constructor sets these four values. Just the description has a setter. Mandatory is
	 * 1 or 0, and type is a WorkPropType value.
	 */
	public WorkPropBean(Long type, Long mandatory, String name, String defaultValue) {
		set("TYPE", type);
		set("MANDATORY", mandatory);
		set("NAME", name);
		set("DEFAULTVALUE", defaultValue);
	}

	public Long getType() {
		return (Long) get("TYPE");
	}

	public Long getMandatory() {
		return (Long) get("MANDATORY");
	}

	public String getName() {
		return (String) get("NAME");
	}

	public String getDefaultValue() {
		return (String) get("DEFAULTVALUE");
	}

	public String getDescription() {
		return (String) get("DESCRIPTION");
	}

	public void setDescription(String description) {
		set("DESCRIPTION", description);
	}
}
