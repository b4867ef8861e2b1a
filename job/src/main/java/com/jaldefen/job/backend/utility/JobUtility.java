/*
 * Copies a stored job into a new pending job, duplicating its blobs and properties through the
 * DAO's command home. The DAO and logger come in through the constructor and are shared by every
 * call.
 */
package com.jaldefen.job.backend.utility;

import com.jaldefen.job.backend.dao.db.JobAbstractDAO;
import com.jaldefen.job.backend.hbean.Job;
import com.jaldefen.job.backend.hbean.JobBlob;
import com.jaldefen.job.backend.hbean.JobProperty;
import com.jaldefen.job.backend.scheduler.JobStatus;
import com.jaldefen.job.common.errorhandling.JobException;
import com.jaldefen.logger.ILogger;
import com.jaldefen.toolkit.common.BackendException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class JobUtility {
	public static final String	 COPYRIGHT	= "Licensed Materials - Property of Exampleco\n" + "5725-T18\n"
	+ "(C)Copyright Exampleco Ltd. 2014-2016.\n"
	+ "US Government Users Restricted Rights - Use, duplication or\n"
	+ "disclosure restricted by GSA ADP Schedule Contract with Exampleco Ltd.\n\n";

	protected JobAbstractDAO		 dao			= null;
	protected transient ILogger		 logger			= null;

	public JobUtility(JobAbstractDAO dao, ILogger logger)
	{
		this.dao = dao;
		this.logger = logger;
	}


	/**
	 * Validates the job, then collects its blobs and properties, resets their ids, saves the job
	 * as a new row and finally saves each child pointing at the saved job; the job returned is the
	 * one saveORupdate gave back. Errors come as BackendException: a null job (AB_NULL), an id
	 * below 1 (312), or a blank class name or unknown state (318).
	 */
	public Job cloneAndSave(Job job) throws BackendException
	{
		if(job == null) 
		{
			throw new BackendException(JobException.AB_NULL, "The jobBean is null");
		}
		else if(job.getId() < 1L) 
		{
			throw new BackendException(312, "The jobBean does not exists");
		}
		else
		{
			String className = job.getClassName();
			if(className == null || className.trim().isEmpty()) 
			{	
				throw new BackendException(318, "The jobBean className is null or it is invalid");
			}
			else 
			{
				JobStatus status = JobStatus.get(job.getState());
				if(status == null) 
				{	
					throw new BackendException(318, "The jobBean state is null or it is invalid");
				} 

				List<JobBlob> retryBlobs = new ArrayList<JobBlob>();
				JobBlob jb = new JobBlob();
				jb.setJob(job);
				List<JobBlob> blobs = dao.getCntSQL().cmdHome.findByCriteria(jb);
				for(JobBlob b : blobs) 
				{
					dao.getCntSQL().cmdHome.getSession().evict(b);
					try	
					{
						// Reading the stream here means a blob whose content cannot be read is
						// copied with the placeholder text instead of failing the whole copy.
						b.getBinaryStream();
					} 
					catch(Exception e) 
					{
						logger.error("Error while retrieving blob text of email Job: " + job.getId(), e);
						try
						{
							b.setBinaryStream(new ByteArrayInputStream("Blob text not found.".getBytes()));
						}
						catch(IOException e1) 
						{
							logger.error("Error while retrieving blob text of email Job: " + job.getId(), e1);
						}
					}
					b.setId(0L);
					retryBlobs.add(b);
				}

				Set<JobProperty> properties = new HashSet<JobProperty>();
				for(JobProperty jP : job.getJobProperties()) {
					dao.getCntSQL().cmdHome.getSession().evict(jP);
					jP.setId(0L);
					properties.add(jP);
				}

				// The job is saved before its children so that each property and blob can be
				// pointed at the instance saveORupdate returns.
				dao.getCntSQL().cmdHome.getSession().evict(job);
				job.setId(null);
				// The copy always starts in JOB_PENDING with no error, whatever valid state the
				// source job was in.
				job.setState(JobStatus.JOB_PENDING.getValue());
				job.setError(null);
				job = (Job)dao.getCntSQL().cmdHome.saveORupdate(job);

				for(JobProperty jP : properties)
				{
					jP.setJob(job);
					dao.getCntSQL().cmdHome.saveORupdate(jP);
				}

				for(JobBlob blob : retryBlobs)
				{
					blob.setJob(job);
					dao.getCntSQL().cmdHome.saveORupdate(blob);
				}
			}
		}
		
		return job;
	}	
}
