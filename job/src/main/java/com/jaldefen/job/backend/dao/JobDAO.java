/*
 * Maps job beans to the stored Job, JobProperty and JobBlob records and runs each request through
 * the inherited cntSQL.cmdHome. Every public method first uses the converter to turn the incoming
 * bean into a Job. Reads scope jobs by application and turn some bean fields into range or IN
 * criteria. Writes overwrite fields such as state, times and fixed date before saving.
 * findProperties and getBlob read the application from the inherited clientInfo, so it must be set
 * before they are called, while insertBlob falls back to a default. retry chains several of these
 * steps and commits partway through.
 */
package com.jaldefen.job.backend.dao;

import com.jaldefen.job.backend.dao.db.JobAbstractDAO;
import com.jaldefen.job.backend.hbean.Job;
import com.jaldefen.job.backend.hbean.JobBlob;
import com.jaldefen.job.backend.hbean.JobProperty;
import com.jaldefen.job.backend.scheduler.JobStatus;
import com.jaldefen.job.backend.utility.JobBlobType;
import com.jaldefen.job.backend.utility.JobConstants;
import com.jaldefen.job.backend.utility.JobNames;
import com.jaldefen.job.backend.utility.JobUtility;
import com.jaldefen.job.common.bean.JobBean;
import com.jaldefen.job.common.bean.PropertyBean;
import com.jaldefen.job.common.enums.SeqOrder;
import com.jaldefen.job.common.errorhandling.JobException;
import com.jaldefen.logger.ILogger;
import com.jaldefen.pm.entity.Bean;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.enums.IdeasApplications;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/** 
 * DAO for <code>Job</code> objects. <br>
 */
public class JobDAO extends JobAbstractDAO {
	public static final String COPYRIGHT="Licensed Materials - Property of IBM\n5725-T18\n"+
	 "(C)Copyright IBM Corp. 2014-2016.\n"+
 	 "US Government Users Restricted Rights - Use, duplication or\n"+
     "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n"; 

	/**
	 * Constructor. Create an instances of<code>JobDAO</code>
	 * 
	 * @param logger 
	 * @throws BackendException 
	 * 
	 */
	public JobDAO(ILogger logger) throws BackendException{
		super(logger);
	}
	/**
	 * prepare an instances of <code>JobDAO</code> and open a connecion 
	 * 
	 * @param commit
	 * @param IdentityStore
	 * @param lastModUser 
	 * @param cod_oper, name of operation 
	 * @param applicationId 
	 * @throws BackendException 
	 * 
	 */
	public void setConnection(boolean commit, String IdentityStore, String lastModUser,String cod_oper,String applicationId) throws BackendException {
		// The application id string is resolved to its enum and mapped through the inherited
		// getApplication before the base class opens the connection.
		super.setConnection(commit, IdentityStore, lastModUser,cod_oper, getApplication(IdeasApplications.get(applicationId)));
	}
	/**
	 * Read a list of <code>JobBean</code> object, 
	 * filtered by jobBean and the application. <br>
	 * The data are anded.
	 * 
	 * @param jobBean
	 * @param ideasApplication
	 * @param paging
	 * 
	 * @return list of <code>JobBean</code> object
	 * 
	 * @throws Exception
	 *  
	 */
	@SuppressWarnings("unchecked")
	public BeanList<JobBean> find(JobBean jobBean, IdeasApplications ideasApplication, Paging paging) throws Exception {
		logger.debug(JobNames.START);
		// A null filter becomes an empty bean, so the query then limits only by application and
		// the attr5 rule, and sorts newest first by id.
		if(jobBean==null) jobBean = new JobBean();
		Job job = (Job) jobConverter.AB2HB(jobBean);
		job.addOrder("id",SeqOrder.DOWN);
		job.setIdeasApplication(ideasApplication.getId());
		// Unless the filter explicitly asks for attr5 equal to "bulk", bulk jobs are hidden: the
		// two OR criteria keep rows whose attr5 is null or differs from "bulk".
		if(job.getAttr5()==null || !job.getAttr5().equals("bulk")) {
			job.addOrCriteria("attr5", null,Bean.IS_NULL);
			job.addOrCriteria("attr5","bulk", Bean.NE);
		}
		// For email jobs filtered on either error state, the single state value is cleared and
		// replaced by an IN over both error states. Searching for JOB_ERROR therefore also returns
		// jobs already resent after an error, and the reverse.
		if(job.getClassName()!=null && job.getClassName().equals(JobConstants.EMAIL_JOB_CLASSNAME) && job.getState()!=null &&
				(job.getState().equals(JobStatus.JOB_ERROR.getValue()) || job.getState().equals(JobStatus.JOB_ERROR_BUT_RESENT.getValue()))) {
			job.setState(null);
			job.addInCriteria("state", JobStatus.JOB_ERROR.getValue());
			job.addInCriteria("state", JobStatus.JOB_ERROR_BUT_RESENT.getValue());
			
		}
		// The filter's start time becomes a lower bound (startTime >= value); clearing the field
		// first means it is applied only as this bound.
		Date startTimeCriteria = job.getStartTime();
		if(startTimeCriteria!=null) {
			job.setStartTime(null);
			job.addCriteria("startTime", startTimeCriteria,Bean.GE);
		}
		// The end time works the same way but as an upper bound (endTime <= value).
		Date endTimeCriteria = job.getEndTime();
		if(endTimeCriteria!=null) {
			job.setEndTime(null);
			job.addCriteria("endTime", endTimeCriteria,Bean.LE);
		}
		List<Job> list = cntSQL.cmdHome.findByCriteria(job, paging);
		BeanList<JobBean> result = (BeanList<JobBean>)jobConverter.list2BeanList(list);
		logger.debug(JobNames.STOP);
		return result;
	}

	/**
	 * update a <code>JobBean</code> object.<br>
	 * 
	 * @param JobBean jobBean
	 * @throws Exception
	 */
	public void update(JobBean jobBean) throws Exception{
		logger.debug(JobNames.START);
		Job job = (Job) jobConverter.AB2HB(jobBean);
		// fixedDate defaults to the current time when the bean has none, so every update stamps a
		// date.
		job.setFixedDate(jobBean.getFixedDate()!=null ? jobBean.getFixedDate(): new Date());
		cntSQL.cmdHome.saveORupdate(job);
		logger.debug(JobNames.STOP);
	}
	/**
	 * remove a <code>JobBean</code> object.<br>
	 * 
	 * @param jobBean
	 * 
	 * @throws BackendException
	 */
	public void delete(JobBean jobBean) throws BackendException{
		logger.debug(JobNames.START);
		Job job = (Job) jobConverter.AB2HB(jobBean);
		// When the checked job comes back without a key, the method returns without removing
		// anything. Deleting a job that is not found is therefore not an error, and the closing
		// debug line is skipped.
		job=(Job) cntSQL.cmdHome.checkID(job,false);
		if (job.getKey()==null){
			return;
		}
		cntSQL.cmdHome.remove(job);
		logger.debug(JobNames.STOP);
	}

	 /**
	  * insert a <code>JobBean</code> object.<br>
	  * 
	  * @param jobBean
	  *
	  *
	  * @return the <code>JobBean</code> object inserted
	  * @throws BackendException
	  */
	public JobBean insert(JobBean jobBean, BeanList<PropertyBean> jobPropertyBeanList, IdeasApplications applications) throws BackendException{
		logger.debug(JobNames.START);
		Job job =(Job) jobConverter.AB2HB(jobBean);
		job.setIdeasApplication(applications.getId());
		// Whatever name, state, times and error the bean carried are overwritten. A new job always
		// starts pending, unqueued and without error, and is named Job_ followed by the
		// millisecond clock.
		job.setName("Job_"+System.currentTimeMillis());
		job.setState(JobStatus.JOB_PENDING.getValue());
		job.setEnqueueTime(null);
		job.setError(null);
		job.setEndTime(null);
		job.setStartTime(null);
		job.setFixedDate(jobBean.getFixedDate()!=null ? jobBean.getFixedDate(): new Date());
		// The saved instance is kept because the properties below are attached to it.
		job = (Job) cntSQL.cmdHome.saveORupdate(job);
		// the columns left to their defaults (runnable, dispatcher) come back in the job returned
		cntSQL.cmdHome.getSession().refresh(job);
		
		// Properties are saved one by one after the job. A failure in any of them is logged and
		// reported as code 701, but by then the job row has already been saved.
		try {
			if(jobPropertyBeanList != null) {
				Iterator<PropertyBean> it = jobPropertyBeanList.iterator();
				PropertyBean propertyBean;
				while( it.hasNext()) {
					propertyBean = it.next();
					JobProperty jobProperty = propBean2jobProp(propertyBean);
					// Each property takes the job's application id and the saved job as its
					// parent.
					jobProperty.setIdeasApplication(job.getIdeasApplication());
					jobProperty.setJob(job);
					cntSQL.cmdHome.saveORupdate(jobProperty);
				}
			}
		} catch(Exception e) {
			logger.error(JobNames.ERROR+e.toString(),e);
			throw new  BackendException(701);
		}
		logger.debug(JobNames.STOP);
		// The returned bean is converted from the refreshed job, so it includes the database
		// defaults.
		return (JobBean) jobConverter.HB2AB(job);
	}
	@SuppressWarnings("unchecked")
	public BeanList<PropertyBean> findProperties(PropertyBean propBean, JobBean jobBean, Paging paging) throws BackendException {
		// job is mandatory
		if(jobBean==null)
			throw new  BackendException(JobException.AB_NULL);
		logger.debug(JobNames.START);
		Job job = (Job) jobConverter.AB2HB(jobBean);
		// The application comes from clientInfo, which JobDirect.findProperty sets first; if no
		// client application is set, the call fails here before any query runs.
		job.setIdeasApplication(clientInfo.getClientApplication().getId());
		try {
			// Any exception from resolving the job is logged and reported as OBJECT_NOT_UNIQUE.
			job=(Job) cntSQL.cmdHome.checkID(job,true);
		} catch (Exception e) {
			logger.error(JobNames.ERROR+e.toString(),e);
			throw new  BackendException(JobException.OBJECT_NOT_UNIQUE);
		}
		// A null property filter returns every property of the job.
		if (propBean == null) {
			propBean = new PropertyBean();
		}
		JobProperty jobProperty = propBean2jobProp(propBean);
		jobProperty.setJob(job);
		List<JobProperty> list = cntSQL.cmdHome.findByCriteria(jobProperty, paging);
		BeanList<PropertyBean> bl = (BeanList<PropertyBean>)jobConverter.list2BeanList(list);
		logger.debug(JobNames.STOP);
		return bl;
	}

	/**
	 * Copies only the non-null fields, so the result carries just what the bean set. It is used
	 * both as a query filter and as a row to save.
	 */
	private JobProperty propBean2jobProp(PropertyBean propBean) {
		JobProperty jobProperty = new JobProperty();
		if( propBean.getId() != null)
			jobProperty.setId(propBean.getId());
		if( propBean.getName() != null)
			jobProperty.setName(propBean.getName());
		if( propBean.getValue() != null)
			jobProperty.setValue(propBean.getValue());
		if( propBean.getDescription() != null)
			jobProperty.setDescription(propBean.getDescription());
		if( propBean.getAttr1() != null)
			jobProperty.setAttr1(propBean.getAttr1());
		return jobProperty;
	}
	/**
	 * read a <code>JobBlob</code> object.<br>
	 * 
	 * @param jobBean
	 * 
	 * @exception Exception, in case of errors
	 * 
	 */
	public JobBlob getBlob(JobBean jobBean) throws Exception{
		// With the SINGLETON type and no name, the lookup returns the job's blobs without
		// filtering by name or type.
		return getBlob(jobBean,null, JobBlobType.SINGLETON);
	}
		
	/**
	 * Read a <code>JobBlob</code> object.<br>
	 * 
	 * @param jobBean
	 * 
	 * @exception BackendException, in case of errors
	 * 
	 */
	@SuppressWarnings("unchecked")
	public JobBlob getBlob(JobBean jobBean, String name, JobBlobType type) throws BackendException{
		if(jobBean==null || jobBean.getId()==null)
			throw new BackendException(JobException.UNEXPECTED_ERROR);
		Job job =(Job) jobConverter.AB2HB(jobBean);
		job.setIdeasApplication(clientInfo.getClientApplication().getId());
		job=(Job) cntSQL.cmdHome.checkID(job,true);
		JobBlob blob = new JobBlob();
		blob.setJob(job);
		// Name and type are added to the filter only for non-singleton types; with SINGLETON or a
		// null type, every blob of the job matches.
		if(type!=null && type.getValue()!=JobBlobType.SINGLETON.getValue()) {
			blob.setName(name);
			blob.setType(type.getValue());
		}
		List<JobBlob> l=cntSQL.cmdHome.findByCriteria(blob);
		try {
			// When no blob is stored, the result carries a short text instead. A runnable value of
			// 0 gives "Operation stopped.", and any other value, including null, gives "Operation
			// completed.".
			if(l.size()==0) {
				if(job.getRunnable()!=null && job.getRunnable().equals(0L))
					blob.setBinaryStream(new ByteArrayInputStream("Operation stopped.".getBytes()));
				else blob.setBinaryStream(new ByteArrayInputStream("Operation completed.".getBytes()));
			} else if (l.size()==1) {			
				blob.setBinaryStream(l.get(0).getBinaryStream());
			} else {
				// Several blobs are chained in the order findByCriteria returns them. For example,
				// A, B and C become ((A then B) then C), so they are read back to back as one
				// stream.
				blob.setBinaryStream(l.get(0).getBinaryStream());
				for(int i=1;i<l.size();i++) {
					blob.setBinaryStream(new SequenceInputStream(blob.getBinaryStream(),l.get(i).getBinaryStream())); 
				}
			}
		} catch(Exception e) {
			logger.error(e.getMessage());
			throw new BackendException("JobDAO - getBlob - ERROR");
		}
        // The returned blob is a new object built for reading, not a stored row. Only its job and
        // stream are set, plus name and type for non-singleton requests.
        return blob;
	}
	
	/**
	 * Insert a <code>JobBlob</code> object.<br>
	 * 
	 * @param jobBean
	 * 
	 * @exception BackendException, in case of errors
	 * 
	 */
	public JobBlob insertBlob(JobBean jobBean, String name, JobBlobType type, InputStream data) throws BackendException {
		
		if(jobBean == null || jobBean.getId()==null)
			throw new BackendException(JobException.UNEXPECTED_ERROR);
		Job job =(Job) jobConverter.AB2HB(jobBean);
		
		// Unlike getBlob and findProperties, a missing client application does not fail here.
		IdeasApplications appl = clientInfo.getClientApplication() != null ? clientInfo.getClientApplication() : IdeasApplications.ACCESSGOVERNANCECORE;
		
		// se l'application non e' settata prende default
		job.setIdeasApplication(appl.getId());
	
		job=(Job) cntSQL.cmdHome.checkID(job,true);
		JobBlob blob = new JobBlob();
		blob.setJob(job);
		blob.setName(name);
		// type must not be null here, unlike in getBlob.
		blob.setType(type.getValue());
		
		logger.debug("  ADDING BLOB : " + name + " TYPE: " + type.getValue());

		try {
			// Any exception from attaching the stream is logged and rethrown as a generic backend
			// error.
			blob.setBinaryStream(data);
		} catch (Exception e) {
			logger.error("JobDAO - insertBlob - ERROR", e);
			throw new BackendException("JobDAO - insertBlob - ERROR");
		}
		
		blob = (JobBlob) this.getCntSQL().cmdHome.saveORupdate(blob, false);
		
        return blob;
	}

	/**
	 * Resend an email notification job in error state.<br>
	 * The job is cloned and saved as a new job; the original job is marked as resent
	 * and linked to the new one.
	 * 
	 * @param jobBean
	 * 
	 * @throws BackendException
	 */
	public void retry(JobBean jobBean) throws BackendException {
		// Checks run in this order: null bean, missing id (312), blank class name (318), any class
		// other than the email job (999), unknown state (318), any state other than JOB_ERROR
		// (999). A job already marked as resent therefore cannot be retried again.
		if(jobBean==null)
			throw new BackendException(JobException.AB_NULL, "The jobBean is null");
		if(jobBean.getId()==null)
			throw new BackendException(312, "The jobBean does not exists");
		String className = jobBean.getClassName();
		if(className==null || className.trim().isEmpty())
			throw new BackendException(318, "The jobBean className is null or it is invalid");
		if(!className.equalsIgnoreCase(JobConstants.EMAIL_JOB_CLASSNAME))
			throw new BackendException(999, "This className is not supported: " + className);
		JobStatus status = JobStatus.get(jobBean.getState());
		if(status==null)
			throw new BackendException(318, "The jobBean state is null or it is invalid");
		if(!status.equals(JobStatus.JOB_ERROR))
			throw new BackendException(999, "This status is not supported: " + status.name());
		
		Job job =(Job) jobConverter.AB2HB(jobBean);
		job=(Job) this.getCntSQL().cmdHome.checkID(job,true);
		// The id and error are kept here so they can be restored on the original after cloning.
		Long originalId = job.getId();
		String originalError = job.getError();
		
		JobUtility jobUtility = new JobUtility(this, logger);
		Job retryJob = jobUtility.cloneAndSave(job);
		
		// the clone must not keep the retry link of the original
		JobProperty retryjP = new JobProperty();
		retryjP.setJob(retryJob);
		retryjP.setName(JobConstants.RETRY_NOTIFICATION_ID);
		this.getCntSQL().cmdHome.deleteByCriteria(retryjP);
		
		// link the clone to the original job
		Set<JobProperty> properties = retryJob.getJobProperties();
		JobProperty jP = new JobProperty();
		jP.setName(JobConstants.ORIGINAL_NOTIFICATION_ID);
		// ORIGINAL_NOTIFICATION_ID stores the original id as text, e.g. "42". Adding it to the
		// clone's in-memory set keeps that set consistent with the saved row.
		jP.setValue(String.valueOf(originalId));
		jP.setJob(retryJob);
		properties.add(jP);
		this.getCntSQL().cmdHome.saveORupdate(jP);
		
		// A clone without a name gets JobEmail_ plus the millisecond clock, and attr4 is set to
		// the text "true".
		if(retryJob.getName()==null || retryJob.getName().trim().isEmpty())
			retryJob.setName("JobEmail_"+System.currentTimeMillis());
		retryJob.setAttr4(String.valueOf(Boolean.TRUE));
		this.getCntSQL().cmdHome.saveORupdate(retryJob);
		// The clone is committed before the original is touched, so if marking the original fails
		// afterwards, the new job still exists.
		this.getCntSQL().cmdHome.commit();
		
		// mark the original job as resent and link it to the clone
		job.setId(originalId);
		job.setError(originalError);
		job=(Job) this.getCntSQL().cmdHome.checkID(job,true);
		job.setState(JobStatus.JOB_ERROR_BUT_RESENT.getValue());
		this.getCntSQL().cmdHome.saveORupdate(job);
		
		JobProperty originaljP = new JobProperty();
		originaljP.setJob(job);
		originaljP.setName(JobConstants.RETRY_NOTIFICATION_ID);
		// Any earlier RETRY_NOTIFICATION_ID on the original is deleted before one pointing at the
		// new clone's id is saved, so the original keeps a single link to its latest retry. Unlike
		// the clone, these last writes are not committed here.
		this.getCntSQL().cmdHome.deleteByCriteria(originaljP);
		originaljP.setValue(String.valueOf(retryJob.getId()));
		this.getCntSQL().cmdHome.saveORupdate(originaljP);
	}

}
