/*
 * Job operations that take a caller-supplied DAO, so the caller opens and owns the connection and
 * any transaction. This differs from IJob, which takes a token and realm. The methods cover find
 * and find by passphrase, properties, insert, update, delete, retry, and blob storage and
 * retrieval. Multi-step work can share one DAO.
 */
package com.jaldefen.job.common.interfaces;

import com.jaldefen.job.backend.hbean.JobBlob;
import com.jaldefen.job.backend.utility.JobBlobType;
import com.jaldefen.job.common.bean.JobBean;
import com.jaldefen.job.common.bean.PropertyBean;
import com.jaldefen.pm.dao.db.DAO;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.enums.IdeasApplications;

import java.io.InputStream;

public interface IJobDirect {

    public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5725-T18\n(C)Copyright IBM Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

   
    public BeanList<JobBean> find(JobBean job, Paging paging, IdeasApplications ideasApplication,DAO dao) throws BackendException;

    public void delete(JobBean job,DAO dao) throws BackendException;

    public BeanList<PropertyBean> findProperty(PropertyBean property, JobBean job,Paging paging, IdeasApplications ideasApplication,DAO dao) throws BackendException;
    
    public JobBean insert(JobBean job,BeanList<PropertyBean> propertiesList,IdeasApplications ideasApplication,DAO dao) throws BackendException;

    /**
     * This overload reads the content from a file name, while the next one takes an InputStream
     * that the caller supplies.
     */
    public JobBlob insertBlob(JobBean job, String name, JobBlobType blobType, String fileName,DAO dao) throws BackendException;
    
    public JobBlob insertBlob(JobBean job, String name, JobBlobType blobType, InputStream inputStream,DAO dao) throws BackendException;
    
    public BeanList<JobBean> findByPassphrase(String passphrase, Paging paging,DAO dao) throws BackendException;

	public void update(JobBean job,IdeasApplications ideasApplication,DAO dao) throws BackendException;

	/**
	 * This overload picks the blob by name and type, while the next one takes only the job.
	 */
	public JobBlob getBlob(JobBean job, String name, JobBlobType blobType,DAO dao) throws BackendException;

	public JobBlob getBlob(JobBean job,DAO dao) throws BackendException;
	
	public void retry(JobBean job,DAO dao) throws BackendException;
}
