/*
 * Holds shared string constants: a fully qualified job class name, and three strings whose values
 * equal their own constant names; the final class has no methods.
 */
package com.jaldefen.job.backend.utility;

public final class JobConstants {
	public static final String	 COPYRIGHT						= "Licensed Materials - Property of Exampleco\n" + "5725-T18\n"
	+ "(C)Copyright Exampleco Ltd. 2014-2016.\n"
	+ "US Government Users Restricted Rights - Use, duplication or\n"
	+ "disclosure restricted by GSA ADP Schedule Contract with Exampleco Ltd.\n\n";

	public static final String	 EMAIL_JOB_CLASSNAME			= "com.crossideas.email.job.EmailServiceJob";
	public static final String	 RETRY_NOTIFICATION_ID			= "RETRY_NOTIFICATION_ID";
	public static final String	 RETRY_COMPLETE_DATE			= "RETRY_COMPLETE_DATE";
	public static final String	 ORIGINAL_NOTIFICATION_ID		= "ORIGINAL_NOTIFICATION_ID";
}
