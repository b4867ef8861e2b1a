/*
 * Polls the job table for pending jobs of one application and runs each one by instantiating the
 * class named on the job, then records the result or the error back in the database. execute
 * resolves the application, database user and logger into fields and hands off to executeJob,
 * which loops through getNextJob, getJobProperties, the adapter's execute, endJob and addCronJob.
 * getNextJob, endJob, addCronJob, getJobProperties and errorJob each open their own connection and
 * close it in a finally block. The loop ends on a stop request, after 120 seconds or after 1000
 * successful jobs, and reports whether pending work remains. executeTestJob runs one given job
 * through the same steps without the polling query.
 */
package com.jaldefen.job.backend.scheduler;

import com.jaldefen.job.backend.dao.JobDAO;
import com.jaldefen.job.backend.dao.db.JobAbstractDAO;
import com.jaldefen.job.backend.hbean.Job;
import com.jaldefen.job.backend.hbean.JobBlob;
import com.jaldefen.job.backend.hbean.JobProperty;
import com.jaldefen.job.backend.hbean.JobPropertyExt;
import com.jaldefen.job.backend.utility.JobBlobType;
import com.jaldefen.job.client.ACrossJob;
import com.jaldefen.job.client.ASchedulerInt;
import com.jaldefen.job.client.JobKey;
import com.jaldefen.job.client.WorkPropType;
import com.jaldefen.job.common.bean.WorkPropBean;
import com.jaldefen.pm.dao.db.DAO;
import com.jaldefen.pm.dao.db.Global;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.Log;
import com.jaldefen.toolkit.common.cron.FrequencyType;
import com.jaldefen.toolkit.common.enums.IdeasApplications;
import com.jaldefen.toolkit.job.ZipInputStream;
import com.jaldefen.toolkit.utility.SimpleDateFormat;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class PollingJob  extends ACrossJob {

	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" +
			"5725-T18\n" +
			"(C)Copyright IBM Corp. 2014-2016.\n" +
			"US Government Users Restricted Rights - Use, duplication or\n" +
			"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" + 
			"\n";

	/**
	 * Set by execute or executeTestJob and passed to every DAO connection as the application
	 * argument.
	 */
	protected String applicationName=null;

	/**
	 * Resolved from applicationName in execute; getNextJob filters on its id, so execute must run
	 * before executeJob.
	 */
	protected IdeasApplications ideasApplication=null;
	
	/**
	 * The adapter most recently instantiated, kept in a field so interrupt can reach it while its
	 * execute call is blocking; it is not cleared after a job ends.
	 */
	protected ASchedulerInt aSchedulerInt;
	
	/**
	 * The same Properties object execute received, after DBUSER has been put into it.
	 */
	protected Properties workProperties;
		
	/**
	 * Sets the inherited stop flag so the next getNextJob call returns null and the loop ends
	 * after the current job, then forwards the interrupt to the running adapter, if any.
	 */
	@Override
	public void interrupt() throws Exception{
		stop=true;
		if(aSchedulerInt!=null){
        	aSchedulerInt.interrupt();
        }
	}
	
	@Override
	public boolean execute(Properties workProperties, StopProcess stopProcess) throws Exception {
		try{
		
			applicationName=workProperties.getProperty(JobKey.APPLICATION_NAME.getValue());
			
			ideasApplication=IdeasApplications.get(applicationName);
			
			// An unrecognised application name ends the run here; the catch below logs it and
			// rethrows it wrapped.
			if(ideasApplication==null){
				throw new Exception("Application name not recognized: '"+applicationName+"'");
			}
			
			String realmName=workProperties.getProperty(JobKey.REALM.getValue());
			
				// The database user is derived from application and realm; every later connection
				// uses it, and the logger is created per database user.
				dbUser=Global.getDBUser(applicationName, realmName);
				
				this.setLogger(Log.getLog(dbUser,IdeasApplications.JOB));
			
			logger.debug("Application: "+applicationName);
			logger.debug("Realm: "+realmName);
			logger.debug("dbUser: "+dbUser);
			
			// Written into the shared properties so adapters, which receive the same object as
			// inputParameters, can read it.
			workProperties.put(JobKey.DBUSER.getValue(), dbUser);
			
			this.workProperties=workProperties;

			/**
			 * Internal execution method, if called by internal method;
			 * this allows to change to behavior of the internal method
			 * by other extending classes 
			 */
			return executeJob(workProperties, stopProcess);
			
		}catch(Exception ex){
			// Rethrown as a new Exception with the same message, keeping the original as cause.
			logger.error("Error during Polling job: "+ ex.getMessage(), ex);
			/** errore durante lo scheduling dei job, termina */
			throw new Exception(ex.getMessage(), ex);
		}

	}
	
	/**
	 * Esegue in sequenza i job in attesa, entro un tempo e un numero di cicli massimi
	 * @param inputParameters
	 * @param stopProcess
	 * @return true se restano altri job da eseguire
	 * @throws Exception
	 */
	protected boolean executeJob(Properties inputParameters, StopProcess stopProcess) throws Exception {
		logger.debug("\t\t\tInit -executeJob- "+hashCode());
		
		Job job=null;
		
		// Deadline is now plus 120 seconds, e.g. a start at 10:00:00 gives 10:02:00; it is checked
		// only after a successful job, so one long job can run past it.
		Calendar endTime=Calendar.getInstance();
		Integer loopMaxDuration=120; //secondi
		
		endTime.add(Calendar.SECOND, loopMaxDuration);            
		
		// Decremented only on the success path; jobs that fail go through continue and count
		// neither toward this limit nor toward the time check.
		Integer loopMaxNumber=1000;
		
		// Called with false, so the returned job has already been switched to EXECUTING with a
		// fresh start time.
		job=getNextJob(false);

		while(job!=null){
			
			String className=job.getClassName();
			
			// Falls back to attr5 when the class name column is empty.
			if(className==null){
				logger.warn("This warning have to be fixed - 'ClassName' not properly setted: "+job.getId()+" dbUser: "+dbUser);
				className=job.getAttr5();
			}
			
			// Without any class name the job is marked ERROR and polling moves on to the next one.
			if(className==null){
				Exception ex=new Exception("ClassName is null!");
				errorJob(job, ex);
				
				job=getNextJob(false);
				continue;
			}
			
			try{
				logger.info("Execute: '"+className+"' dbUser: "+dbUser);
				
				// The class must have a public no-argument constructor and implement
				// ASchedulerInt; otherwise the exception is caught below and the job is marked
				// ERROR.
				aSchedulerInt=(ASchedulerInt)Class.forName(className).newInstance();
				
				aSchedulerInt.setLogger(logger);
				
					// Includes the stored properties plus JOB_ID, JOB_OPERATION and JOB_FORMAT
					// added by getJobProperties.
					List<JobProperty> jobProperties=getJobProperties(job);
				
				// execute blocks until the adapter finishes; endJob then stores its result and
				// addCronJob queues the next run, so an exception from any of these three lands in
				// errorJob, even after endJob has succeeded.
				aSchedulerInt.setJobProperties(jobProperties);
				/** blocco di esecuzione sincrona degli adapter */
				aSchedulerInt.execute(inputParameters,stopProcess);
				/** conclusione del job; scrittura del result */
				job=endJob(job, null, aSchedulerInt.getResult());
				/** job schedulati CRON */
				addCronJob(job);
			}catch(Exception ex){
				/** errore di esecuzione */
				errorJob(job, ex);

				// continue skips the time and count checks below.
				job=getNextJob(false);
				continue;
			}
			
			Calendar nTime=Calendar.getInstance();
			
			if(nTime.after(endTime)){
				// A check call only peeks and changes no state; true tells the caller that pending
				// jobs remain.
				return getNextJob(true)!=null;
			}
			
			loopMaxNumber--;
			
			// Reached after 1000 successful jobs in one call.
			if(loopMaxNumber<1){
				return getNextJob(true)!=null;
			}
			
			job=getNextJob(false);
			
		}

		logger.debug("\t\t\tEnd -executeJob- "+hashCode());
		// Reached when no pending job was found or a stop was requested.
		return false;
	}
	
	/**
	 * Restituisce un job Valido
	 * @param isCheck
	 * @return Job se trovato/valido, altrimenti null
	 * @throws Exception
	 */
	protected Job getNextJob(boolean isCheck) throws Exception{
		
		// Checked before any database access, so a stop request also makes the peek calls in
		// executeJob return null.
		if(stop){
			logger.info("-----> Stop is requested!");
			return null;
		}
		
		JobAbstractDAO dao=new JobAbstractDAO(logger);
		
		Job jobFound=null;
		
		try{
			dao.setConnection(true, dbUser, IdeasApplications.SCHEDULER.getName(), null, applicationName);
		
			// The lock is requested before the query, so the read and the state change below both
			// happen after it.
			dao.lock("Polling");
			
			Calendar cal=Calendar.getInstance();
			Date now=cal.getTime();
			
			Criteria c=dao.getCntSQL().cmdHome.getSession().createCriteria(Job.class);
			
			// Due jobs only: this application, PENDING, dispatcher 0, and fixedDate empty or not
			// later than now; a job fixed for 09:00 is skipped when polled at 08:59.
			c.add(Restrictions.eq("ideasApplication", ideasApplication.getId()));
			c.add(Restrictions.eq("state", JobStatus.JOB_PENDING.getValue()));
			c.add(Restrictions.eq("dispatcher", 0l));
			c.add(Restrictions.or(Restrictions.isNull("fixedDate"), Restrictions.le("fixedDate",now)));
			
			// Lowest id first; up to 20 rows are fetched, but only the first is used.
			c.addOrder(Order.asc("id"));
			c.setMaxResults(20);
			
			List<Job> listJob=c.list();
			
			if(!listJob.isEmpty()){
				//per l'applicazione scelta, per ogni utente[dbUser] restituisce il primo job da processare trovato.
				jobFound=listJob.get(0);
			}

			// In check mode the found job is returned untouched.
			if(!isCheck){
				logger.debug("Query executed. Found: "+listJob.size()+" elements to check. DBUser: "+dbUser);
				
				if(jobFound!=null){
					// Changed on the entity loaded in this transactional connection: EXECUTING,
					// new start time, end time cleared.
					jobFound.setState(JobStatus.JOB_EXECUTING.getValue());
					jobFound.setStartTime(new Date());
					jobFound.setEndTime(null);
					logger.info("Valid job found : "+jobFound.getId()+" - '"+jobFound.getName()+"' - dbUser: "+dbUser+"' state setted to EXECUTING at "+new Date());
				}
				
			}
			
		}finally{
			
			dao.closeConnection();
			
		}
		
		return jobFound;
	}
	
	/**
	 * Termina un job aggiungendo il suo result/output ed il suo stato
	 * @param job
	 * @param finalState
	 * @param is
	 * @return
	 * @throws BackendException
	 */
	protected Job endJob(Job job, Long finalState, InputStream is) throws BackendException{
		
		JobAbstractDAO dao=new JobAbstractDAO(logger);
		
		try{
			dao.setConnection(true, dbUser, IdeasApplications.SCHEDULER.getName(), null, applicationName);
			
			// The job is looked up again through this connection before it is changed.
			job=(Job)dao.getCntSQL().cmdHome.checkID(job, true);
			
			// A null final state means EXECUTED; executeJob always passes null here.
			if(finalState!=null){
				job.setState(finalState);
			}else{
				job.setState(JobStatus.JOB_EXECUTED.getValue());
			}
			
			// Any earlier error text is cleared on success.
			job.setError("");
			job.setEndTime(new Date());
			job=(Job)dao.getCntSQL().cmdHome.saveORupdate(job);

			if(is!=null){
				try{
					// available() reports only the bytes readable without blocking, so for some
					// streams it is smaller than the full result.
					job.setTotal((long)is.available());
				}catch(Exception e){
					logger.error("Error during set input stream size", e);
				}
				
				writeResult(job, is, dao);
				// DOWNLOAD is set on the returned object after the save above, once a result has
				// been written.
				job.setState(JobStatus.JOB_DOWNLOAD.getValue());
			}
			
		}finally{
			// Close failures are ignored; the result stream is always closed here, so callers must
			// not read it afterwards.
			try {
				dao.closeConnection();
			} catch (Exception e) {
			}
			try {
				if(is!=null) is.close();
			} catch (Exception e) {
			}
		}
		
		return job;
	}
	
	/**
	 * Se il job ha la cadenza periodica, ritorna il suo clone dopo averlo salvato
	 * @param job
	 * @return
	 * @throws BackendException 
	 */
	protected Job addCronJob(Job job) throws BackendException {
		
		JobAbstractDAO dao=new JobAbstractDAO(logger);
		
		Job nextJob = null;
	
		try{
			
			dao.setConnection(true, dbUser, IdeasApplications.SCHEDULER.getName(), null, applicationName);
			
			job=(Job)dao.getCntSQL().cmdHome.checkID(job, true);
			
			
			// A null, empty or NEVER respawn value means no follow-up job is created, and null is
			// returned.
			if (	job.getCronRespawn() != null && !job.getCronRespawn().equals("NEVER") && !job.getCronRespawn().isEmpty()) {
				
					Date fixedDate=job.getFixedDate();
					Date enqueueTime=job.getEnqueueTime();
					
					// A base date is required; without fixedDate or enqueueTime nothing is cloned
					// and null is returned.
					if(fixedDate==null && enqueueTime==null){
						logger.error("Enqueue Time not present. Error");
						 return nextJob;
					}
					
					logger.debug("---------------------> duplicazione job:  "+ job.getId());
					
					Calendar nextSchedule = Calendar.getInstance();
					// fixedDate takes precedence over enqueueTime as the base of the next
					// schedule.
					nextSchedule.setTime(fixedDate!=null?fixedDate:enqueueTime);
					
					// si prende il tipo di schedulazione
					Set<Map.Entry<FrequencyType,String>> entries = FrequencyType.frequencyStrings.entrySet();
					FrequencyType frequencyType = null;
					// Case-insensitive match against the known frequency strings; with no match
					// frequencyType stays null and is passed on as is.
					for (Map.Entry<FrequencyType,String> entry : entries) {
						String value = entry.getValue();
						if(value.equalsIgnoreCase(job.getCronRespawn()))
							frequencyType=entry.getKey();
					}
					
						
					// The next run is computed from the job's base date, not from the current
					// time.
					nextSchedule = FrequencyType.getNextSchedule(nextSchedule.getTime(), frequencyType);
						
					// memorizzo il nuovo Job nel DB
						
					nextJob = new Job();
						
					nextJob.setName(job.getName());
					nextJob.setApplication(job.getApplication());
					// The clone starts as PENDING with fixedDate set to the next schedule, so
					// getNextJob picks it up only once that date has passed.
					nextJob.setState(JobStatus.JOB_PENDING.getValue());
					nextJob.setOperation(job.getOperation());
					nextJob.setUserId(job.getUserId());
					
					nextJob.setError(null);
					nextJob.setCodOperation(job.getCodOperation());
					nextJob.setAttr1(job.getAttr1());
					nextJob.setAttr2(job.getAttr2());
					nextJob.setAttr3(job.getAttr3());
					
					nextJob.setAttr4(job.getAttr4());
					nextJob.setAttr5(job.getAttr5());
					nextJob.setDescription(job.getDescription());
					nextJob.setClassName(job.getClassName());
					nextJob.setCompressionType(job.getCompressionType());
						
					nextJob.setFileFormat(job.getFileFormat());
					nextJob.setFixedDate(nextSchedule.getTime());
					nextJob.setIdeasApplication(job.getIdeasApplication());
					nextJob.setCronRespawn(job.getCronRespawn());
					nextJob.setLastModUser("PollingJob");
					
					// The clone is saved first so the copied properties below can point to it.
					nextJob = (Job)dao.getCntSQL().cmdHome.saveORupdate(nextJob);
					
						// job properties
					Set<JobProperty> origPropList = job.getJobProperties();
					// Each property and each of its extensions is copied as a new row pointing to
					// the new parent, giving the clone its own property tree.
					for (JobProperty jobProperty : origPropList) {
						JobProperty newJP = new JobProperty();
						newJP.setName(jobProperty.getName());
						newJP.setValue(jobProperty.getValue());
						newJP.setDescription(jobProperty.getDescription());
						newJP.setAttr1(jobProperty.getAttr1());
						newJP.setIdeasApplication(jobProperty.getIdeasApplication());
						newJP.setJob(nextJob);
						newJP = (JobProperty)dao.getCntSQL().cmdHome.saveORupdate(newJP);
						
						// prop exts
						Set<JobPropertyExt> jpExt = jobProperty.getJobPropertyExts();
						for (JobPropertyExt jpE: jpExt) {
							JobPropertyExt newJPE = new JobPropertyExt();
							newJPE.setAttr1(jpE.getAttr1());
							newJPE.setAttr2(jpE.getAttr2());
							newJPE.setAttr3(jpE.getAttr3());
							newJPE.setAttr4(jpE.getAttr4());
							newJPE.setAttr5(jpE.getAttr5());
							newJPE.setDescription(jpE.getDescription());
							newJPE.setName(jpE.getName());
							newJPE.setValue(jpE.getValue());
							newJPE.setState(jpE.getState());
							newJPE.setIdeasApplication(jpE.getIdeasApplication());
							newJPE.setJobProperty(newJP);
							dao.getCntSQL().cmdHome.saveORupdate(newJPE);
							
						}
					}
					
					// The log line reports EXECUTED because endJob already set that state before
					// this method ran.
					logger.info("Job "+job.getId()+" - "+job.getName()+" state setted to EXECUTED at "+new Date());
					
			}
			
		}catch(BackendException e){
			logger.error(e.getMessage(), e);
			throw e;
		} finally {
			try {
				dao.closeConnection();
			} catch (Exception e) {}
		}
		
		return nextJob;
	}
	
	
	/**
	 * scrittura del result; questo è un inputStream; generalmente è un Excel/PDF etc
	 * @param job
	 * @param is
	 * @param dao
	 * @throws BackendException
	 */
	protected void writeResult(Job job, InputStream is, DAO dao) throws BackendException{
		
		logger.debug("Init -writeResult-");

		InputStream inputStream;
		
		InputStream lastZip=null;
		
		//se compressionType>0 allora e' stato richiesto uno zip
		if(job.getCompressionType()!=null && job.getCompressionType()>0){
			/**
			 * allora lo zip conterra' un file che abbia come nome
			 * il contenuto del campo description + "[yyyyMMdd_HHmmss]"
			 */
			try{
				// Zip entry name is the description, or "result" when it is empty, followed by a
				// bracketed timestamp and the file format; e.g. an empty description with format
				// pdf gives result[<timestamp>].pdf.
				String nameZip=job.getDescription();
				if(nameZip==null || nameZip.length()==0){
					nameZip="result";
				}
				
				nameZip= new String(nameZip.getBytes("UTF-8"),"UTF-8");
				
				SimpleDateFormat sdf= new SimpleDateFormat("yyyyMMdd_HHmmss");
				// endJob sets the end time before calling this method, so the timestamp reflects
				// when the job finished.
				String timestamp=sdf.formatForFileSystem(job.getEndTime());
				nameZip+="["+timestamp+"]";
				
				logger.info("file: "+nameZip+"."+job.getFileFormat());
				
				// The result is wrapped so the stored blob is the zipped form containing a single
				// named entry.
				inputStream=new ZipInputStream(is, nameZip+"."+job.getFileFormat());
			}catch(Exception e){
				logger.error("Error during -writeResult-", e);
				throw new BackendException("Error during -writeResult-. Please, check log file.");
			}
		}else{
			// Without compression the adapter's stream is stored as is.
			inputStream=is;
		}
		
		// The result is stored as a separate OUTPUT blob row linked to the job.
		JobBlob blobReport=new JobBlob();
		blobReport.setType(JobBlobType.OUTPUT.getValue());
		blobReport.setJob(job);
		
		try{
			blobReport.setBinaryStream(inputStream);
		}catch(Exception e){
			logger.error("Error during -writeResult-", e);
			throw new BackendException("Error during -writeResult-. Please, check log file.");
		}

		
		dao.getCntSQL().cmdHome.saveORupdate(blobReport, false);
		
		
		logger.debug("End -writeResult-");
	}
	
	/**
	 * Preleva le JobProperty del job e vi aggiunge
	 * JOB_ID, JOB_OPERATION e JOB_FORMAT
	 * @param job
	 * @return
	 */
	@SuppressWarnings("unchecked")
	protected List<JobProperty> getJobProperties(Job job) throws Exception {
		
		List<JobProperty> jobPropList=null;
		
		JobAbstractDAO dao=new JobAbstractDAO(logger);
		
		try{
			// Opened with false, unlike the writing methods, because this method only reads.
			dao.setConnection(false, dbUser, IdeasApplications.SCHEDULER.getName(), null, applicationName);
			
			JobProperty jobProperties=new JobProperty();
			jobProperties.setJob(job);
			
			// Query by example: the template carries only the job, so all properties of that job
			// are returned.
			jobPropList=dao.getCntSQL().cmdHome.findByCriteria(jobProperties);
			
			
		}finally{
			try{
				dao.closeConnection();
			}catch(Exception e){
				logger.error(e);
			}
		}
		
		// A null result becomes an empty list, so the three entries below are always added.
		if(jobPropList==null){
			jobPropList=new ArrayList<JobProperty>();
		}
		
		
		// These three entries are added only to the returned list and are never saved; values come
		// from string concatenation, so a null operation becomes "null".
		JobProperty jp=new JobProperty();
		jp.setName("JOB_ID");
		jp.setValue(""+job.getId());
		jp.setJob(job);
		
		jobPropList.add(jp);
		
		jp=new JobProperty();
		jp.setName("JOB_OPERATION");
		jp.setValue(""+job.getOperation());
		jp.setJob(job);
		
		jobPropList.add(jp);
		
		jp=new JobProperty();
		jp.setName("JOB_FORMAT");
		jp.setValue(""+job.getFileFormat());
		jp.setJob(job);
		
		jobPropList.add(jp);
		
		return jobPropList;
	}
	
	/**
	 * Generalizzazione del metodo in caso di errore
	 * @param job
	 * @param ex
	 * @throws BackendException 
	 */
	protected void errorJob(Job job, Exception ex) throws BackendException{
		// Logged before touching the database, so the cause is recorded even if saving the ERROR
		// state fails.
		logger.error("JobID: "+job.getId()+" Error: "+ex.getMessage(), ex);
		
		JobAbstractDAO dao=new JobAbstractDAO(logger);
		
		try{
			dao.setConnection(true, dbUser, IdeasApplications.SCHEDULER.getName(), null, applicationName);
			
			// The job is looked up again through this connection before the error state is
			// written.
			job=(Job)dao.getCntSQL().cmdHome.checkID(job, true);
			job.setState(JobStatus.JOB_ERROR.getValue());
			job.setEndTime(new Date());
			
			//se non e' stata scritta l'eccezione, se ne mette la rappresentazione
			String message=ex.getMessage();
			// Exceptions without a message are recorded by their toString form.
			if(message==null){
				message=ex.toString();
			}
			
			// Stored error text is capped at 200 characters; a 350-character message keeps its
			// first 200.
			if(message!=null && message.length()>200){
				message=message.substring(0, 200);
			}
			
			job.setError(message);
			// Runnable is set to 0 together with the ERROR state.
			job.setRunnable(0l);
			dao.getCntSQL().cmdHome.saveORupdate(job);
			
			logger.debug(" Job "+job.getId()+" - "+job.getName()+" state setted to ERROR at "+new Date());
		}finally{
			try{
				dao.closeConnection();
			}catch(Exception e){}
		}
	}
	
	
	/**
	 * Declares one string work property, the application name, with a fixed default value.
	 */
	@Override
	public List<WorkPropBean> getInitPropertyList() {
		List<WorkPropBean> list=new BeanList<WorkPropBean>();
		
		WorkPropBean applBean=new WorkPropBean(WorkPropType.STRING.getValue(), 1l, JobKey.APPLICATION_NAME.getValue(), "AccessGovernanceCore");
		list.add(applBean);
		
		return list;
	}
	
	/**
	 * Esegue un job di test
	 * @param schedulerProperties
	 * @param job
	 * @param dbUser
	 * @throws Exception
	 */
	public void executeTestJob(Properties schedulerProperties, Job job, String dbUser) throws Exception {
		
		// The dbUser field is taken from the DBUSER property of the scheduler properties.
		this.dbUser=schedulerProperties.getProperty(JobKey.DBUSER.getValue());
		applicationName=(String)schedulerProperties.get(JobKey.APPLICATION_NAME.getValue());
		
		JobDAO dao=new JobDAO(null);
		
		// The loop body runs at most once: success sets job to null, and every failure returns.
		while(job!=null){

			dao.setConnection(false, this.dbUser, IdeasApplications.SCHEDULER.getName(), null, applicationName);
			// The job is looked up again on a read connection that is closed before the adapter
			// runs.
			job=(Job)dao.getCntSQL().cmdHome.checkID(job, true);
			dao.closeConnection();
		
			String className=job.getClassName();
			
			if(className==null){
				className=job.getAttr5();
			}
			
			// Here a missing class name ends the test run after the job is marked ERROR, rather
			// than moving on to another job.
			if(className==null){
				Exception ex=new Exception("ClassName is null!");
				
				logger.error("Error during Polling job. ID: "+job.getId()+" Error: "+ex.getMessage(), ex);
				
				//Job in errore (si puo' switchare al successivo)
				errorJob(job, ex);
				
				return;
			}
			
			try{

				aSchedulerInt=(ASchedulerInt)Class.forName(className).newInstance();
				
					List<JobProperty> jobProperties=getJobProperties(job);
				
				aSchedulerInt.setJobProperties(jobProperties);
				/** blocco di esecuzione sincrona degli adapters */
				aSchedulerInt.execute(schedulerProperties,new StopProcess());
				/** conclusione del job; scrittura del risultato */
				endJob(job, JobStatus.JOB_EXECUTED.getValue(), aSchedulerInt.getResult());
				/** job schedulati CRON */
				addCronJob(job);
				// The adapter is interrupted once the job and its cron follow-up are recorded.
				aSchedulerInt.interrupt();
				
				job=null;
				
			}catch(Exception ex){
				/** errore di esecuzione */
				
				//Job in errore (si puo' switchare al successivo)
				errorJob(job, ex);
				
				// Closes the DAO again on failure, logging any error instead of throwing it.
				try{
					dao.closeConnection();
				}catch(Exception e){
					logger.error(e);
				}
				
				return;
			}
		}

	}
}
