/*
 * Opens a job's stored blob as an InputStream. getInputStream resolves the realm's database user,
 * opens a JobDAO connection, loads the JobBlob for the bean and returns its binary stream. The DAO
 * stays in a field so that close() can close its connection later, so callers read the stream
 * first and then call close(). open() does nothing.
 */
package com.jaldefen.job.common.download;

import com.jaldefen.job.backend.dao.JobDAO;
import com.jaldefen.job.backend.hbean.JobBlob;
import com.jaldefen.job.common.bean.JobBean;
import com.jaldefen.job.common.errorhandling.JobException;
import com.jaldefen.logger.ILogger;
import com.jaldefen.pm.dao.db.Global;
import com.jaldefen.pm.web.bean.AbstractBean;
import com.jaldefen.toolkit.business.InputStreamSession;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.Log;
import com.jaldefen.toolkit.common.enums.IdeasApplications;

import java.io.InputStream;

public class JobInputStreamSession extends InputStreamSession{

	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5725-T18\n(C)Copyright IBM Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	private JobDAO dao;

	public JobInputStreamSession() {
        super();
    }

    /**
     * The DAO is null if getInputStream was never called, and any failure while closing the
     * connection is ignored.
     */
    public void close() {	    	
		super.close();
				
		try{
			if (dao != null)
				dao.closeConnection();
	}catch(Exception e){}

    }

    public void open(AbstractBean pBean, String realm) throws BackendException {
    }
    
    public InputStream getInputStream(AbstractBean pBean, String realm) throws BackendException {
    	String dbUser = Global.getDBUser(realm);
    	ILogger logger = Log.getLog(dbUser, IdeasApplications.ACCESSGOVERNANCECORE);
		try {
			
			dao = new JobDAO(logger);
			dao.setConnection(false, dbUser, null,null,IdeasApplications.ACCESSGOVERNANCECORE.getName());
			// The bean is cast to JobBean, so passing any other AbstractBean subtype throws a
			// ClassCastException, which becomes UNEXPECTED_ERROR below.
			JobBlob blob = dao.getBlob((JobBean)pBean);           
			// The connection is left open here and is closed only by close().
			return blob.getBinaryStream();
			
		} catch (BackendException e) {
			logger.error(e);
			throw e;
			
		} catch (Exception e) {
			logger.error(e);	
			throw new BackendException(JobException.UNEXPECTED_ERROR);
		}
	}

}
