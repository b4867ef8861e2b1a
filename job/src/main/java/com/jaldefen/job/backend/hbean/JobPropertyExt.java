/*
 * Persistent row that extends one JobProperty, keyed by its Long id, with its own name, value,
 * description, five free text attributes, a state and an application id; every member is a field
 * with a plain getter and setter. Its jobProperty field is the row's owner, and the owner's
 * jobPropertyExts set is the other side of that tie, so code that links the two in memory sets
 * both.
 */
package com.jaldefen.job.backend.hbean;

import com.jaldefen.pm.entity.Bean;
import java.io.Serializable;

/**
 * An extension of a job property.
 */
public class JobPropertyExt extends Bean {

	private static final long serialVersionUID = 1L;

	/**
	 * Key of the row, the value getKey hands out.
	 */
	private Long id;
	private String name;
	private String value;
	private String description;
	private String attr1;
	private String attr2;
	private String attr3;
	private String attr4;
	private String attr5;
	/**
	 * A Long kept as given; no code here limits its range.
	 */
	private Long state;
	private Long ideasApplication;
	/**
	 * The property this row belongs to; setting it does not add the row to that property's
	 * jobPropertyExts set.
	 */
	private JobProperty jobProperty;

	@Override
	public Serializable getKey() {
		return id;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getAttr1() {
		return attr1;
	}

	public void setAttr1(String attr1) {
		this.attr1 = attr1;
	}

	public String getAttr2() {
		return attr2;
	}

	public void setAttr2(String attr2) {
		this.attr2 = attr2;
	}

	public String getAttr3() {
		return attr3;
	}

	public void setAttr3(String attr3) {
		this.attr3 = attr3;
	}

	public String getAttr4() {
		return attr4;
	}

	public void setAttr4(String attr4) {
		this.attr4 = attr4;
	}

	public String getAttr5() {
		return attr5;
	}

	public void setAttr5(String attr5) {
		this.attr5 = attr5;
	}

	public Long getState() {
		return state;
	}

	public void setState(Long state) {
		this.state = state;
	}

	public Long getIdeasApplication() {
		return ideasApplication;
	}

	public void setIdeasApplication(Long ideasApplication) {
		this.ideasApplication = ideasApplication;
	}

	public JobProperty getJobProperty() {
		return jobProperty;
	}

	public void setJobProperty(JobProperty jobProperty) {
		this.jobProperty = jobProperty;
	}
}
