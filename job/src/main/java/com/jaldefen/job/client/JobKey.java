/*
 * Keys for job properties, where each constant carries the literal string used as the property
 * name.
 */
package com.jaldefen.job.client;

public enum JobKey {

	REALM ("REALM"), 
	
	APPLICATION_NAME ("applicationName"), 
	
	CLASSNAME ("className"),
	
	DBUSER ("dbUser"),
	
	ID ("jobID"),
	
	PACKET ("packet"),
	
	OPERATION ("operation"),
	
	FILE_FORMAT ("fileFormat"),
	
	NAME ("name"),
	
	FILE_NAME ("BATCH_FILE"),
	
	IS_DEPENDENCY_PACKET ("IS_DEPENDENCY_PACKET"),
	
	MICROJOB_WITH_DEPENDENCY_PACKETS ("MICROJOB_WITH_DEPENDENCY_PACKETS") ,
	
	REFIRE ("REFIRE"),
	
	PACKETS_NUMBER ("PACKETS_NUMBER"),
	
	RETAINING_DAYS ("retainingDays"),
	
	DEPENDECY_PACKETS_NUMBER ("DEPENDECY_PACKETS_NUMBER"),
	
	ARM_AUTHORIZATION_ON_DEMAND ("ARM_AUTHORIZATION_ON_DEMAND"),
	
	IS_STOPPED ("IS_STOPPED"),
	
	HIER_NAME("hierarchyName"),
	
	TIME_RECOVERY_HIER("recoveryTime");
    
	private String value;
	
	
	JobKey(String pValue){
		value = pValue;
	}	
	
	/**
	 * Constant names and values differ, for example ID gives "jobID" and FILE_NAME gives
	 * "BATCH_FILE", so build keys from getValue() and not from name().
	 */
	public String getValue(){
		return value;
	}
}
