package com.jaldefen.job.backend.business.direct;

import com.jaldefen.job.backend.dao.JobDAO;
import com.jaldefen.job.backend.hbean.JobBlob;
import com.jaldefen.job.backend.utility.JobBlobType;
import com.jaldefen.job.common.bean.JobBean;
import com.jaldefen.job.common.bean.PropertyBean;
import com.jaldefen.job.common.errorhandling.JobException;
import com.jaldefen.job.common.interfaces.IJobDirect;
import com.jaldefen.pm.dao.db.DAO;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.enums.IdeasApplications;
import com.jaldefen.toolkit.utility.ExceptionChecker;

import common.utils.annotation.Direct;

import java.io.FileInputStream;
import java.io.InputStream;

/** 
 * EJB Session API <code>JobDirect</code>. <br>
 */
@Direct(name="job.JobEJB")
public class JobDirect extends JobAbstractDirect implements IJobDirect  {

  public static final String COPYRIGHT="Licensed Materials - Property of IBM\n5725-T18\n"+
  "(C)Copyright IBM Corp. 2014-2016.\n"+
  "US Government Users Restricted Rights - Use, duplication or\n"+
  "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n"; 
 
	/**
	 * Read a list of <code>JobBean</code> object, filtered by jobBean and ideasApplication parameter.<br>
	 * The data are anded.
	 * 
	 * @param jobBean 
	 * @param paging 
	 * @param ideasApplication 
	 * @param connDao
	 * 
	 * @return list of <code>JobBean</code> object
	 * 
	 * @throws BackendException
	 *  
	 */
	public BeanList<JobBean> find(JobBean jobBean, Paging paging, IdeasApplications ideasApplication, DAO connDao) throws BackendException {
	  // Every method here wraps the caller's connection through setDAO and never opens or closes
	  // it itself. The caller owns the connection and its commit. connDao must be non-null, since
	  // its logger is also used in the handler.
	  JobDAO dao = null;
	  try {
		dao = new JobDAO(connDao.getLogger());
		dao.setDAO(connDao);
		BeanList<JobBean> bl = dao.find(jobBean, ideasApplication, paging);
		return bl;
	  } catch (Exception ex) {
		  ExceptionChecker.check(ex,dao,connDao.getLogger());
		  throw new BackendException(JobException.UNEXPECTED_ERROR);
	  }
	}

	/**
	 * Remove the <code>JobBean</code> object.<br>
	 * 
	 * @param jobBean 
	 * @param connDao
	 * 
	 * @throws BackendException
	 */
	public void delete(JobBean jobBean, DAO connDao) throws BackendException {
	  JobDAO dao = null;
	  try {
		dao = new JobDAO(connDao.getLogger());
		dao.setDAO(connDao);
		dao.delete(jobBean);
	  } catch (Exception ex) {
		  ExceptionChecker.check(ex,dao,connDao.getLogger());
		  throw new BackendException(JobException.UNEXPECTED_ERROR);
	  }
	}


	/**
	 * update a <code>JobBean</code> object.<br>
	 * 
	 * @param jobBean 
	 * @throws BackendException
	 */
	public void update(JobBean jobBean, IdeasApplications ideasApplication, DAO connDao) throws BackendException {
	  JobDAO dao = null;
	  try {
		dao = new JobDAO(connDao.getLogger());
		dao.setDAO(connDao);
		// The client application is set before the update runs, so the DAO works under the
		// caller's application.
		dao.getClientInfo().setClientApplication(ideasApplication);
		dao.update( jobBean);
	  } catch (Exception ex) {
		  ExceptionChecker.check(ex,dao,connDao.getLogger());
		  throw new BackendException(JobException.UNEXPECTED_ERROR);
	  }
	}
	
	/**
	 * Read a list of <code>PropertyBean</code> object, filtered by jobPropertyBean and jobBean parameter.<br>
	 * The data are anded.
	 * 
	 * @param jobPropertyBean 
	 * @param jobBean 
	 * @param connDao
	 * 
	 * @return list of <code>PropertyBean</code> object
	 * 
	 * @throws BackendException
	 *  
	 */
	public BeanList<PropertyBean> findProperty(PropertyBean jobPropertyBean, JobBean jobBean, Paging paging, IdeasApplications ideasApplications, DAO connDao) throws BackendException {
	  JobDAO dao = null;
	  try {
	  	dao = new JobDAO(connDao.getLogger());
	  	// JobDAO.findProperties reads the client application's id, so it has to be set before the
	  	// call.
	  	dao.getClientInfo().setClientApplication(ideasApplications);
	  	dao.setDAO(connDao);
	  	BeanList<PropertyBean> blPropBean = dao.findProperties(jobPropertyBean, jobBean, paging);
	  	return blPropBean;
	  } catch(BackendException ex) {
		  dao.rollback(true);
		  connDao.getLogger().error(ex.toString(), ex);
		  throw ex;
	  } catch (Exception ex) {
		  dao.rollback(true);
		  connDao.getLogger().error(ex.toString(), ex);
		  throw new JobException(JobException.UNEXPECTED_ERROR);
	  }
	}

	 /**
	  * insert a <code>JobBean</code> object.<br>
	  * 
	  * @param jobBean
	  * @param propList
	  *
	  *
	  * @throws BackendException
	  */
	public JobBean insert(JobBean jobBean, BeanList<PropertyBean> propList, IdeasApplications ideasApplications, DAO connDao) throws BackendException {
		JobDAO dao = null;
		try {
			dao = new JobDAO(connDao.getLogger());
			dao.setDAO(connDao);
			jobBean = dao.insert(jobBean, propList, ideasApplications);
			return jobBean;
		} catch (Exception ex) {
			  ExceptionChecker.check(ex,dao,connDao.getLogger());
			  throw new BackendException(JobException.UNEXPECTED_ERROR);
		}
	}
	 
	 /**
	  * read a <code>JobBlob</code> object.<br>
	  * 
	  * @param jobBean
	  *
	  * @return the <code>JobBlob</code> object readed
	  * 
	  * @throws BackendException
	  */
	public JobBlob getBlob(JobBean jobBean, String name, JobBlobType type, DAO connDao) throws BackendException {
		JobDAO dao = null;
		try {
			dao = new JobDAO(connDao.getLogger());
			dao.setDAO(connDao);
			JobBlob jBlob = dao.getBlob(jobBean, name, type);
			return jBlob;
		} catch (Exception ex) {
		  ExceptionChecker.check(ex,dao,connDao.getLogger());
		  throw new BackendException(JobException.UNEXPECTED_ERROR);
		}
	}
	
	 /**
	  * read a <code>JobBlob</code> object.<br>
	  * 
	  * @param jobBean
	  *
	  * @return the <code>JobBlob</code> object readed
	  * 
	  * @throws BackendException
	  */
	public JobBlob getBlob(JobBean jobBean, DAO connDao) throws BackendException {
		JobDAO dao = null;
		try {
			dao = new JobDAO(connDao.getLogger());
			dao.setDAO(connDao);
			// The single-blob form: no name and the SINGLETON type.
			JobBlob jBlob = dao.getBlob(jobBean, null, JobBlobType.SINGLETON);
			return jBlob;
		} catch (Exception ex) {
		  ExceptionChecker.check(ex,dao,connDao.getLogger());
		  throw new BackendException(JobException.UNEXPECTED_ERROR);
		}
	}
	
	 /**
	  * Insert a <code>JobBlob</code> object.<br>
	  * 
	  * @param jobBean
	  *
	  * @return the <code>JobBlob</code> object insert
	  * 
	  * @throws BackendException
	  */
	public JobBlob insertBlob(JobBean jobBean, String name, JobBlobType type, String fileName, DAO connDao) throws BackendException {
		JobDAO dao = null;
		try {
			dao = new JobDAO(connDao.getLogger());
			dao.setDAO(connDao);
			// The file is opened here. A missing or unreadable file surfaces as UNEXPECTED_ERROR.
			JobBlob jBlob = dao.insertBlob(jobBean, name, type, new FileInputStream(fileName));
			return jBlob;
		} catch (Exception ex) {
		  ExceptionChecker.check(ex,dao,connDao.getLogger());
		  throw new BackendException(JobException.UNEXPECTED_ERROR);
		}		
	}	

	 /**
	  * Insert a <code>JobBlob</code> object.<br>
	  * 
	  * @param jobBean
	  *
	  * @return the <code>JobBlob</code> object insert
	  * 
	  * @throws BackendException
	  */
	public JobBlob insertBlob(JobBean jobBean, String name, JobBlobType type, InputStream inputStream, DAO connDao) throws BackendException {
		JobDAO dao = null;
		try {
			dao = new JobDAO(connDao.getLogger());
			dao.setDAO(connDao);
			JobBlob jBlob = dao.insertBlob(jobBean, name, type, inputStream);
			return jBlob;
		} catch (Exception ex) {
		  ExceptionChecker.check(ex,dao,connDao.getLogger());
		  throw new BackendException(JobException.UNEXPECTED_ERROR);
		}
	}

	/**
	  * Find jobs with passphrase
	  * @param connDao
	  * @param passphrase 
	  * @param paging 
	  *
	  * @return list of <code>JobBean</code> object
	  * @throws BackendException
	 */
	public BeanList<JobBean> findByPassphrase ( String passphrase, Paging paging, DAO connDao) throws BackendException {
		JobDAO dao = null;
		try {
			dao = new JobDAO(connDao.getLogger());
			dao.setDAO(connDao);
			JobBean jobBean = new JobBean();
			// The passphrase is matched against attr4 under the CROSSREPORT application. attr5 is
			// left null, so JobDAO.find also excludes "bulk" jobs from the result.
			jobBean.setAttr4(passphrase);
			BeanList<JobBean> bl = dao.find(jobBean, IdeasApplications.CROSSREPORT, paging);
			return bl;
		} catch (Exception ex) {
			  ExceptionChecker.check(ex,dao,connDao.getLogger());
			  throw new BackendException(JobException.UNEXPECTED_ERROR);
		}
	}
	
	/**
	 * Try to retry an email notification
	 * 
	 * @param jobBean
	 * @param connDao
	 * @throws BackendException
	 */
	public void retry(JobBean jobBean, DAO connDao) throws BackendException {
		JobDAO dao = null;
		try {
			
			dao = new JobDAO(connDao.getLogger());
			dao.setDAO(connDao);
		    // The job's own application string decides the client application used by the DAO.
		    dao.getClientInfo().setClientApplication(IdeasApplications.get(jobBean.getApplication()));
			dao.retry(jobBean);
		} catch (Exception ex) {
			ExceptionChecker.check(ex,dao,connDao.getLogger());
			throw new BackendException(JobException.UNEXPECTED_ERROR);		
		}
	}
	
}
