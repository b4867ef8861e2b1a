/*
 * Persistent row of one job property: a name with a String value, tied back to its Job through job
 * and owning a set of JobPropertyExt rows, keyed by its Long id; the accessors only read and write
 * fields.
 */
package com.jaldefen.job.backend.hbean;

import com.jaldefen.pm.entity.Bean;
import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * A property of a job.
 */
public class JobProperty extends Bean {

	private static final long serialVersionUID = 1L;

	private Long id;
	private String name;
	/**
	 * Held as a String whatever type the property has; in the tests, a job inserted with P1=V1
	 * reads back V1 for P1.
	 */
	private String value;
	private String description;
	private String attr1;
	private Long ideasApplication;
	/**
	 * The owning job; findProperty with a JobBean returns the properties tied to that job only.
	 */
	private Job job;
	/**
	 * Empty at construction, never null until setJobPropertyExts replaces it.
	 */
	private Set<JobPropertyExt> jobPropertyExts = new HashSet<JobPropertyExt>();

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

	public Long getIdeasApplication() {
		return ideasApplication;
	}

	public void setIdeasApplication(Long ideasApplication) {
		this.ideasApplication = ideasApplication;
	}

	public Job getJob() {
		return job;
	}

	public void setJob(Job job) {
		this.job = job;
	}

	public Set<JobPropertyExt> getJobPropertyExts() {
		return jobPropertyExts;
	}

	public void setJobPropertyExts(Set<JobPropertyExt> jobPropertyExts) {
		this.jobPropertyExts = jobPropertyExts;
	}
}
