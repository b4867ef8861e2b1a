/*
 * Stateful bean that serves a job's stored blob as an InputStream to the listed applications.
 * getInputStream resolves the database user from the realm alone, opens a JobDAO connection under
 * the JOB application and returns the blob's binary stream. The DAO stays in a field instead of
 * being closed there, so the connection remains open while the stream is read, and close()
 * releases it. open does nothing, so getInputStream does all the setup.
 */
package com.jaldefen.job.backend.business;

import com.jaldefen.job.backend.dao.JobDAO;
import com.jaldefen.job.backend.hbean.JobBlob;
import com.jaldefen.job.common.bean.JobBean;
import com.jaldefen.job.common.errorhandling.JobException;
import com.jaldefen.job.common.interfaces.local.JobInputStreamLocal;
import com.jaldefen.job.common.interfaces.remote.JobInputStreamRemote;
import com.jaldefen.logger.ILogger;
import com.jaldefen.pm.dao.db.Global;
import com.jaldefen.pm.web.bean.AbstractBean;
import com.jaldefen.toolkit.business.InputStreamSession;
import com.jaldefen.toolkit.business.interceptors.AuthorizedApplicationsBy;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.Log;
import com.jaldefen.toolkit.common.enums.IdeasApplications;

import java.io.InputStream;

import javax.ejb.Stateful;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;

@Stateful(name="job.JobInputStreamEJB")
@AuthorizedApplicationsBy(
	applications={
		IdeasApplications.ACCESSGOVERNANCECORE, IdeasApplications.JOB, IdeasApplications.ACCESSCERTIFIER, 
		IdeasApplications.ACCESSRISKCONTROLS4SAP, IdeasApplications.ACCESSRISKCONTROLS
	}
)
@TransactionManagement(TransactionManagementType.BEAN)
public class JobInputStreamEJB extends InputStreamSession implements JobInputStreamLocal, JobInputStreamRemote {

	// Kept across calls so that close() can end the connection opened in getInputStream; it stays
	// null until getInputStream runs.
	private JobDAO dao;

	@Override
	public void close() {
		super.close();
		try {
			// Errors from closing the connection are swallowed, so they do not propagate out of
			// close.
			if(dao!=null) {
				dao.closeConnection();
			}
		} catch(Exception ex) {

		}
	}

	public JobInputStreamEJB() {
		super();
	}

	public void open(AbstractBean entity, String realm) throws BackendException {
	}

	public InputStream getInputStream(AbstractBean entity, String realm) throws BackendException {
		String dbUser = Global.getDBUser(realm);
		// Logging always goes to ACCESSGOVERNANCECORE here, whichever application calls.
		ILogger logger = Log.getLog(dbUser, IdeasApplications.ACCESSGOVERNANCECORE);
		try
		{ // Connessione al db
			dao = new JobDAO(logger);
			String lastModUser = null;
			String cod_operation = null;
			dao.setConnection(false, dbUser, lastModUser, cod_operation, "JOB");
			// The entity must be a JobBean; any other AbstractBean fails the cast and surfaces as
			// UNEXPECTED_ERROR through the generic catch.
			JobBlob blob = dao.getBlob((JobBean) entity);
			return blob.getBinaryStream();
		}
		catch (BackendException ex) {
			// A BackendException is logged and rethrown unchanged, and any other exception is
			// wrapped below.
			logger.error( ex );
			throw ex;
		}
		catch (Exception ex) {
			logger.error(ex);
			throw new BackendException(JobException.UNEXPECTED_ERROR);
		}

	}

}
