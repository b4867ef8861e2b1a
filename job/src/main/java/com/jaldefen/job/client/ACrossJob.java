/*
 * Abstract base for cross jobs that handles logging and cancellation, leaving subclasses to supply
 * the initial property list and the execute logic. Each instance gets a logger named after its
 * concrete runtime class, which setLogger can replace. interrupt() only raises the stop flag and
 * nothing here reads it, so a running execute stops only if the subclass polls stop.
 */
package com.jaldefen.job.client;

import com.jaldefen.job.backend.scheduler.StopProcess;
import com.jaldefen.job.common.bean.WorkPropBean;
import com.jaldefen.logger.ILogger;
import com.jaldefen.logger.Logger;

import java.util.List;
import java.util.Properties;

public abstract class ACrossJob implements ICrossJob{

	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5725-T18\n(C)Copyright IBM Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	/**
	 * @uml.property  name="stop"
	 */
	protected volatile boolean stop = 	false;
	
	/**
	 * @uml.property  name="logger"
	 */
	protected transient ILogger logger=Logger.getImpl(this.getClass().getName());
	
	/**
	 * @uml.property  name="logger"
	 */
	public void setLogger(ILogger pLogger) {
		logger = pLogger;
	}
	
	/**
	 * @uml.property  name="dbUser"
	 */
	protected String dbUser = null;
	
	/**
	 * @uml.property  name="initPropertyList"
	 */
	public abstract List<WorkPropBean> getInitPropertyList();
	public abstract boolean execute(Properties pProperties, StopProcess pStopProcess) throws Exception;
	public void interrupt() throws Exception {
		// The field is volatile, so this write is seen by the thread running execute without
		// further locking.
		stop = true;
	}
	
	}
