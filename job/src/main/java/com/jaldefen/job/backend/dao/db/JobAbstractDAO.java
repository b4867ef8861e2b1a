/*
 * Gives scheduler DAOs a shared JobConverterImpl, an application-name mapping and a named lock
 * backed by a database row. lock looks up the InternalLock row by name, stamps it with the current
 * time, saves it and flushes the session immediately. PollingDispatcherJob calls lock after
 * opening its connection and before it queries for pending jobs.
 */
package com.jaldefen.job.backend.dao.db;

import com.jaldefen.job.backend.hbean.InternalLock;
import com.jaldefen.job.common.converter.JobConverterImpl;
import com.jaldefen.job.common.errorhandling.JobException;
import com.jaldefen.logger.ILogger;
import com.jaldefen.pm.dao.db.DAO;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.DBMSException;
import com.jaldefen.toolkit.common.enums.IdeasApplications;

import java.util.Calendar;

/**
 * Job abstract DAO class.
 *
 * */

public class JobAbstractDAO extends DAO 
{
	 public static final String COPYRIGHT = 
	 "Licensed Materials - Property of Examplesoft\n" +
	  "5725-T18\n" +
	 "(C)Copyright Examplesoft 2014-2016.\n" +
	  "US Government Users Restricted Rights - Use, duplication or\n" +
	  "disclosure restricted by GSA ADP Schedule Contract with Examplesoft.\n\n";
// --------------------------> ATTRIBUTI <---------------------------
  protected JobConverterImpl jobConverter = new JobConverterImpl();

  /**
   * Maps ACCESSRISKCONTROLS to the ACCESSGOVERNANCECORE name, so both share one application name;
   * every other value returns its own name.
   */
  protected String getApplication(IdeasApplications ia){
    switch(ia){
    case ACCESSRISKCONTROLS:
      return IdeasApplications.ACCESSGOVERNANCECORE.getName();
    default:
      return ia.getName();
    }
  }

// --------------------------> COSTRUTTORI <---------------------------
  public JobAbstractDAO(ILogger logger) throws BackendException
  {
    super(logger);
  }

// --------------------------> METODI PUBBLICI <---------------------------
  public void setCodOperation(String codOperation){
  }
  
  /**
   * Touches the named internal lock row and flushes the session.
   */
  public void lock(String lockName) throws DBMSException{
    // The instance built here only carries the name; the object that checkID returns replaces it
    // and is the one stamped and saved.
    InternalLock iL = new InternalLock();
    iL.setName(lockName);
    iL=(InternalLock)getCntSQL().cmdHome.checkID(iL,false);

    /* Gestione del lock */
    synchronized(COPYRIGHT) {
      try {
        iL.setLastModTime(Calendar.getInstance().getTime());
        iL = (InternalLock)getCntSQL().cmdHome.saveORupdate(iL);
        // The flush sends the update to the database now rather than at transaction end.
        cntSQL.cmdHome.getSession().flush();
      }catch(Exception e) {
        // Any failure in the stamp, save or flush becomes a DBMSException with the ENTITY_INSERT
        // code and the lock name.
        throw new DBMSException(JobException.ENTITY_INSERT, "Lock "+lockName+" not taken: "+e.getMessage());
      }
    }
  }
}
