package com.jaldefen.job.common.interfaces;

import com.jaldefen.job.backend.hbean.JobBlob;
import com.jaldefen.job.backend.utility.JobBlobType;
import com.jaldefen.job.common.bean.JobBean;
import com.jaldefen.job.common.bean.PropertyBean;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.toolkit.common.BackendException;

/**
 * Job operations checked against the caller. The token, read as user:application, and realmAdm
 * choose the application and realm. In the tests, an application the EJB does not serve gives 403,
 * an unknown realm 404, and insert with a CrossReport token 403.
 */
public interface IJob {

	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5725-T18\n(C)Copyright IBM Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	
	/**
	 * Restituisce una lista con paging di JobBean
	 * 
	 * @param filterJob
	 * @param paging
	 * @param token
	 * @param realmAdm 
	 * @return
	 * @throws BackendException
	 */
	public BeanList<JobBean> find(JobBean filterJob, Paging paging, String token, String realmAdm) throws BackendException;
	
	/**
	 * Gives the newest job matching the filter, or null when none matches.
	 */
	public JobBean findOne(JobBean filterJob, String token, String realmAdm) throws BackendException;

	/**
	 * Cancella un elemento Job
	 * 
	 * @param job
	 * @param token
	 * @param realmAdm 
	 * @throws BackendException
	 */
	public void delete(JobBean job, String token, String realmAdm) throws BackendException;
	
	

	/**
	 *  
	 * @param filterJobProperty
	 * @param filterJob
	 * @param paging
	 * @param token
	 * @param realmAdm 
	 * @throws BackendException
	 */
	public BeanList<PropertyBean> findProperty(PropertyBean filterJobProperty, JobBean filterJob, Paging paging, String token, String realmAdm) throws BackendException;
	
	
	/**
	 * Inserisce un Job con le sue properties
	 *  
	 * @param job
	 * @param jobPropertyBeanList
	 * @param cod_operation
	 * @param token
	 * @param realmAdm 
	 * @throws BackendException
	 */
	public JobBean insert(JobBean job, BeanList<PropertyBean> jobPropertyBeanList, String cod_operation,String token, String realmAdm) throws BackendException;
	
	
	/**
	 * Inserisce il blob file in jobBlob
	 *  
	 * @param job
	 * @param streamAttribute
	 * @param type
	 * @param inputFile
	 * @param cod_operation 
	 * @throws BackendException
	 */
	public JobBlob insertBlob(JobBean job, String streamAttribute, JobBlobType type, String inputFile, String cod_operation, String token, String realmAdm) throws BackendException;

		
	/**
	 * Restituisce una BeanList di jobs dal passphrase
	 *  
	 * @param passphrase
	 * @param paging
	 * @param token
	 * @param realmAdm
	 * @return
	 * @throws BackendException
	 */
	public BeanList<JobBean> findByPassphrase(String passphrase, Paging paging, String token, String realmAdm) throws BackendException;
	
	/**
	 * Stores the job's changed values.
	 */
	public void update(JobBean job, String token, String realmAdm) throws BackendException;
	
	/**
	 * Copies a job for a new run. In the tests, an email job in state 3 gets a copy in state 0 and
	 * moves to state 6. Another class in state 3 is refused with 999.
	 */
	public void retry(JobBean job, String token, String realmAdm) throws BackendException;
}
