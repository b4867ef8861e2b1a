/*
 * Shared base for the job session beans. It supplies the job converter, picks a logger and an
 * application name from the caller's token, resolves the database user from the realm, and updates
 * a job's progress counters. getLogger and getApplication both read the inherited readToken, so it
 * must be set before either is called. getApplication turns a missing or ACCESSRISKCONTROLS
 * application into the ACCESSGOVERNANCECORE name, and the subclasses pass that name when they open
 * each DAO connection.
 */
package com.jaldefen.job.backend.business;

import com.jaldefen.job.backend.dao.JobDAO;
import com.jaldefen.job.backend.hbean.Job;
import com.jaldefen.job.common.converter.JobConverterImpl;
import com.jaldefen.job.common.errorhandling.JobException;
import com.jaldefen.logger.ILogger;
import com.jaldefen.pm.dao.db.Global;
import com.jaldefen.pm.web.bean.ABConverter;
import com.jaldefen.toolkit.business.EJB;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.Log;
import com.jaldefen.toolkit.common.enums.IdeasApplications;
import com.jaldefen.toolkit.utility.ExceptionChecker;

/**
 * Bean implementation class for Enterprise Bean: Job
 */
public class JobAbstractEjb extends EJB {

	public JobAbstractEjb() {
		super();
	}
	
	protected ABConverter getConverter() {
		return new JobConverterImpl();
	}
	
	/**
	 * When the token carries no current application, the logger falls back to
	 * ACCESSGOVERNANCECORE; otherwise the value from IdeasApplications.get is used.
	 */
	public ILogger getLogger(String dbUser) {
		String app = readToken.getCurrentApplication();
		IdeasApplications idApp = IdeasApplications.get(app);
		if(app==null) {
			idApp = IdeasApplications.ACCESSGOVERNANCECORE;
		}		
		return Log.getLog(dbUser, idApp);
	}

	/**
	 * Ritorna la chiave dell'applicazione (JOB)
	 */
	public String getApplicationKey() {
		return IdeasApplications.JOB.getAcronym();
	}
	
	/**
	 * sull'EJB JOB non c'è l'accounting quindi metodo vuoto
	 */
	protected void writeToAccount(int evento, String cosa, String achi, String chi, String cod_operation, String andCosa) {
		return;		
	}
	
	public String getApplication() {
		String currentApplication = readToken.getCurrentApplication();
		// A token with no current application defaults to the ACCESSGOVERNANCECORE name.
		if(currentApplication == null)
			currentApplication = IdeasApplications.ACCESSGOVERNANCECORE.getName();
		// il valore ACR viene trattato come AGC
		if(currentApplication.equalsIgnoreCase(IdeasApplications.ACCESSRISKCONTROLS.getName()))
			currentApplication = IdeasApplications.ACCESSGOVERNANCECORE.getName();
		return currentApplication;
	}

	public void init(String dbUser) {
	}
	
	public Job updateProgress(Job job, int newProgress, int newTotal) throws BackendException {

		JobDAO dao = new JobDAO(null);
		try {
			dao.setConnection(true, dbUser, null, null, getApplication());
			// The job is replaced by the object that checkID returns, and the counters below are
			// set on that returned instance.
			job = (Job) dao.getCntSQL().cmdHome.checkID(job, true);
			// Negative progress is clamped, so -5 becomes 0.
			if(newProgress<0)
				newProgress = 0;
			job.setProgress((long) newProgress);
			// A total of -1 or lower leaves the stored total unchanged, so a caller can pass -1 to
			// change only the progress; 0 and above overwrite it.
			if(newTotal>-1)
				job.setTotal((long) newTotal);
			dao.closeConnection();
			return job;
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, getLogger(dbUser));
			throw new BackendException(JobException.UNEXPECTED_ERROR);
		}
	}
	public void setDbUser(String dbUser, String realmName) {
		// il dbUser viene ricalcolato a partire dal realm
		try {
			// If the lookup throws, the error is logged and the dbUser passed in is kept as the
			// fallback.
			dbUser = Global.getDBUser(getApplication(), realmName);
		} catch (BackendException e) {
			getLogger(null).error(e);
		}
		this.dbUser = dbUser;
	}
	
}
