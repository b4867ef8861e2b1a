/*
 * Scans the job table for the next pending job to run, then records how each run ends, fails or
 * respawns on its cron schedule. getNextJob opens a locked connection, loads the jobs for this
 * application, filtered by connection mode, and picks the first due job whose id is above the last
 * one started. This makes the scheduler rotate through jobs in id order. The static lastExJobId
 * and the instance field firstLocalFoundJob track that rotation, and checkLoop uses them to stop
 * once a round wraps back onto jobs already taken. endJob, errorJob and addCronJob each open their
 * own connection, reload or save the job, and close it in a finally block.
 */
package com.jaldefen.job.backend.scheduler;

import com.jaldefen.job.backend.dao.db.JobAbstractDAO;
import com.jaldefen.job.backend.hbean.Job;
import com.jaldefen.job.backend.utility.ConcurrentException;
import com.jaldefen.job.client.JobKey;
import com.jaldefen.job.client.WorkPropType;
import com.jaldefen.job.common.bean.WorkPropBean;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.cron.FrequencyType;
import com.jaldefen.toolkit.common.enums.IdeasApplications;

import java.io.InputStream;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Query;

public class PollingScannerJob extends PollingJob {
	public static String POLLING_GRUOP = "pollingGroup";
	private String CONNECTIONMODE = "connectionMode";
	/**
	 * Static, so every scanner instance in the JVM shares the id of the last job it started.
	 */
	private static long lastExJobId = -1;
	/**
	 * Id of the first job taken in the current round; -1 means no round is in progress.
	 */
	private long firstLocalFoundJob = -1;
	/**
	 * Static, so stuck connector jobs are reset once for the class, not once per instance.
	 */
	private static boolean isFirstExecution = true;
	public final static String COPYRIGHT = "Licensed Materials - Property of Examplesoft\n" +
	            "5725-T18\n" +
	            "(C)Copyright Examplesoft Corp. 2014-2016.\n" +
	            "US Government Users Restricted Rights - Use, duplication or\n" +
	            "disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.\n\n";
	
	@Override
	protected Job getNextJob(boolean isCheck) throws Exception {
	
		if(stop) {
			logger.info("-----> Stop is requested!");
			return null;
           }
		Job job=null;
		// Every query below is limited to jobs of this scanner's application.
		String where=" and ideasApplication="+ideasApplication.getId()+" ";
		Integer connectionMode =(Integer) workProperties.get(CONNECTIONMODE);
		JobAbstractDAO dao= new JobAbstractDAO(logger);
		Job temp;
		try
	    {
			dao.setConnection(true,dbUser,IdeasApplications.SCHEDULER.getName(),null,applicationName);
			// The named lock is taken before the stale-job reset and the scan, so these steps run
			// together under it.
			dao.lock("PollingScannerJob");

			if(isFirstExecution) {
				updateConnectorJobStatus(dao);
			}

			Query q = dao.getCntSQL().cmdHome.getSession().createQuery(" from com.jaldefen.job.backend.hbean.Job as lavoro" +
				                  " where dispatcher = 0 "+where+" order by id asc ");
			// With no connectionMode every job with dispatcher 0 qualifies; 2 keeps operations
			// above 100 and any other value keeps those below 100, so operation 100 is skipped by
			// both filtered modes.
			if(connectionMode != null){
				if(connectionMode==2)
					q = dao.getCntSQL().cmdHome.getSession().createQuery(" from com.jaldefen.job.backend.hbean.Job as lavoro" +
					" where dispatcher = 0 and lavoro.operation > 100 "+where+" order by id asc ");
				else
					q = dao.getCntSQL().cmdHome.getSession().createQuery(" from com.jaldefen.job.backend.hbean.Job as lavoro" +
						" where dispatcher = 0 and lavoro.operation < 100 "+where+"  order by id asc ");
			} 
			List<Job> listJob= q.list();
				
			logger.debug("Query executed. Found: "+listJob.size()+" elements to check. DBUser: "+dbUser);
			// The first due job is kept as a fallback, and the first due job with an id above
			// lastExJobId replaces it and ends the loop. For example, with due ids 3, 5, 8 and
			// lastExJobId 5 the result is 8; with lastExJobId 8 no id is higher, so it wraps to 3.
			for(int i=0;i<listJob.size(); i++) {
				temp=listJob.get(i);
				if(temp.getRunnable()==1 && temp.getState()==0  && checkDelay(temp)){
					if(job == null)
						job=temp;
					if(temp.getId()> lastExJobId) {
						job=temp;
						break;
					}
				}
			}
			// In check mode the candidate is returned without being marked or affecting the round
			// state.
			if(isCheck)
				return job;
			if(job==null) {
				logger.debug("Valid job not found!");
				firstLocalFoundJob = -1;
				return job;
			}
			// A wrapped round ends with null, and the round marker is cleared so the next call
			// starts a new one.
			if(this.checkLoop(lastExJobId, firstLocalFoundJob, job)) {
				firstLocalFoundJob = -1;
				return null;
			}
		
			job.setState(JobStatus.JOB_EXECUTING.getValue());
			job.setStartTime(new Date());
			job.setEndTime(null);
			// Recording the id here makes the next scan prefer a higher id.
			lastExJobId=job.getId();
			logger.info("Valid job found : "+job.getId()+" - '"+job.getName()+ "' - dbUser: "+dbUser+" state setted to EXECUTING at "+new Date());
		} finally {
			dao.closeConnection();
		}
		// Only the first job of a round is stored, so later picks in the same round can be tested
		// against it.
		if(firstLocalFoundJob < 0 && job != null) firstLocalFoundJob = job.getId();
		return job;
				   
	}
	
	
	// Tells whether the scan has wrapped around to jobs already handled in this round
	private boolean checkLoop(long lastExecuted, long firstExecuted, Job todoJob) {
		// Before any job has been taken in this round, nothing can be a repeat.
		if(firstExecuted < 0) return false;
		if(firstExecuted == todoJob.getId()) return true;
		if(lastExecuted == todoJob.getId()) return true;
		
		// Example: first 5 and last 9 make ids 6 to 9 repeats. If the ids have wrapped, say first
		// 9 and last 3, any id from 9 upward is a repeat.
		if(firstExecuted < lastExecuted) {
			return todoJob.getId()> firstExecuted && todoJob.getId() <= lastExecuted;
		} else if(lastExecuted < firstExecuted) {
			return todoJob.getId() >= firstExecuted;
		}
		return false;
	}

	
	
	
@Override
protected Job endJob(Job job,Long finalState, InputStream is) throws BackendException {
		
		JobAbstractDAO dao= new JobAbstractDAO(logger);
		try{
			dao.setConnection(true,dbUser,IdeasApplications.SCHEDULER.getName(),null,applicationName);
			// The job is reloaded through checkID before its end state is written.
			job = (Job)dao.getCntSQL().cmdHome.checkID(job,true);
				if(finalState==null) finalState=JobStatus.JOB_PENDING.getValue();
				job.setState(finalState);
				// Jobs without a cron respawn get runnable 0, so the scan never picks them again.
				if(job.getCronRespawn() == null || job.getCronRespawn().isEmpty()) job.setRunnable(0L);
				job.setEndTime(new Date());
				job=(Job)dao.getCntSQL().cmdHome.saveORupdate(job);
			if(is!=null){
			try{
					// available() only gives the bytes readable without blocking, so the total is
					// an estimate of the result size.
					job.setTotal((long)is.available());
				}catch (Exception ex) {
					logger.error("Error during set input stream size",ex);
				}
				writeResult(job, is, dao);
					// This state is set on the returned object after the save above.
					job.setState(JobStatus.JOB_DOWNLOAD.getValue());
			}
		}finally{
			// Close errors are ignored so they cannot hide the result or an earlier exception.
			try{
				dao.closeConnection();	
			}catch (Exception e) {
			}	
			try{
				if(is!=null)
					is.close();
			}catch (Exception e) {
			}	
		}
		
			return job;	
	}

@Override
protected void errorJob(Job job, Exception job_error) throws BackendException {

	// Only ConcurrentException is handled here; any other error goes to the superclass.
	if( ! (job_error instanceof ConcurrentException)) {
		super.errorJob(job, job_error);
		return;
	}
	
	logger.error("JobID: "+job.getId()+" Error: "+ job_error.getMessage(),job_error);
	JobAbstractDAO dao= new JobAbstractDAO(logger);
	try{
		// A concurrency clash puts the job back to pending so a later scan can pick it up again.
		job.setState(JobStatus.JOB_PENDING.getValue());
		job.setEndTime(new Date());
		String excMessage = job_error.getMessage();
		if(excMessage == null) {
			excMessage = job_error.toString();
		}
		if (excMessage == null)
			excMessage = "";
		else if (excMessage.length() > 200)
			excMessage = excMessage.substring(0, 200);
		
		String error = job.getError();
		if (error == null)
			error = "";
		else if (error.length() > 800)
			error = error.substring(0, 800);
		job.setError(error+ " - "+ excMessage);
		dao.setConnection(true,dbUser,IdeasApplications.SCHEDULER.getName(),null,applicationName);
		dao.getCntSQL().cmdHome.saveORupdate(job);
		logger.debug(" Job "+job.getId()+" - "+job.getName()+ " state setted to ERROR at "+new Date());
	}finally{
		try{
			dao.closeConnection();	
		}catch (Exception e) {
		}	
	}
}
	
	
	
	@Override
	protected Job addCronJob(Job job) throws BackendException {
				// Jobs with no cron, an empty cron or "NEVER" return null and are not rescheduled.
				if (job.getCronRespawn() != null && !job.getCronRespawn().equals("NEVER") && !job.getCronRespawn().isEmpty()) {
					Date fixDate = job.getFixedDate();
					if(null == fixDate) {
						fixDate = new Date();
						logger.debug("if fixdate null ---------------------> update fixdate job_id:  "+job.getId());
					}
					logger.debug("---------------------> update fixdate del job:  "+job.getId());
					JobAbstractDAO dao= new JobAbstractDAO(logger);
					try{
						dao.setConnection(true,dbUser,IdeasApplications.SCHEDULER.getName(),null,applicationName);
						
						Set<Map.Entry<FrequencyType, String>> entrySet = FrequencyType.frequencyStrings.entrySet();
						FrequencyType frequencyType = null;
						// The cron string is matched case-insensitively against the known
						// frequency strings; if several match, the last one wins.
						for (Map.Entry<FrequencyType, String> entry : entrySet) {
							String value = entry.getValue();
							if(value.equalsIgnoreCase(job.getCronRespawn()))
							{
								frequencyType = entry.getKey();
							}
						}
						
						Instant instant = fixDate.toInstant();
	
						LocalDate now = LocalDate.now();
						LocalDateTime nowTime = LocalDateTime.now();
						
						LocalDate fixDateConv = Instant.ofEpochMilli(fixDate.getTime()).atZone(ZoneId.systemDefault()).toLocalDate();
						// A fixed date on a past local day is moved to now, so the next run is
						// computed from today.
						if(fixDateConv.isBefore(now)){
							fixDate = new Date();
						}
						// Built from the instant taken before any reset, so it still holds the
						// original time of day.
						LocalDateTime fixDate2 = LocalDateTime.ofInstant(instant, ZoneId.systemDefault());
						// For frequencies of a day or longer, the job keeps its original hour and
						// minute and its seconds are zeroed. For example, a daily job fixed
						// yesterday at 02:30 is recomputed from today at 02:30:00.
						if(frequencyType.equals(FrequencyType.TWENTYFOUR_HOURS) || frequencyType.equals(FrequencyType.ONE_WEEK) || frequencyType.equals(FrequencyType.ONE_MONTH) || frequencyType.equals(FrequencyType.ONE_QUARTER) || frequencyType.equals(FrequencyType.FOUR_MONTHS) || frequencyType.equals(FrequencyType.ONE_SEMESTER) || frequencyType.equals(FrequencyType.ONE_YEAR)){
							fixDate.setHours(fixDate2.getHour());
							fixDate.setMinutes(fixDate2.getMinute());
							fixDate.setSeconds(0);
						}
						Calendar nextSchedule = Calendar.getInstance();
						nextSchedule.setTime(fixDate);
						
						nextSchedule = FrequencyType.getNextSchedule(nextSchedule.getTime(), frequencyType);
						// The job is reloaded before its next fixed date is set on it.
						job = (Job)dao.getCntSQL().cmdHome.checkID(job,true);
						job.setFixedDate(nextSchedule.getTime());
	
					} catch (BackendException e) {
						logger.error(e.getMessage(),e);
						throw e;
					} finally{
						try{
							dao.closeConnection();	
						}catch (Exception e) {}
					}	
					logger.info("Job "+job.getId()+" - "+job.getName()+ " state setted to EXECUTED at "+new Date());
				}else{
					job = null;
				}
			return job;
	}
	
	/**
	 * A job is due when its fixed date is not after now; a null fixed date counts as now, so such
	 * a job is always due.
	 */
	public boolean checkDelay(Job job) {
		Date fixedDate = job.getFixedDate();
		if(fixedDate == null)
			fixedDate = new Date();
		Date nowDate = new Date();
		if(fixedDate.after(nowDate))
			return false;
		else
			return true;	
	}
	
	private void updateConnectorJobStatus(JobAbstractDAO dao) throws BackendException {
		try {
			Job job = new Job();
			job.setIdeasApplication(IdeasApplications.CONNECTORS.getId());
			job.setState(JobStatus.JOB_EXECUTING.getValue());
			// Criteria come from the example bean: connector jobs left in the executing state are
			// set back to pending and committed.
			List<Job> result= dao.getCntSQL().cmdHome.findByCriteria(job);
			for (Job connectorJob : result) {
				connectorJob.setState(JobStatus.JOB_PENDING.getValue());
			}
			dao.commit();
		}catch(BackendException e) {
				logger.error(e.getMessage(),e);
				throw e;
			} finally	{
				// Set in finally, so even a failed reset is not retried on later scans.
				isFirstExecution = false;
			}
	}
	@Override
	public List<WorkPropBean> getInitPropertyList() {
		// Lists this job's settings: the application name, with "Connectors" as its value, an
		// integer connection mode read by getNextJob, and the polling group.
		List<WorkPropBean> list=new BeanList();
		WorkPropBean applBean=new WorkPropBean(WorkPropType.STRING.getValue(),1L,JobKey.APPLICATION_NAME.getValue(),"Connectors");
		WorkPropBean modalityBean=new WorkPropBean(WorkPropType.INT.getValue(),0L,this.CONNECTIONMODE,null);
		modalityBean.setDescription("-1- Connect mode, -2- Reconciliation mode, -<empty>- All mode");
		WorkPropBean pollingGroupBean=new WorkPropBean(WorkPropType.STRING.getValue(),0L,POLLING_GRUOP,null);
		list.add(applBean);
		list.add(modalityBean);
		list.add(pollingGroupBean);
		return list;
	}
}
