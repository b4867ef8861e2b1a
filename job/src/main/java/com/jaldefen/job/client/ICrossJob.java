/*
 * Contract for cross jobs: set the logger, expose initial property definitions, run with a
 * StopProcess and accept an interrupt; ACrossJob implements it.
 */
package com.jaldefen.job.client;

import com.jaldefen.job.backend.scheduler.StopProcess;
import com.jaldefen.job.common.bean.WorkPropBean;
import com.jaldefen.logger.ILogger;

import java.util.List;
import java.util.Properties;

public interface ICrossJob{

	String COPYRIGHT = "Licensed Materials - Property of IBM\n5725-T18\n(C)Copyright IBM Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	
	void setLogger(ILogger pLogger) ;
	List<WorkPropBean> getInitPropertyList();
	boolean execute(Properties pProperties, StopProcess pStopProcess) throws Exception;
	/**
	 * May be called while execute is running on another thread.
	 */
	void interrupt() throws Exception;}
