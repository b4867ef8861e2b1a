/*
 * A checked exception whose getMessage falls back to a fixed text when no detail message was
 * given.
 */
package com.jaldefen.job.backend.utility;

public class ConcurrentException extends Exception {
	public static final String	 COPYRIGHT			= "Licensed Materials - Property of Exampleco\n" + "5725-T18\n"
	+ "(C)Copyright Exampleco Ltd. 2014-2016.\n"
	+ "US Government Users Restricted Rights - Use, duplication or\n"
	+ "disclosure restricted by GSA ADP Schedule Contract with Exampleco Ltd.\n\n";
	private static final long	 serialVersionUID	= 3520262195916308668L;

	public ConcurrentException ()
	{
	}

	public ConcurrentException ( String message, Throwable cause )
	{
		super(message, cause);
	}

	public ConcurrentException ( String message )
	{
		super(message);
	}

	public ConcurrentException ( Throwable cause )
	{
		super(cause);
	}

	public String getMessage ()
	{
		// Throwable(cause) copies cause.toString() into the message, so the fallback shows only
		// for the no-argument form, a null message, or a null cause.
		if ( super.getMessage() == null )
			return "The connector is running in a different mode";
		else
			return super.getMessage();
	}
}
