/*
 * Three short labels, each ending in a space so that appending text yields, for example, "START "
 * followed by that text; the class has only an empty constructor.
 */
package com.jaldefen.job.backend.utility;

/**	Job Names
 **/
public class JobNames {
	public static final String	 COPYRIGHT	= "Licensed Materials - Property of Exampleco\n" + "5725-T18\n"
	+ "(C)Copyright Exampleco Ltd. 2014-2016.\n"
	+ "US Government Users Restricted Rights - Use, duplication or\n"
	+ "disclosure restricted by GSA ADP Schedule Contract with Exampleco Ltd.\n\n";

	public final static String	 ERROR		= "ERROR ";

	public final static String	 START		= "START ";

	public final static String	 STOP		= "STOP ";

	public JobNames ()
	{
	}
}
