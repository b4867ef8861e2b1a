/*
 * Client-side copy of a job's values: each accessor reads or writes one entry of the AbstractBean
 * value store under a fixed upper-case key made of the field name without separators, so userId
 * lives under USERID. Getters cast what is stored, so a value of the wrong type under a key fails
 * with ClassCastException on read rather than on write. The tests pass such beans to the Job EJB
 * both as data for insert and update and as filters for find, where the fields set select the
 * jobs.
 */
package com.jaldefen.job.common.bean;

import com.jaldefen.pm.web.bean.AbstractBean;
import java.util.Date;

/**
 * Client bean of a job: the values of <code>Job</code>.
 */
public class JobBean extends AbstractBean {

	private static final long serialVersionUID = 1L;

	/**
	 * Id given by the EJB on insert; the tests compare it to tell jobs apart and to check order.
	 */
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

	public String getDescription() {
		return (String) get("DESCRIPTION");
	}

	public void setDescription(String description) {
		set("DESCRIPTION", description);
	}

	/**
	 * After insert the tests read 0; retry wants a stored 3 and moves the original to 6.
	 */
	public Long getState() {
		return (Long) get("STATE");
	}

	public void setState(Long state) {
		set("STATE", state);
	}

	public Long getOperation() {
		return (Long) get("OPERATION");
	}

	public void setOperation(Long operation) {
		set("OPERATION", operation);
	}

	/**
	 * The tests expect the application part of the caller's token after insert.
	 */
	public String getApplication() {
		return (String) get("APPLICATION");
	}

	public void setApplication(String application) {
		set("APPLICATION", application);
	}

	public String getUserId() {
		return (String) get("USERID");
	}

	public void setUserId(String userId) {
		set("USERID", userId);
	}

	public String getClassName() {
		return (String) get("CLASSNAME");
	}

	public void setClassName(String className) {
		set("CLASSNAME", className);
	}

	/**
	 * As a find filter, a bean with only this set selects the jobs that carry the same value.
	 */
	public String getAttr1() {
		return (String) get("ATTR1");
	}

	public void setAttr1(String attr1) {
		set("ATTR1", attr1);
	}

	public String getAttr2() {
		return (String) get("ATTR2");
	}

	public void setAttr2(String attr2) {
		set("ATTR2", attr2);
	}

	public String getAttr3() {
		return (String) get("ATTR3");
	}

	public void setAttr3(String attr3) {
		set("ATTR3", attr3);
	}

	/**
	 * The value findByPassphrase matches its passphrase against.
	 */
	public String getAttr4() {
		return (String) get("ATTR4");
	}

	public void setAttr4(String attr4) {
		set("ATTR4", attr4);
	}

	public String getAttr5() {
		return (String) get("ATTR5");
	}

	public void setAttr5(String attr5) {
		set("ATTR5", attr5);
	}

	public Date getEnqueueTime() {
		return (Date) get("ENQUEUETIME");
	}

	public void setEnqueueTime(Date enqueueTime) {
		set("ENQUEUETIME", enqueueTime);
	}

	public Date getStartTime() {
		return (Date) get("STARTTIME");
	}

	public void setStartTime(Date startTime) {
		set("STARTTIME", startTime);
	}

	public Date getEndTime() {
		return (Date) get("ENDTIME");
	}

	public void setEndTime(Date endTime) {
		set("ENDTIME", endTime);
	}

	public Date getFixedDate() {
		return (Date) get("FIXEDDATE");
	}

	public void setFixedDate(Date fixedDate) {
		set("FIXEDDATE", fixedDate);
	}

	public String getError() {
		return (String) get("ERROR");
	}

	public void setError(String error) {
		set("ERROR", error);
	}

	/**
	 * The value given through update is read back unchanged by find: 5 in, 5 out.
	 */
	public Long getProgress() {
		return (Long) get("PROGRESS");
	}

	public void setProgress(Long progress) {
		set("PROGRESS", progress);
	}

	public Long getTotal() {
		return (Long) get("TOTAL");
	}

	public void setTotal(Long total) {
		set("TOTAL", total);
	}

	/**
	 * The tests read 1 here after an insert and update that never set it.
	 */
	public Long getRunnable() {
		return (Long) get("RUNNABLE");
	}

	public void setRunnable(Long runnable) {
		set("RUNNABLE", runnable);
	}

	public Long getDispatcher() {
		return (Long) get("DISPATCHER");
	}

	public void setDispatcher(Long dispatcher) {
		set("DISPATCHER", dispatcher);
	}

	/**
	 * Holds an IdeasApplications id; CrossReport's id here makes the job one that findByPassphrase
	 * can return.
	 */
	public Long getIdeasApplication() {
		return (Long) get("IDEASAPPLICATION");
	}

	public void setIdeasApplication(Long ideasApplication) {
		set("IDEASAPPLICATION", ideasApplication);
	}

	public String getCodOperation() {
		return (String) get("CODOPERATION");
	}

	public void setCodOperation(String codOperation) {
		set("CODOPERATION", codOperation);
	}

	public Long getCompressionType() {
		return (Long) get("COMPRESSIONTYPE");
	}

	public void setCompressionType(Long compressionType) {
		set("COMPRESSIONTYPE", compressionType);
	}

	public String getFileFormat() {
		return (String) get("FILEFORMAT");
	}

	public void setFileFormat(String fileFormat) {
		set("FILEFORMAT", fileFormat);
	}

	public String getCronRespawn() {
		return (String) get("CRONRESPAWN");
	}

	public void setCronRespawn(String cronRespawn) {
		set("CRONRESPAWN", cronRespawn);
	}

	public String getLastModUser() {
		return (String) get("LASTMODUSER");
	}

	public void setLastModUser(String lastModUser) {
		set("LASTMODUSER", lastModUser);
	}
}
