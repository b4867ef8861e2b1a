/*
 * Abstract base for engine jobs that run once per Packet, with a per-class logger and a
 * null-or-empty string check for subclasses.
 */
package com.jaldefen.job.client;

import com.jaldefen.job.performance.Packet;
import com.jaldefen.logger.ILogger;
import com.jaldefen.logger.Logger;

import java.util.Properties;

public abstract class AEngineJob{

	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5725-T18\n(C)Copyright IBM Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	/**
	 * @uml.property  name="logger"
	 */
	protected ILogger logger=Logger.getImpl(this.getClass().getName());
	
	/**
	 * @uml.property  name="logger"
	 */
	public void setLogger(ILogger pLogger) {
		logger = pLogger;
	}
		
	public abstract boolean execute(Properties pProperties, Packet pPacket);
	
	public boolean isEmpty(String value){
		// Only null and zero-length count as empty, so " " returns false.
		return (value == null || value.isEmpty());
	}
	
}
