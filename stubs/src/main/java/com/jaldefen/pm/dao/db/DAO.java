/* Stand-in for the maker's persistence framework, written from its callers in the Job back end. */
package com.jaldefen.pm.dao.db;

import com.jaldefen.logger.ILogger;
import com.jaldefen.logger.Logger;
import com.jaldefen.pm.dao.CmdHome;
import com.jaldefen.pm.entity.ClientInfo;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.enums.IdeasApplications;

/**
 * Base of the DAOs: a connection (a Hibernate session in a transaction) and the caller's client info.
 */
public class DAO {

	protected ILogger logger;

	protected CntSQL cntSQL;

	protected ClientInfo clientInfo = new ClientInfo();

	public DAO(ILogger logger) throws BackendException {
		this.logger = logger != null ? logger : Logger.getImpl(getClass().getName());
	}

	/**
	 * Opens the connection of the DB user to the application's database; with commit, closing it commits.
	 */
	public void setConnection(boolean commit, String dbUser, String lastModUser, String codOper, String application) throws BackendException {
		cntSQL = new CntSQL(new CmdHome(application, logger), commit);
		cntSQL.cmdHome.openTransaction(dbUser);
		clientInfo.setClientApplication(IdeasApplications.get(application));
	}

	/**
	 * Closes the connection: commits when it was opened with commit, else rolls back.
	 */
	public void closeConnection() throws BackendException {
		cntSQL.cmdHome.closeTransaction(cntSQL.commit);
	}

	/**
	 * Rolls the work back and closes the connection.
	 */
	public void rollback(boolean close) {
		if (cntSQL == null)
			return;
		try {
			cntSQL.cmdHome.closeTransaction(false);
		} catch (BackendException e) {
			logger.error(e.toString(), e);
		}
	}

	public void commit() throws BackendException {
		cntSQL.cmdHome.commit();
	}

	/**
	 * Works on the connection and the client info of the given DAO.
	 */
	public void setDAO(DAO dao) {
		cntSQL = dao.cntSQL;
		clientInfo = dao.clientInfo;
	}

	public CntSQL getCntSQL() {
		return cntSQL;
	}

	public ILogger getLogger() {
		return logger;
	}

	public ClientInfo getClientInfo() {
		return clientInfo;
	}
}
