/*
 * Holds a one-way stop flag that a running process can poll or check through an exception. The
 * field is volatile, so a stop set from another thread becomes visible to the worker thread. Once
 * set, the flag is never cleared.
 */
package com.jaldefen.job.backend.scheduler;

import com.jaldefen.job.common.errorhandling.JobException;
import com.jaldefen.toolkit.common.BackendException;

public class StopProcess {
    public final static String COPYRIGHT = "Licensed Materials - Property of Examplesoft\n" +
            "5725-T18\n" +
            "(C)Copyright Examplesoft Corp. 2014-2016.\n" +
            "US Government Users Restricted Rights - Use, duplication or\n" +
            "disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.\n\n";
	volatile boolean isStopped=false;

	public StopProcess() {
		super();
	}
	public boolean isStopped() {
		return isStopped;
	}
	public void setStopped() {
		isStopped = true;
	}
	public void throwExceptionifStopped() throws BackendException
	{
		// Lets long loops abort with an INTERRUPTED JobException instead of testing the flag.
		if(isStopped) throw new JobException(JobException.INTERRUPTED, "Interrupted Process!!!");
	}
}
