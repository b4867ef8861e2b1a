/*
 * Runs one SQL statement, taken from the StoreProcedure property, as a scheduled job. execute
 * resolves the database user from the application name and realm, then hands the statement and an
 * optional mapping path to executeJob. test takes the database user straight from the properties
 * instead. executeJob runs the statement on the JDBC connection of a CmdHome transaction and
 * always closes the transaction.
 */
package com.jaldefen.job.backend.scheduler;

import com.jaldefen.job.client.ACrossJob;
import com.jaldefen.job.client.JobKey;
import com.jaldefen.job.client.WorkPropType;
import com.jaldefen.job.common.bean.WorkPropBean;
import com.jaldefen.pm.dao.CmdHome;
import com.jaldefen.pm.dao.db.Global;
import com.jaldefen.pm.entity.BeanList;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.List;
import java.util.Properties;

public class StoreProcedureJob extends ACrossJob {

	public final static String COPYRIGHT = "Licensed Materials - Property of Examplesoft\n" +
            "5725-T18\n" +
            "(C)Copyright Examplesoft Corp. 2014-2016.\n" +
            "US Government Users Restricted Rights - Use, duplication or\n" +
            "disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.\n\n";
	@Override
	public boolean execute(Properties workProperties, StopProcess stopProcess)
			throws Exception {
		

		String applicationName=workProperties.getProperty(JobKey.APPLICATION_NAME.getValue());
		String realm=workProperties.getProperty(JobKey.REALM.getValue());
		// The database user is resolved from the application and realm, not read from the
		// properties.
		dbUser=Global.getDBUser(applicationName, realm);
		
		String storeProcedure=workProperties.getProperty("StoreProcedure");
		String hiberPath=workProperties.getProperty("HiberPath");
				
		executeJob(storeProcedure,hiberPath,applicationName,dbUser);
		// Returns false after a normal run; failures surface only as exceptions.
		return false;
	}

	private void executeJob(String storeProcedure,String hiberPath,String applicationName,String dbUser) throws Exception {
		logger.debug("init CmdHome path: "+hiberPath);
		// A non-empty HiberPath registers that mapping for the application before the CmdHome is
		// built; otherwise the existing setup is used.
		if(hiberPath!=null && !hiberPath.isEmpty())
			CmdHome.setCmdHome(hiberPath, applicationName);
		
		CmdHome cmd=new CmdHome(applicationName,logger);
		logger.debug("instance CmdHome applicationName: "+applicationName);
		PreparedStatement pS=null;
		try{
			logger.debug("open connection dbUser: "+dbUser);		
			cmd.openTransaction(dbUser); 
			Connection conn=cmd.getSession().connection();
			logger.debug("preparedStatement StoreProcedure: "+storeProcedure);			
			// The property text is sent as given, so it must be a complete statement in the
			// database's own syntax.
			pS=conn.prepareStatement(storeProcedure);
			// In JDBC, execute returns true only when the first result is a result set, so a plain
			// procedure call usually logs false.
			boolean result = pS.execute();
			logger.debug("result: "+result);
		}	
		catch (Exception e) {
			logger.error("Error during StoreProcedureJob: "+e.getMessage(), e);
			throw e;
		}finally{
			try{
				if(null!=pS)
					pS.close();
			}catch (Exception e) {}
			// Called with true after the statement is closed, on success and on failure.
			cmd.closeTransaction(true);
		}	
		
	}

	@Override
	public List<WorkPropBean> getInitPropertyList()
	{
		List<WorkPropBean> list=new BeanList();
		WorkPropBean applNameBean=new WorkPropBean(WorkPropType.STRING.getValue(),1L,JobKey.APPLICATION_NAME.getValue(),null);
		WorkPropBean storeProcedureBean=new WorkPropBean(WorkPropType.STRING.getValue(),1L,"StoreProcedure",null);
		WorkPropBean hiberPathBean=new WorkPropBean(WorkPropType.STRING.getValue(),0L,"HiberPath",null);
		list.add(storeProcedureBean);
		list.add(hiberPathBean);
		list.add(applNameBean);
		return list;
	}

	public void test(Properties workProperties) throws Exception {
		
		String storeProcedure=workProperties.getProperty("StoreProcedure");
		String hiberPath=workProperties.getProperty("HiberPath");
		String applicationName=workProperties.getProperty(JobKey.APPLICATION_NAME.getValue());
        String dbUser=workProperties.getProperty(JobKey.DBUSER.getValue());
		
		try{
			executeJob(storeProcedure,hiberPath,applicationName,dbUser);
		} catch (Exception e) {
			logger.error("",e);
			// Any failure is logged and rethrown wrapped in a plain Exception.
			throw new Exception(e);
		}


	}
}
