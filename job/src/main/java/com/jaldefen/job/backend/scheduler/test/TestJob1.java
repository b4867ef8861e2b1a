/*
 * A test job, also marked ISingletonJob, with inputs Message, Exception and Wait: it sleeps only
 * when Wait is a positive Integer, in slices of up to five seconds with a stop check after each,
 * then throws a test exception or prints the message to standard out.
 */
package com.jaldefen.job.backend.scheduler.test;

import com.jaldefen.job.backend.scheduler.StopProcess;
import com.jaldefen.job.client.ICrossJob;
import com.jaldefen.job.client.ISingletonJob;
import com.jaldefen.job.client.WorkPropType;
import com.jaldefen.job.common.bean.WorkPropBean;
import com.jaldefen.logger.ILogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class TestJob1 implements ICrossJob, ISingletonJob {
	public static final String	 COPYRIGHT	= "Licensed Materials - Property of Exampleco\n" + "5725-T18\n"
	+ "(C)Copyright Exampleco Ltd. 2014-2016.\n"
	+ "US Government Users Restricted Rights - Use, duplication or\n"
	+ "disclosure restricted by GSA ADP Schedule Contract with Exampleco Ltd.\n\n";
	boolean	 run	= true;

	public TestJob1 ()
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
		wait.setDescription("Time wait (millisecond) before continue ");

		result.add(message);
		result.add(exception);
		result.add(wait);

		return result;
	}

	public boolean execute ( Properties inputParameters, StopProcess stopProcess )
	throws Exception
	{

		String id = "1";

		Integer wait = (Integer) inputParameters.get("Wait");
		// A missing, zero or negative Wait means no sleep at all, with no default.
		if ( wait != null && (wait > 0) ) {
			for ( long i = 0; wait > (i * 5000); i++ ) {
				try {
					// Math.min trims the last slice: Wait=12000 sleeps 5000, 5000, then 2000, and
					// the loop ends at i=3 because 12000 > 15000 is false.
					Thread.sleep(Math.min(5000, wait - i * 5000));
				}
				catch ( InterruptedException e ) {
					e.printStackTrace();
				}
				stopProcess.throwExceptionifStopped();
			}
		}

		// Checked again outside the loop, so a stop request is seen even when no waiting took
		// place.
		stopProcess.throwExceptionifStopped();

		Integer ex = (Integer) inputParameters.get("Exception");
		if ( ex != null && (ex.intValue() != 0) ) {
			// Unlike the success output, this exception text carries no Message value.
			throw new Exception("Test exception");
		}
		System.out.println("[SystemOUTJob] schedulerID: " + id + " message: " + inputParameters.get("Message") + " start ...");

		return false;
	}
}
