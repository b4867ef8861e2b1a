/*
 * Dispatches queued scheduler jobs. execute must run first, because it sets applicationName,
 * dbUser, the logger and workProperties, which the other methods read. getNextJob takes the
 * scheduler lock row and returns the oldest due pending dispatcher job, marking it executing
 * unless only checking. endJob reloads a job and records its final state, and may also write a
 * result stream. getJobProperties merges stored properties with five derived from the Job.
 * interrupt sets stop, so the next getNextJob returns null without touching the database.
 */
package com.jaldefen.job.backend.scheduler;

import com.jaldefen.job.backend.dao.db.JobAbstractDAO;
import com.jaldefen.job.backend.hbean.Job;
import com.jaldefen.job.backend.hbean.JobProperty;
import com.jaldefen.job.client.ASchedulerInt;
import com.jaldefen.job.client.JobKey;
import com.jaldefen.job.client.WorkPropType;
import com.jaldefen.job.common.bean.WorkPropBean;
import com.jaldefen.pm.dao.db.Global;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.Log;
import com.jaldefen.toolkit.common.enums.IdeasApplications;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

/**
 * Polling job that picks pending dispatcher jobs from scheduler_job,
 * marks them as executing and records their final state.
 * 
 */

public class PollingDispatcherJob extends PollingJob {
	 public static final String COPYRIGHT = 
	 "Licensed Materials - Property of Examplesoft\n" +
	  "5725-T18\n" +
	 "(C)Copyright Examplesoft 2014-2016.\n" +
	  "US Government Users Restricted Rights - Use, duplication or\n" +
	  "disclosure restricted by GSA ADP Schedule Contract with Examplesoft.\n\n";

  // --------------------------> ATTRIBUTI <---------------------------

  protected String            applicationName = null;
  /**
   * Resolved in execute from applicationName; a null result aborts execute.
   */
  protected IdeasApplications ideasApplication = null;

  protected ASchedulerInt aSchedulerInt;
  protected Properties workProperties;
  
  public PollingDispatcherJob() {
	  
  }

  // --------------------------> METODI PUBBLICI <---------------------------
  
  /**
   * Requests the stop and interrupts the scheduler interface, if any.
   */
   public void interrupt() throws Exception {
      stop = true;
      // Forwards the interrupt only when a scheduler interface has been set.
      if (aSchedulerInt!=null)aSchedulerInt.interrupt();
   }

  /**
   * Reads application and realm from the work properties and sets up the DB user and the logger.
   */

  public boolean execute(Properties workProperties, StopProcess stopProcess) throws Exception {
    try {
      applicationName  = workProperties.getProperty(JobKey.APPLICATION_NAME.getValue());
      ideasApplication = IdeasApplications.get(applicationName);
      // An unknown name throws here; the catch logs it and rethrows it with the same message.
      if (ideasApplication==null) throw new Exception("Application name not recognized: '" + applicationName + "'");
      String realmName = workProperties.getProperty(JobKey.REALM.getValue());
      dbUser = Global.getDBUser(applicationName,realmName);
      setLogger(Log.getLog(this.dbUser,IdeasApplications.JOB));
      logger.debug("Application: " + applicationName);
      logger.debug("Realm: " + realmName);
      logger.debug("dbUser: " + dbUser);
      // Puts the resolved DB user back into the caller's Properties under DBUSER, so later readers
      // of the same object see it.
      workProperties.put(JobKey.DBUSER.getValue(), dbUser);
      this.workProperties = workProperties;
    }catch(Exception ex) {
      logger.error("Error during Polling job: " + ex.getMessage(), ex);
      throw new Exception(ex.getMessage(), ex);
    }
    return false;
  }

  /**
   * Retrieves the first pending dispatcher job from scheduler_job and, unless checking only,
   * sets its state to JOB_EXECUTING.
   * @param isCheck if true the main thread call the method in order to check if new tuple is true
   */
  
  
  public Job getNextJob(boolean isCheck) throws Exception {
    // Once stop is set, null is returned before any connection is opened.
    if (stop) {
      logger.info("-----> Stop is requested!");
      return null;
    }

    JobAbstractDAO dao = new JobAbstractDAO(logger);
    Job jobFound = null;
    try
    {
      dao.setConnection(true, dbUser, IdeasApplications.SCHEDULER.getName(), null, applicationName);
      //lock
      dao.lock("PollingDispatcher");
      
      Calendar cal = Calendar.getInstance();
      Date now = cal.getTime();
      Criteria c=dao.getCntSQL().cmdHome.getSession().createCriteria(Job.class);
      // The query matches pending jobs with dispatcher 1 whose fixedDate is null or not after now,
      // lowest id first. For example, id 5 with a fixedDate of tomorrow is skipped and id 7 with
      // no fixedDate is returned. At most 20 rows are read, but only the first is used.
      c.add(Restrictions.eq("state", JobStatus.JOB_PENDING.getValue()));
      c.add(Restrictions.eq("dispatcher", 1L));
      c.add(Restrictions.or(Restrictions.isNull("fixedDate"), Restrictions.le("fixedDate", now)));
      c.addOrder(Order.asc("id"));
      c.setMaxResults(20);
      List<Job> listJob=c.list();
      if (!listJob.isEmpty()){
        jobFound=listJob.get(0);
      }
      // With isCheck true the candidate is returned unchanged; this is a probe for new work.
      if(!isCheck){
        logger.debug("Query executed. Found: " + listJob.size() + " elements to check. DBUser: " +  dbUser);
        if(jobFound!=null){
          // The state and times change on the entity loaded in this session; no explicit save is
          // issued before closeConnection at 440.
          jobFound.setState(JobStatus.JOB_EXECUTING.getValue());
          jobFound.setStartTime(new Date());
          jobFound.setEndTime(null);
          logger.info("Valid job found : " + jobFound.getId() + " - '" + jobFound.getName() + "' - dbUser: " + dbUser + "' state setted to EXECUTING at " + new Date());
        }
      }
    }
    finally
    {
      // The connection is closed even when the query or the lock throws.
      dao.closeConnection();
    }

    return jobFound;
  }

  /**
   * Stores the final state of the job and, if a result stream is given, writes it and sets the state to JOB_DOWNLOAD.
   * @param job Job tuple to update
   * @param is result input stream, closed by this method
   * @return Job
   */
  
  public Job endJob(Job job, Long finalState, InputStream is) throws BackendException{
    JobAbstractDAO dao = new JobAbstractDAO(logger);

    // The caller's total is kept before checkID replaces the job reference, and it is reapplied at
    // 469.
    Long total = job.getTotal();


    try
    {
      dao.setConnection(true, dbUser, IdeasApplications.SCHEDULER.getName(), null, applicationName);
      job = (Job) dao.getCntSQL().cmdHome.checkID(job,true);

      // A null finalState means JOB_EXECUTED (2).
      if (finalState != null) job.setState(finalState);
      else
        job.setState(JobStatus.JOB_EXECUTED.getValue());
      job.setError("");
      job.setEndTime(new Date());
      job.setTotal(total);
      job = (Job)dao.getCntSQL().cmdHome.saveORupdate(job);

      // --- save the result stream
      if(is != null)
      {
        try {
          // available() is the number of bytes readable without blocking; if it fails, the total
          // from 469 stays.
          job.setTotal((long)is.available());
        }catch(Exception e){
          logger.error("Error during set input stream size", e);
        }

        writeResult(job, is, dao);
        // JOB_DOWNLOAD (4) is set on the returned object after the saveORupdate at 470 has already
        // run.
        job.setState(JobStatus.JOB_DOWNLOAD.getValue());
      }
    }
    finally
    {
      // Closing the connection and the stream are each guarded separately, so neither failure
      // hides the other or the returned job.
      try
      {
        dao.closeConnection();
      }
      catch(Exception e) {
      }
      try
      {
        if (is != null) {
          is.close();
        }
      }
      catch(Exception e) {
      }
    }
    return job;
  }


  public List<JobProperty> getJobProperties(Job job)
    throws Exception
  {
    List<JobProperty> jobPropList = null;
    JobAbstractDAO dao = new JobAbstractDAO(logger);
    try
    {
      dao.setConnection(false, dbUser, IdeasApplications.SCHEDULER.getName(), null, applicationName);
      JobProperty jobProperties = new JobProperty();
      jobProperties.setJob(job);
      // Loads stored properties by example, matching on the job.
      jobPropList = dao.getCntSQL().cmdHome.findByCriteria(jobProperties);

    }
    finally {
      try {
        dao.closeConnection();
      }
      catch(Exception e) { logger.error(e);
      }
    }

    // A null result becomes an empty list, so the derived entries below are always appended.
    if (jobPropList == null) {
      jobPropList = new ArrayList<JobProperty>();
    }

    // Five entries are appended after the stored ones and are not persisted: ID, OPERATION,
    // FILE_FORMAT, NAME and APPLICATION_NAME. Each value is stringified with +"", so a null field
    // becomes "null" and id 42 becomes "42".
    JobProperty jp = new JobProperty();
    jp.setName(JobKey.ID.getValue());
    jp.setValue(job.getId()+"");
    jp.setJob(job);
    jobPropList.add(jp);

    jp = new JobProperty();
    jp.setName(JobKey.OPERATION.getValue());
    jp.setValue(job.getOperation()+"");
    jp.setJob(job);
    jobPropList.add(jp);

    jp = new JobProperty();
    jp.setName(JobKey.FILE_FORMAT.getValue());
    jp.setValue(job.getFileFormat()+"");
    jp.setJob(job);
    jobPropList.add(jp);
    
    jp = new JobProperty();
    jp.setName(JobKey.NAME.getValue());
    jp.setValue(job.getName()+"");
    jp.setJob(job);
    jobPropList.add(jp);

    jp = new JobProperty();
    jp.setName(JobKey.APPLICATION_NAME.getValue());
    jp.setValue(job.getApplication()+"");
    jp.setJob(job);
    jobPropList.add(jp);

    return jobPropList;
  }


  public List<WorkPropBean> getInitPropertyList()
  {
    List<WorkPropBean> list = new BeanList();
    // The single required property is the application name, with a default value.
    WorkPropBean applBean  = new WorkPropBean(WorkPropType.STRING.getValue(), 1L, JobKey.APPLICATION_NAME.getValue(), "AccessGovernanceCore");

    list.add(applBean);
    return list;
  }
  

}
