/*
 * Supplies the job application's fixed pieces to the shared direct-API base class. It builds a new
 * job converter on each call and reports the application's name and acronym, both read from the
 * JOB entry of IdeasApplications.
 */
package com.jaldefen.job.backend.business.direct;

import com.jaldefen.job.common.converter.JobConverterImpl;
import com.jaldefen.logger.ILogger;
import com.jaldefen.pm.dao.db.DAO;
import com.jaldefen.pm.entity.ClientInfo;
import com.jaldefen.pm.web.bean.ABConverter;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.enums.IdeasApplications;

import common.direct.AbstractDirect;

/** 
 * Base class of the <code>JobDirect</code> API. <br>
 */
public abstract class JobAbstractDirect extends AbstractDirect {
    public static final String COPYRIGHT="Licensed Materials - Property of IBM\n5725-T18\n"+
    "(C)Copyright IBM Corp. 2014-2016.\n"+
    "US Government Users Restricted Rights - Use, duplication or\n"+
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n"; 

	/**
	 * Return application Converter implements
	 * 
	 */
	protected ABConverter getConverter() {
	  // A new converter is created on every call, so callers never share converter state.
	  return new JobConverterImpl();
	}
  
	/**
	 * Return the identifier of this application
	 * 
	 */
	public String getApplication() {
	  return IdeasApplications.JOB.getName();  
	}
  
	/**
	 * Return the acronym of this application
	 * 
	 */
	public String getApplicationKey() {
	  // The name and acronym both come from the same JOB entry, so they always describe the same
	  // application.
	  return  IdeasApplications.JOB.getAcronym();  
	}

	public DAO openDAO(boolean isTransactionDAO, String jndiName, String user, String oper, ILogger logger) throws BackendException {
		return null;
	}
	
    public DAO openDAO(boolean isTransactionDAO, ClientInfo clientInfo, String user, String oper, ILogger logger) throws BackendException {
      return null;
    }
  
    protected void writeToAccount(int evento,String cosa,String achi,String chi,String codOper,String user_id) {
    }

}
