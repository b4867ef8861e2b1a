/*
 * Stateless session bean that exposes job operations to the listed applications. Each public
 * method opens a JobDAO connection, hands the work to the IJobDirect obtained in the constructor,
 * closes the connection and returns the result. Methods that change data open the connection with
 * true and queries use false; insert and insertBlob also give the connection an operation code,
 * generating one when none is supplied. Any exception is passed with the DAO to ExceptionChecker
 * and surfaces as a BackendException with UNEXPECTED_ERROR.
 */
package com.jaldefen.job.backend.business;

import com.jaldefen.job.backend.dao.JobDAO;
import com.jaldefen.job.backend.hbean.JobBlob;
import com.jaldefen.job.backend.utility.JobBlobType;
import com.jaldefen.job.common.bean.JobBean;
import com.jaldefen.job.common.bean.PropertyBean;
import com.jaldefen.job.common.errorhandling.JobException;
import com.jaldefen.job.common.interfaces.IJobDirect;
import com.jaldefen.job.common.interfaces.local.JobLocal;
import com.jaldefen.job.common.interfaces.remote.JobRemote;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.toolkit.business.interceptors.AuthInterceptor;
import com.jaldefen.toolkit.business.interceptors.AuthorizedApplicationsBy;
import com.jaldefen.toolkit.business.interceptors.Interceptor;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.enums.IdeasApplications;
import com.jaldefen.toolkit.utility.ExceptionChecker;

import common.direct.DirectFactory;

import javax.ejb.Stateless;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.interceptor.Interceptors;

/**
 * Session Bean implementation class for Enterprise Bean: Job
 */
@Stateless(name = "job.JobEJB")
@Interceptors({Interceptor.class, AuthInterceptor.class})
@AuthorizedApplicationsBy(
	applications={
		IdeasApplications.ACCESSGOVERNANCECORE, IdeasApplications.JOB, IdeasApplications.ACCESSCERTIFIER, 
		IdeasApplications.ACCESSRISKCONTROLS4SAP, IdeasApplications.ACCESSRISKCONTROLS, IdeasApplications.ROLECONSTRUCTOR, IdeasApplications.REPORTS, IdeasApplications.CONNECTORS,IdeasApplications.EMAILSERVICE
	}
)
@TransactionManagement(TransactionManagementType.BEAN)
public class JobEJB extends JobAbstractEjb implements JobLocal, JobRemote {

	// Delegate that holds the job logic; every method here passes it the already opened DAO
	// instead of letting it manage connections.
	private IJobDirect jobDirect;
	
	/**
	 * Default constructor. 
	 */
	public JobEJB() {
		super();
		// Looked up under the same name as this bean's @Stateless name.
		jobDirect = (IJobDirect) DirectFactory.getDirectInterface("job.JobEJB");
	}
	
	@Override
	public void retry(JobBean job, String token, String realmAdm) throws BackendException {
		// Unlike delete, insert and the finds, retry neither replaces a null job nor stamps the
		// application on it.
		JobDAO dao = new JobDAO(getLogger(dbUser));
		try {
			dao.setConnection(true, dbUser, getReadToken().getLastModUser(), null, getApplication());
			jobDirect.retry(job, dao);
			dao.closeConnection();
		}
		catch (Exception ex) {
			ExceptionChecker.check(ex, dao, getLogger(dbUser));
			throw new BackendException(JobException.UNEXPECTED_ERROR);
		}
	}
	
	@Override
	public void delete(JobBean job, String token, String realmAdm) throws BackendException {
		// A null argument becomes an empty JobBean, so the delegate always receives a bean that at
		// least carries the application.
		if(job == null) {
			job = new JobBean();
		}
		JobDAO dao = new JobDAO(getLogger(dbUser));
		try {
			dao.setConnection(true, dbUser, getReadToken().getLastModUser(), null, getApplication());
			// The bean gets the raw token application, while the connection uses getApplication,
			// which maps null or ACCESSRISKCONTROLS to ACCESSGOVERNANCECORE, so the two values can
			// differ.
			job.setApplication(readToken.getCurrentApplication());
			jobDirect.delete(job, dao);
			dao.closeConnection();
		}
		catch (Exception ex) {
			ExceptionChecker.check(ex, dao, getLogger(dbUser));
			throw new BackendException(JobException.UNEXPECTED_ERROR);
		}
	}
	
	@Override
	public JobBean insert(JobBean job, BeanList<PropertyBean> jobPropertyBeanList, String cod_operation, String token, String realmAdm) throws BackendException {
		// The supplied or generated code is handed to setConnection; only insert and insertBlob
		// pass a code, and the other methods pass null.
		if(cod_operation==null)
			cod_operation = generateCod_Operation();
		if(job == null) {
			job = new JobBean();
		}
		JobDAO dao = new JobDAO(getLogger(dbUser));
		try {
			dao.setConnection(true, dbUser, getReadToken().getLastModUser(), cod_operation, getApplication());
			job.setApplication(readToken.getCurrentApplication());
			// The bean returned by the delegate replaces the argument, so the caller receives that
			// object rather than the one it passed in.
			job = jobDirect.insert(job, jobPropertyBeanList, getClientInfo().getClientApplication(), dao);
			dao.closeConnection();
		}
		catch (Exception ex) {
			ExceptionChecker.check(ex, dao, getLogger(dbUser));
			throw new BackendException(JobException.UNEXPECTED_ERROR);
		}
		return job;
	}
	
	@Override
	public JobBlob insertBlob(JobBean job, String streamAttribute, JobBlobType type, String inputFile, String cod_operation, String token, String realmAdm) throws BackendException {
		if(cod_operation==null)
			cod_operation = generateCod_Operation();
		if(job == null) {
			job = new JobBean();
		}
		JobDAO dao = new JobDAO(getLogger(dbUser));
		try {
			dao.setConnection(true, dbUser, getReadToken().getLastModUser(), cod_operation, getApplication());
			job.setApplication(readToken.getCurrentApplication());
			// The delegate builds the blob from inputFile, streamAttribute and type; the blob is
			// returned only after the connection has been closed.
			JobBlob jBlob = jobDirect.insertBlob(job, streamAttribute, type, inputFile, dao);
			dao.closeConnection();
			return jBlob;
		}
		catch (Exception ex) {
			ExceptionChecker.check(ex, dao, getLogger(dbUser));
			throw new BackendException(JobException.UNEXPECTED_ERROR);
		}
	}

	@Override
	public BeanList<JobBean> find(JobBean filterJob, Paging paging, String token, String realmAdm) throws BackendException {
		if(filterJob == null) {
			filterJob = new JobBean();
		}
		JobDAO dao = new JobDAO(getLogger(dbUser));
		try {
			// Queries open the connection with false, unlike the methods that change data.
			dao.setConnection(false, dbUser, getReadToken().getLastModUser(), null, getApplication());
			filterJob.setApplication(readToken.getCurrentApplication());
			// The client application from getClientInfo is passed along, as it is in insert,
			// findProperty, update and findOne.
			BeanList<JobBean> bl = jobDirect.find(filterJob, paging, getClientInfo().getClientApplication(), dao);
			dao.closeConnection();
			return bl;
		}
		catch (Exception ex) {
			ExceptionChecker.check(ex, dao, getLogger(dbUser));
			throw new BackendException(JobException.UNEXPECTED_ERROR);
		}
	}
	
	@Override
	public BeanList<PropertyBean> findProperty( PropertyBean filterJobProperty, JobBean filterJob, Paging paging, String token, String realmAdm) throws BackendException {
		if(filterJob == null) {
			filterJob = new JobBean();
		}
		JobDAO dao = new JobDAO(getLogger(dbUser));
		try {
			dao.setConnection(false, dbUser, getReadToken().getLastModUser(), null, getApplication());
			filterJob.setApplication(readToken.getCurrentApplication());
			
			BeanList<PropertyBean> blPropBean = jobDirect.findProperty(filterJobProperty, filterJob, paging, getClientInfo().getClientApplication(), dao);
			dao.closeConnection();
			return blPropBean;
		}
		catch (Exception ex) {
			ExceptionChecker.check(ex, dao, getLogger(dbUser));
			throw new BackendException(JobException.UNEXPECTED_ERROR);
		}
	}
	
	@Override
	public BeanList<JobBean> findByPassphrase(String passphrase, Paging paging, String token, String realmAdm) throws BackendException {
		// No job bean or application filter is involved here; only the passphrase and paging reach
		// the delegate.
		JobDAO dao = new JobDAO(getLogger(dbUser));
		try {
			dao.setConnection(false, dbUser, getReadToken().getLastModUser(), null, getApplication());
			BeanList<JobBean> bl = jobDirect.findByPassphrase(passphrase, paging, dao);
			dao.closeConnection();
			return bl;
		}
		catch (Exception ex) {
			ExceptionChecker.check(ex, dao, getLogger(dbUser));
			throw new BackendException(JobException.UNEXPECTED_ERROR);
		}
	}
	
	@Override
	public void update(JobBean job, String token, String realmAdm) throws BackendException {
		JobDAO dao = new JobDAO(getLogger(dbUser));
		try {
			dao.setConnection(true, dbUser, getReadToken().getLastModUser(), null, getApplication());
			// The job reaches the delegate as given, because update neither replaces a null job
			// nor sets its application.
			jobDirect.update(job, getClientInfo().getClientApplication(), dao);
			dao.closeConnection();
		}
		catch (Exception ex) {
			ExceptionChecker.check(ex, dao, getLogger(dbUser));
			throw new BackendException(JobException.UNEXPECTED_ERROR);
		}
	}
	
	@Override
	public JobBean findOne(JobBean filterJob, String token, String realmAdm) throws BackendException {
		JobDAO dao = new JobDAO(getLogger(dbUser));
		try {
			dao.setConnection(false, dbUser, getReadToken().getLastModUser(), null, getApplication());
			// Reuses find with a Paging built from 1 and returns the first element, or null when
			// the list is empty; unlike find, filterJob is neither defaulted nor given the
			// application.
			BeanList<JobBean> bl = jobDirect.find(filterJob, new Paging(1), getClientInfo().getClientApplication(), dao);
			dao.closeConnection();
			if(bl.size()<1)
				return null;
			return bl.get(0);
		}
		catch (Exception ex) {
			ExceptionChecker.check(ex, dao, getLogger(dbUser));
			throw new BackendException(JobException.UNEXPECTED_ERROR);
		}
	}

}
