package com.jaldefen.job.common.interfaces;

import com.jaldefen.job.backend.hbean.JobBlob;
import com.jaldefen.job.backend.utility.JobBlobType;
import com.jaldefen.job.common.bean.JobBean;
import com.jaldefen.job.common.bean.PropertyBean;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.toolkit.common.BackendException;

public interface IJob {

	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5725-T18\n(C)Copyright IBM Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	
	/**
	 * Restituisce una lista con paging di JobBean
	 * 
	 * @param job
	 * @param paging
	 * @param dbUser
	 * @param realm 
	 * @return
	 * @throws BackendException
	 */
	public BeanList<JobBean> find(JobBean job, Paging paging, String dbUser, String realm) throws BackendException;
	
	public JobBean findOne(JobBean job, String dbUser, String realm) throws BackendException;

	/**
	 * Cancella un elemento Job
	 * 
	 * @param job
	 * @param dbUser
	 * @param realm 
	 * @throws BackendException
	 */
	public void delete(JobBean job, String dbUser, String realm) throws BackendException;
	
	

	/**
	 *  
	 * @param property
	 * @param job
	 * @param paging
	 * @param dbUser
	 * @param realm 
	 * @throws BackendException
	 */
	public BeanList<PropertyBean> findProperty(PropertyBean property, JobBean job, Paging paging, String dbUser, String realm) throws BackendException;
	
	
	/**
	 * Inserisce un Job con le sue properties
	 *  
	 * @param job
	 * @param propertiesList
	 * @param dbUser
	 * @param realm
	 * @param user 
	 * @throws BackendException
	 */
	public JobBean insert(JobBean job, BeanList<PropertyBean> propertiesList, String dbUser,String realm, String user) throws BackendException;
	
	
	/**
	 * Inserisce il blob file in jobBlob
	 *  
	 * @param job
	 * @param fileName
	 * @param blobType
	 * @param dbUser
	 * @param realm 
	 * @throws BackendException
	 */
	public JobBlob insertBlob(JobBean job, String fileName, JobBlobType blobType, String dbUser, String realm, String fileFormat, String operation) throws BackendException;

		
	/**
	 * Restituisce una BeanList di jobs dal passphrase
	 *  
	 * @param passphrase
	 * @param paging
	 * @param dbUser
	 * @param realm
	 * @return
	 * @throws BackendException
	 */
	public BeanList<JobBean> findByPassphrase(String passphrase, Paging paging, String dbUser, String realm) throws BackendException;
	
	public void update(JobBean job, String dbUser, String realm) throws BackendException;
	
	public void retry(JobBean job, String dbUser, String realm) throws BackendException;
}
