/*
 * Builds one Job row from the work properties and stores it in the pending state. execute first
 * resolves the DB user from the application and realm keys. It then copies each property into the
 * Job, rejecting missing required ones before anything is written. Finally it saves the row in one
 * transaction on a CmdHome opened for dbApplication. getInitPropertyList describes the same
 * property names, with the required ones flagged.
 */
package com.jaldefen.job.backend.scheduler;

import com.jaldefen.job.backend.hbean.Job;
import com.jaldefen.job.client.ACrossJob;
import com.jaldefen.job.client.JobKey;
import com.jaldefen.job.client.WorkPropType;
import com.jaldefen.job.common.bean.WorkPropBean;
import com.jaldefen.pm.dao.CmdHome;
import com.jaldefen.pm.dao.db.Global;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.enums.IdeasApplications;

import java.util.Date;
import java.util.List;
import java.util.Properties;

/**
 * Scheduler job that enqueues a new job built from its work properties.
 * 
 */
public class CreateJob extends ACrossJob
{
   public static final String COPYRIGHT = 
   "Licensed Materials - Property of Examplesoft\n" +
    "5725-T18\n" +
   "(C)Copyright Examplesoft 2014-2016.\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Examplesoft.\n\n";


  public CreateJob()
  {
    super();
  }

  public boolean execute(Properties workProperties, StopProcess stopProcess) throws Exception
  {
    try
    {
      // Application and realm come from the JobKey entries, not the job's own properties; a
      // BackendException is logged and rethrown wrapped.
      dbUser = Global.getDBUser(workProperties.getProperty(JobKey.APPLICATION_NAME.getValue()),workProperties.getProperty(JobKey.REALM.getValue()));
    }catch(BackendException e){
      logger.error("Error during CreateJob: " + e.getMessage(),e);
      throw new Exception(e);
    }
    Job job = new Job();
    
    //--- name
    String name = workProperties.getProperty("name");
    // Each setter runs before its null check, but a failed check throws before any transaction
    // opens, so the partly filled Job is never saved.
    job.setName(name);
    if (name==null) {
      logger.error("'name' is required");
      throw new Exception("'name' is required");
    } 

    //--- description
    String description = workProperties.getProperty("description");
    job.setDescription(description);
    
    //--- operation
    Long operation = Long.valueOf(String.valueOf(workProperties.get("operation")));
    // get is used rather than getProperty, so a non-String value such as a Long is accepted
    // through String.valueOf. A missing key becomes "null", and Long.valueOf then throws
    // NumberFormatException before the range check. For example, "-1" is rejected below, while "0"
    // is accepted.
    job.setOperation(operation);
    if (operation < 0) {
      logger.error("'operation' " + operation + " is not valid");
      throw new Exception("'operation' " + operation + " is not valid");
    }
    
    //--- application
    String application = workProperties.getProperty("application");
    job.setApplication(application);
    if (application == null) {
      logger.error("'application' is required");
      throw new Exception("'application' is required");
    }
    // An unrecognised application name leaves the ideasApplication id unset, but the raw
    // application string is still stored.
    IdeasApplications ideasApplication = IdeasApplications.get(application);
    if (ideasApplication != null) job.setIdeasApplication(ideasApplication.getId());

    //--- userId
    String user = workProperties.getProperty("user");
    job.setUserId(user);
    if (user == null) {
      logger.error("'user' is required");
      throw new Exception("'user' is required");
    }

    //--- className
    String className = workProperties.getProperty("className");
    job.setClassName(className);
    if (className == null) {
      logger.error("'className' is required");
      throw new Exception("'className' is required");
    }

    //--- dbApplication
    String dbApplication = workProperties.getProperty("dbApplication");
    // dbApplication is never set on the Job; it only selects the database that the CmdHome at 206
    // opens.
    if (dbApplication == null) {
      logger.error("'dbApplication' is required");
      throw new Exception("'dbApplication' is required");
    }

    //--- attr1 
    String attr1 = workProperties.getProperty("attr1");
    // attr1 to attr5 are optional and may be stored as null.
    job.setAttr1(attr1);
    //--- attr2 
    String attr2 = workProperties.getProperty("attr2");
    job.setAttr2(attr2);
    //--- attr3 
    String attr3 = workProperties.getProperty("attr3");
    job.setAttr3(attr3);
    //--- attr4 
    String attr4 = workProperties.getProperty("attr4");
    job.setAttr4(attr4);
    //--- attr5 
    String attr5 = workProperties.getProperty("attr5");
    job.setAttr5(attr5);

    
    CmdHome cmdHome = new CmdHome(dbApplication, logger);
    try
    {
      @SuppressWarnings("unused") String realm = workProperties.getProperty("realm");
      cmdHome.openTransaction(dbUser);
      // The enqueue time is the save time, and the state is JOB_PENDING (0).
      job.setEnqueueTime(new Date());
      job.setState(JobStatus.JOB_PENDING.getValue());
      cmdHome.saveORupdate(job);
      cmdHome.closeTransaction(true);
      // On success the method returns false after commit; failures are reported only by
      // exceptions.
      return false;
    }catch(Exception ex){
      // Closes with false, the opposite of the commit path at 214, before logging and rethrowing.
      cmdHome.closeTransaction(false);
      logger.error("Scheduler: " + ex.toString(), ex);
      throw new Exception(ex);
    }
  }
  
  public List<WorkPropBean> getInitPropertyList()
  {
    // Lists 12 descriptors in a fixed order. The second argument is 1 for exactly the six keys
    // that execute rejects when missing and 0 for the other six. operation is typed LONG to match
    // its parse.
    List<WorkPropBean> list = new BeanList();

    WorkPropBean nameBean  = new WorkPropBean(WorkPropType.STRING.getValue(), 1L, "name", null);
    WorkPropBean descrBean  = new WorkPropBean(WorkPropType.STRING.getValue(), 0L, "description", null);
    WorkPropBean opeBean  = new WorkPropBean(WorkPropType.LONG.getValue(), 1L, "operation", null);
    WorkPropBean appBean  = new WorkPropBean(WorkPropType.STRING.getValue(), 1L, "application", null);
    WorkPropBean userBean  = new WorkPropBean(WorkPropType.STRING.getValue(), 1L, "user", null);
    WorkPropBean classBean  = new WorkPropBean(WorkPropType.STRING.getValue(), 1L, "className", null);
    WorkPropBean dbApplBean  = new WorkPropBean(WorkPropType.STRING.getValue(), 1L, "dbApplication", null);
    WorkPropBean attr1Bean  = new WorkPropBean(WorkPropType.STRING.getValue(), 0L, "attr1", null);
    WorkPropBean attr2Bean  = new WorkPropBean(WorkPropType.STRING.getValue(), 0L, "attr2", null);
    WorkPropBean attr3Bean  = new WorkPropBean(WorkPropType.STRING.getValue(), 0L, "attr3", null);
    WorkPropBean attr4Bean  = new WorkPropBean(WorkPropType.STRING.getValue(), 0L, "attr4", null);
    WorkPropBean attr5Bean  = new WorkPropBean(WorkPropType.STRING.getValue(), 0L, "attr5", null);

    list.add(nameBean);
    list.add(descrBean);
    list.add(opeBean);
    list.add(appBean);
    list.add(userBean);
    list.add(classBean);
    list.add(dbApplBean);
    list.add(attr1Bean);
    list.add(attr2Bean);
    list.add(attr3Bean);
    list.add(attr4Bean);
    list.add(attr5Bean);

    return list;
  }
}
