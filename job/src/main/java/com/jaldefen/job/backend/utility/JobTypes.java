/*
 * Catalogues job types as string names and int codes, and maps a subset of the names to a code and
 * a display description. Each registered type is a three-item list of name, Integer code and
 * description; init copies these lists into the static map hm, keyed by the name constants.
 * getJobCode and getJobDescription build the map on first use and then look names up in it,
 * returning 0 or an empty string for a name that is not registered. Both lookups are static
 * synchronized, and init is called only from them, so the map is built once under the class lock.
 */
package com.jaldefen.job.backend.utility;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;

public final class JobTypes {
	public static final String	 COPYRIGHT												= "Licensed Materials - Property of Exampleco\n" + "5725-T18\n"
	+ "(C)Copyright Exampleco Ltd. 2014-2016.\n"
	+ "US Government Users Restricted Rights - Use, duplication or\n"
	+ "disclosure restricted by GSA ADP Schedule Contract with Exampleco Ltd.\n\n";

	/**
	 * These APPLICATION_* values are plain strings; none of them is a key in hm.
	 */
	public static final String	 APPLICATION_PM											= "ACCESSGOVERNANCECORE";

	public static final String	 APPLICATION_RPD										= "ACCESSRISKCONTROLS";

	public static final String	 APPLICATION_AR											= "ACCESSCERTIFIER";

	public static final String	 APPLICATION_CCS										= "ACCESSRISKCONTROLS4SAP";

	public static final String	 APPLICATION_BATCH										= "BATCH";
	// Stringa PM
	public final static String	 PM_REMOVE_HIERARCHY									= "REMOVE_HIERARCHY";

	/**
	 * The PM_* strings serve as map keys: the five role and resource ones are registered in init,
	 * while PM_REMOVE_HIERARCHY and PM_REMOVE_ROLE_OU_BY_APPLICATION are not, so looking those up
	 * yields 0 and an empty description.
	 */
	public final static String	 PM_ADD_ROLE_OU											= "ADD_ROLE_TO_OU";

	public final static String	 PM_REMOVE_ROLE_OU										= "REMOVE_ROLE_FROM_OU";

	/**
	 * Lookups take the string value, not the constant name: this entry is found with
	 * "UPDATE_ROLE_FROM_OU".
	 */
	public final static String	 PM_UPDATE_ROLE_OU										= "UPDATE_ROLE_FROM_OU";

	public final static String	 PM_ADD_RESOURCE_OU										= "ADD_RESOURCE_TO_OU";

	public final static String	 PM_REMOVE_RESOURCE_OU									= "REMOVE_RESOURCE_FROM_OU";

	public final static String	 PM_REMOVE_ROLE_OU_BY_APPLICATION						= "REMOVE_ROLE_FROM_OU_BY_APPLICATION";

	// Stringhe RPD
	public final static String	 RPD_ADD_PROFILE_TASK									= "ADD_PROFILE_TASK";

	public final static String	 RPD_REMOVE_PROFILE_TASK								= "REMOVE_PROFILE_TASK";

	public final static String	 RPD_ADD_APPLICATION_TASK								= "ADD_APPLICATION_TASK";

	public final static String	 RPD_REMOVE_APPLICATION_TASK							= "REMOVE_APPLICATION_TASK";

	/**
	 * Of the RPD_* strings, only the add and remove profile and application tasks, ANALYZE_USER
	 * and ANALYZE_JOBROLE are registered; RPD_ANALYSIS and the other analyze names get code 0 from
	 * getJobCode.
	 */
	public final static String	 RPD_ANALYSIS											= "ANALYSIS";

	public final static String	 RPD_ANALYZE_USER										= "ANALYZE_USER";

	public final static String	 RPD_ANALYZE_USER_AND_REMEDIATIONS										= "ANALYZE_USER_AND_REMEDIATIONS";

	public final static String	 RPD_ANALYZE_JOBROLE									= "ANALYZE_JOBROLE";

	/**
	 * For example, getJobCode("ANALYZE_JOBROLE_FULL") returns 0, not the int constant
	 * ANALYZE_JOBROLE_FULL's 160, because no map entry exists for it.
	 */
	public final static String	 RPD_ANALYZE_JOBROLE_FULL								= "ANALYZE_JOBROLE_FULL";

	public final static String	 RPD_ANALYZE_ITROLE										= "ANALYZE_ITROLE";

	public final static String	 RPD_ANALYZE_PROFILE									= "ANALYZE_PROFILE";

	/**
	 * Among the AR_* names, only USER_REVIEW, OU_REVIEW, REVIEW_USERROLE_BYOU,
	 * REVIEW_OUROLE_BYAPPLICATION and REVIEW_OUROLE_BYOUANDAPPLICATION have map entries.
	 */
	public final static String	 AR_USER_REVIEW											= "USER_REVIEW";

	public final static String	 AR_OU_REVIEW											= "OU_REVIEW";

	public final static String	 AR_REVIEW_USERROLE_BYOU								= "REVIEW_USERROLE_BYOU";

	public final static String	 AR_REVIEW_USERROLE_BYPERSON							= "REVIEW_USERROLE_BYPERSON";

	public final static String	 AR_REVIEW_OUROLE_BYAPPLICATION							= "REVIEW_OUROLE_BYAPPLICATION";

	public final static String	 AR_REVIEW_OUROLE_BYOU									= "REVIEW_OUROLE_BYOU";

	public final static String	 AR_REVIEW_OUROLE_BYOUANDAPPLICATION					= "REVIEW_OUROLE_BYOUANDAPPLICATION";

	public final static String	 AR_REVIEW_OUROLE_BYROLE								= "REVIEW_OUROLE_BYROLE";

	public final static String	 AR_REVIEW_REMOVE_ROLE_FROM_OU							= "REVIEW_REMOVE_ROLE_FROM_OU";

	public final static String	 AR_REVIEW_REMOVE_ROLE_FROM_OU_BYOUANDAPPLICATION		= "REVIEW_REMOVE_ROLE_FROM_OU_BYOUANDAPPLICATION";

	public final static String	 AR_REVIEW_REMOVE_OUROLE_BYROLE							= "REVIEW_REVIEW_REMOVE_OUROLE_BYROLE";

	/**
	 * Group operation codes 1 to 6; these int codes are separate from the strings and are reached
	 * by name only through getJobCode.
	 */
	public final static int		 ADD_ENTITLEMENT_TO_GROUP								= 1;

	public final static int		 REMOVE_ENTITLEMENT_FROM_GROUP							= 2;

	public final static int		 UPDATE_ENTITLEMENT_TO_GROUP							= 3;

	public final static int		 ADD_RESOURCE_TO_GROUP									= 4;

	public final static int		 REMOVE_RESOURCE_FROM_GROUP								= 5;

	public final static int		 REMOVE_HIERARCHY										= 6;

	/**
	 * The deprecated OU codes reuse the values 1 to 5 of the group codes above, so ADD_ROLE_TO_OU
	 * and ADD_ENTITLEMENT_TO_GROUP are both 1 and an int code alone cannot tell them apart. The
	 * registered PM_* entries carry these deprecated values.
	 */
	@Deprecated
	public final static int		 ADD_ROLE_TO_OU											= 1;

	@Deprecated
	public final static int		 REMOVE_ROLE_FROM_OU									= 2;

	@Deprecated
	public final static int		 UPDATE_ROLE_FROM_OU									= 3;

	@Deprecated
	public final static int		 ADD_RESOURCE_TO_OU										= 4;

	@Deprecated
	public final static int		 REMOVE_RESOURCE_FROM_OU								= 5;

	/**
	 * Codes 11 to 18 cover the profile, application and analyze types; two further analyze codes,
	 * 150 and 160, lie outside that run.
	 */
	public final static int		 ADD_PROFILE_TASK										= 11;

	public final static int		 REMOVE_PROFILE_TASK									= 12;

	public final static int		 ADD_APPLICATION_TASK									= 13;

	public final static int		 REMOVE_APPLICATION_TASK								= 14;

	public final static int		 ANALYZE_USER											= 15;

	public final static int		 ANALYZE_USER_AND_REMEDIATION							= 150;

	public final static int		 ANALYZE_JOBROLE										= 16;

	public final static int		 ANALYZE_JOBROLE_FULL									= 160;

	public final static int		 ANALYZE_ITROLE											= 17;

	public final static int		 ANALYZE_PROFILE										= 18;

	/**
	 * Review codes span 21 to 31 but are not declared in numeric order: REVIEW_USERROLE_BYPERSON,
	 * 31, sits between 23 and 24.
	 */
	public final static int		 USER_REVIEW											= 21;

	public final static int		 OU_REVIEW												= 22;

	public final static int		 REVIEW_USERROLE_BYOU									= 23;

	public final static int		 REVIEW_USERROLE_BYPERSON								= 31;

	public final static int		 REVIEW_OUROLE_BYAPPLICATION							= 24;

	public final static int		 REVIEW_OUROLE_BYROLE									= 25;

	public final static int		 REVIEW_OUROLE_BYOUANDAPPLICATION						= 26;

	public final static int		 REVIEW_OUROLE_BYOU										= 27;

	public final static int		 REVIEW_REMOVE_ROLE_FROM_OU								= 28;

	public final static int		 REVIEW_REMOVE_ROLE_FROM_OU_BYOUANDAPPLICATION			= 29;

	public final static int		 REVIEW_REMOVE_OUROLE_BYROLE							= 30;

	/**
	 * ARM_CALCULATE_APPROVERS has no string counterpart and no map entry.
	 */
	public final static int		 ARM_CALCULATE_APPROVERS								= 40;

	/**
	 * Each *_ARRAY holds, in order, the name string (equal to its map key), the Integer code and a
	 * description; getJobCode reads index 1 and getJobDescription index 2, so this order must be
	 * kept. Arrays.asList gives a fixed-size view, which init copies into its own ArrayList.
	 */
	private static final Collection<?>		 PM_ADD_ROLE_OU_ARRAY									= Arrays.asList(new Serializable[] { "ADD_ROLE_TO_OU", Integer.valueOf(ADD_ROLE_TO_OU), "Add role to ou in hierarchy" });

	private static final Collection<?>		 PM_REMOVE_ROLE_OU_ARRAY								= Arrays.asList(new Serializable[] { "REMOVE_ROLE_FROM_OU", Integer.valueOf(REMOVE_ROLE_FROM_OU), "Remove role from ou in hierarchy" });

	private static final Collection<?>		 PM_UPDATE_ROLE_OU_ARRAY								= Arrays.asList(new Serializable[] { "UPDATE_ROLE_FROM_OU", Integer.valueOf(UPDATE_ROLE_FROM_OU), "Update role in ou" });

	private static final Collection<?>		 PM_ADD_RESOURCE_OU_ARRAY								= Arrays.asList(new Serializable[] { "ADD_RESOURCE_TO_OU", Integer.valueOf(ADD_RESOURCE_TO_OU), "Add resource to ou in hierarchy" });

	private static final Collection<?>		 PM_REMOVE_RESOURCE_OU_ARRAY							= Arrays.asList(new Serializable[] { "REMOVE_RESOURCE_FROM_OU", Integer.valueOf(REMOVE_RESOURCE_FROM_OU),
																										 "Remove resource from ou in hierarchy" });

	private static final Collection<?>		 RPD_ADD_PROFILE_TASK_ARRAY								= Arrays.asList(new Serializable[] { "ADD_PROFILE_TASK", Integer.valueOf(ADD_PROFILE_TASK), "Add profile to task in hierarchy" });

	private static final Collection<?>		 RPD_REMOVE_PROFILE_TASK_ARRAY							= Arrays.asList(new Serializable[] { "REMOVE_PROFILE_TASK", Integer.valueOf(REMOVE_PROFILE_TASK), "Remove profile from task in hierarchy" });

	private static final Collection<?>		 RPD_ADD_APPLICATION_TASK_ARRAY							= Arrays.asList(new Serializable[] { "ADD_APPLICATION_TASK", Integer.valueOf(ADD_APPLICATION_TASK),
																										 "Add application to task in hierarchy" });

	private static final Collection<?>		 RPD_REMOVE_APPLICATION_TASK_ARRAY						= Arrays.asList(new Serializable[] { "REMOVE_APPLICATION_TASK", Integer.valueOf(REMOVE_APPLICATION_TASK),
																										 "Remove application from task in hierarchy" });

	private static final Collection<?>		 RPD_ANALYZE_USER_ARRAY									= Arrays.asList(new Serializable[] { "ANALYZE_USER", Integer.valueOf(ANALYZE_USER), "Analyze users" });

	private static final Collection<?>		 RPD_ANALYZE_JOBROLE_ARRAY								= Arrays.asList(new Serializable[] { "ANALYZE_JOBROLE", Integer.valueOf(ANALYZE_JOBROLE), "Analyze roles" });

	private static final Collection<?>		 AR_USER_REVIEW_ARRAY									= Arrays.asList(new Serializable[] { "USER_REVIEW", Integer.valueOf(USER_REVIEW), "Review user roles" });

	private static final Collection<?>		 AR_OU_REVIEW_ARRAY										= Arrays.asList(new Serializable[] { "OU_REVIEW", Integer.valueOf(OU_REVIEW), "Review organizational unit roles" });

	private static final Collection<?>		 AR_REVIEW_USERROLE_BYOU_ARRAY							= Arrays.asList(new Serializable[] { "REVIEW_USERROLE_BYOU", Integer.valueOf(REVIEW_USERROLE_BYOU),
																										 "Review users roles by ou" });

	private static final Collection<?>		 AR_REVIEW_OUROLE_BYAPPLICATION_ARRAY					= Arrays.asList(new Serializable[] { "REVIEW_OUROLE_BYAPPLICATION", Integer.valueOf(REVIEW_OUROLE_BYAPPLICATION),
																											 "Review ou roles by application" });

	private static final Collection<?>		 AR_REVIEW_OUROLE_BYOUANDAPPLICATION_ARRAY				= Arrays.asList(new Serializable[] { "REVIEW_OUROLE_BYOUANDAPPLICATION", Integer.valueOf(REVIEW_OUROLE_BYOUANDAPPLICATION),
																											 "Review ou roles by ou and application" });

	/**
	 * Null until the first lookup; afterwards it holds the 16 registered names. It is read and
	 * written only inside the synchronized methods.
	 */
	private static HashMap<String, ArrayList<Object>>		 hm												= null;

	/**
	 * Returns the Integer at index 1 of the entry, e.g. "ADD_ROLE_TO_OU" gives 1 and
	 * "ANALYZE_USER" gives 15. An unknown or null name finds no entry and gives 0, which no
	 * registered type uses.
	 */
	public static synchronized int getJobCode ( String jobName )
	{
		// Checking and building under the same class lock means concurrent first calls cannot both
		// build the map or see it half filled.
		if ( hm == null ) {
			init();
		}
		final ArrayList<Object> result = hm.get(jobName);
		if ( result != null ) {
			return ((Integer) result.get(1)).intValue();
		}
		return 0;
	}

	/**
	 * Same lookup as getJobCode but returns the description at index 2, e.g. "OU_REVIEW" gives
	 * "Review organizational unit roles"; a name with no entry gives an empty string rather than
	 * null.
	 */
	public static synchronized String getJobDescription ( String jobName )
	{
		if ( hm == null ) {
			init();
		}
		final ArrayList<Object> result = hm.get(jobName);
		if ( result != null ) {
			return (String) result.get(2);
		}
		return "";
	}

	public String getJobName ( String jobName )
	{
		return null;
	}

	private static void init ()
	{
		// Each entry is keyed by the string constant that also sits at index 0 of its list; a new
		// ArrayList per entry keeps the map values apart from the shared fixed-size lists.
		// Registering a further type needs both an *_ARRAY and a put here.
		hm = new HashMap<String, ArrayList<Object>>();
		hm.put(PM_ADD_ROLE_OU, new ArrayList<Object>(PM_ADD_ROLE_OU_ARRAY));
		hm.put(PM_REMOVE_ROLE_OU, new ArrayList<Object>(PM_REMOVE_ROLE_OU_ARRAY));
		hm.put(PM_UPDATE_ROLE_OU, new ArrayList<Object>(PM_UPDATE_ROLE_OU_ARRAY));
		hm.put(PM_ADD_RESOURCE_OU, new ArrayList<Object>(PM_ADD_RESOURCE_OU_ARRAY));
		hm.put(PM_REMOVE_RESOURCE_OU, new ArrayList<Object>(PM_REMOVE_RESOURCE_OU_ARRAY));
		hm.put(RPD_ADD_PROFILE_TASK, new ArrayList<Object>(RPD_ADD_PROFILE_TASK_ARRAY));
		hm.put(RPD_REMOVE_PROFILE_TASK, new ArrayList<Object>(RPD_REMOVE_PROFILE_TASK_ARRAY));
		hm.put(RPD_ADD_APPLICATION_TASK, new ArrayList<Object>(RPD_ADD_APPLICATION_TASK_ARRAY));
		hm.put(RPD_REMOVE_APPLICATION_TASK, new ArrayList<Object>(RPD_REMOVE_APPLICATION_TASK_ARRAY));
		hm.put(RPD_ANALYZE_USER, new ArrayList<Object>(RPD_ANALYZE_USER_ARRAY));
		hm.put(RPD_ANALYZE_JOBROLE, new ArrayList<Object>(RPD_ANALYZE_JOBROLE_ARRAY));
		hm.put(AR_USER_REVIEW, new ArrayList<Object>(AR_USER_REVIEW_ARRAY));
		hm.put(AR_OU_REVIEW, new ArrayList<Object>(AR_OU_REVIEW_ARRAY));
		hm.put(AR_REVIEW_USERROLE_BYOU, new ArrayList<Object>(AR_REVIEW_USERROLE_BYOU_ARRAY));
		hm.put(AR_REVIEW_OUROLE_BYAPPLICATION, new ArrayList<Object>(AR_REVIEW_OUROLE_BYAPPLICATION_ARRAY));
		hm.put(AR_REVIEW_OUROLE_BYOUANDAPPLICATION, new ArrayList<Object>(AR_REVIEW_OUROLE_BYOUANDAPPLICATION_ARRAY));
	}

}
