/*
 * Persistent row of one scheduler job, keyed by its Long id, that owns a set of JobProperty rows;
 * every field is a plain value with a paired getter and setter and no checks or logic of its own.
 * JobBean carries the same fields as upper-case entries of its value store, and the tests in
 * JobEJBTest show through it which values the Job EJB fills in on insert and which ones find and
 * findByPassphrase match on.
 */
package com.jaldefen.job.backend.hbean;

import com.jaldefen.pm.entity.Bean;
import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * A job of the scheduler (table scheduler_job).
 */
public class Job extends Bean {

	private static final long serialVersionUID = 1L;

	/**
	 * Key of the row, the value getKey hands out.
	 */
	private Long id;
	private String name;
	private String description;
	/**
	 * The tests expect 0 on a newly inserted job; retrying a job whose stored state is 3 leaves it
	 * at 6 and gives its copy 0.
	 */
	private Long state;
	private Long operation;
	/**
	 * The tests expect the part of the caller's token after the colon here: token
	 * admin:AccessGovernanceCore gives AccessGovernanceCore.
	 */
	private String application;
	private String userId;
	private String className;
	/**
	 * find matches on this value when the filter bean sets it; the tests store a fresh tag in it
	 * to pick out their own jobs.
	 */
	private String attr1;
	private String attr2;
	private String attr3;
	/**
	 * findByPassphrase matches its passphrase against this value and, in the tests, returns only
	 * the rows whose ideasApplication is CrossReport's id.
	 */
	private String attr4;
	private String attr5;
	private Date enqueueTime;
	private Date startTime;
	private Date endTime;
	private Date fixedDate;
	private String error;
	private Long progress;
	private Long total;
	/**
	 * After an insert and an update that leave these two alone, the tests read back runnable 1 and
	 * dispatcher 0.
	 */
	private Long runnable;
	private Long dispatcher;
	/**
	 * Id of an IdeasApplications entry; a job inserted with an AccessGovernanceCore token gets
	 * that entry's id.
	 */
	private Long ideasApplication;
	private String codOperation;
	private Long compressionType;
	private String fileFormat;
	private String cronRespawn;
	private String lastModUser;
	/**
	 * Starts as an empty HashSet, so a Job built with new hands out an empty set rather than null
	 * until setJobProperties replaces the whole reference.
	 */
	private Set<JobProperty> jobProperties = new HashSet<JobProperty>();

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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Long getState() {
		return state;
	}

	public void setState(Long state) {
		this.state = state;
	}

	public Long getOperation() {
		return operation;
	}

	public void setOperation(Long operation) {
		this.operation = operation;
	}

	public String getApplication() {
		return application;
	}

	public void setApplication(String application) {
		this.application = application;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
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

	public Date getEnqueueTime() {
		return enqueueTime;
	}

	public void setEnqueueTime(Date enqueueTime) {
		this.enqueueTime = enqueueTime;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public Date getFixedDate() {
		return fixedDate;
	}

	public void setFixedDate(Date fixedDate) {
		this.fixedDate = fixedDate;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public Long getProgress() {
		return progress;
	}

	public void setProgress(Long progress) {
		this.progress = progress;
	}

	public Long getTotal() {
		return total;
	}

	public void setTotal(Long total) {
		this.total = total;
	}

	public Long getRunnable() {
		return runnable;
	}

	public void setRunnable(Long runnable) {
		this.runnable = runnable;
	}

	public Long getDispatcher() {
		return dispatcher;
	}

	public void setDispatcher(Long dispatcher) {
		this.dispatcher = dispatcher;
	}

	public Long getIdeasApplication() {
		return ideasApplication;
	}

	public void setIdeasApplication(Long ideasApplication) {
		this.ideasApplication = ideasApplication;
	}

	public String getCodOperation() {
		return codOperation;
	}

	public void setCodOperation(String codOperation) {
		this.codOperation = codOperation;
	}

	public Long getCompressionType() {
		return compressionType;
	}

	public void setCompressionType(Long compressionType) {
		this.compressionType = compressionType;
	}

	public String getFileFormat() {
		return fileFormat;
	}

	public void setFileFormat(String fileFormat) {
		this.fileFormat = fileFormat;
	}

	public String getCronRespawn() {
		return cronRespawn;
	}

	public void setCronRespawn(String cronRespawn) {
		this.cronRespawn = cronRespawn;
	}

	public String getLastModUser() {
		return lastModUser;
	}

	public void setLastModUser(String lastModUser) {
		this.lastModUser = lastModUser;
	}

	public Set<JobProperty> getJobProperties() {
		return jobProperties;
	}

	public void setJobProperties(Set<JobProperty> jobProperties) {
		this.jobProperties = jobProperties;
	}
}
