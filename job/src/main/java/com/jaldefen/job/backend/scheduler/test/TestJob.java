/*
 * A test job with three inputs, Message, Exception and Wait: it sleeps for the requested time in
 * one-second slices, checking for a stop request after each slice, then throws a test exception or
 * prints the message. getInitPropertyList and execute use the same input names, so the two must
 * stay in step.
 */
package com.jaldefen.job.backend.scheduler.test;

import com.jaldefen.job.backend.scheduler.StopProcess;
import com.jaldefen.job.client.ICrossJob;
import com.jaldefen.job.client.WorkPropType;
import com.jaldefen.job.common.bean.WorkPropBean;
import com.jaldefen.logger.ILogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class TestJob implements ICrossJob {
	public static final String	 COPYRIGHT	= "Licensed Materials - Property of Exampleco\n" + "5725-T18\n"
	+ "(C)Copyright Exampleco Ltd. 2014-2016.\n"
	+ "US Government Users Restricted Rights - Use, duplication or\n"
	+ "disclosure restricted by GSA ADP Schedule Contract with Exampleco Ltd.\n\n";
	boolean	 run	= true;

	public TestJob ()
	{
	}

	public void setLogger ( ILogger logger )
	{
	}

	public void interrupt ()
	throws Exception
	{

	}

	/**
	 * description of job arguments
	 */
	public List<WorkPropBean> getInitPropertyList ()
	{
		List<WorkPropBean> result = new ArrayList<WorkPropBean>();

		WorkPropBean message = new WorkPropBean(WorkPropType.STRING.getValue(), Long.valueOf(0), "Message", null);
		message.setDescription("System out message");

		WorkPropBean exception = new WorkPropBean(WorkPropType.INT.getValue(), Long.valueOf(0), "Exception", "0");
		exception.setDescription("set value 1 if you want an exception ");

		WorkPropBean wait = new WorkPropBean(WorkPropType.INT.getValue(), Long.valueOf(0), "Wait", "0");
		wait.setDescription("Time wait (millisecond) before continue. Default = 1000");

		result.add(message);
		result.add(exception);
		result.add(wait);

		return result;
	}

	public boolean execute ( Properties inputParameters, StopProcess stopProcess )
	throws Exception
	{

		Integer timeToCheckIfStopped = 1000;

		String id = "1";

		// The value must be an Integer, or this cast throws ClassCastException; a missing or
		// negative value becomes 1000 ms.
		Integer wait = (Integer) inputParameters.get("Wait");

		if ( wait == null || wait < 0 ) {
			wait = 1000;
		}
		// For example, Wait=2500 sleeps 1000, 1000, then the 500 remainder, and stops at i=3
		// because 2500 > 3000 is false; Wait=0 skips the loop.
		for ( long i = 0; wait > (i * timeToCheckIfStopped); i++ ) {
			try {
				if ( (wait - (i * timeToCheckIfStopped)) < timeToCheckIfStopped ) {
					Thread.sleep(wait - (i * timeToCheckIfStopped));
				} else {
					Thread.sleep(timeToCheckIfStopped);
				}
			}
			catch ( InterruptedException e ) {
				// An interrupt does not end the wait early; the loop goes on to the stop check.
				e.printStackTrace();
			}
			stopProcess.throwExceptionifStopped();
		}

		// This still runs when Wait=0 skipped the loop, so a pending stop is honoured before
		// anything else happens.
		stopProcess.throwExceptionifStopped();

		Integer ex = (Integer) inputParameters.get("Exception");
		String message = (String) inputParameters.get("Message");

		if ( ex != null && (ex.intValue() != 0) ) {
			throw new Exception("Test exception: " + message);
		}
		System.out.println("[SystemOUTJob] schedulerID: " + id + " message: " + message + " start ...");

		return false;
	}
}
