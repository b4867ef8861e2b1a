/*
 * Maps persistence class names to bean class names and back for the job module, and leaves all
 * other classes to ABConverter. The two static maps are filled once in the static block and must
 * stay inverses of each other, so that a round trip through Job ↔ JobBean and JobProperty ↔
 * PropertyBean returns the starting name. The custom conversion hooks add nothing and pass
 * straight to the parent.
 */
package com.jaldefen.job.common.converter;

import com.jaldefen.pm.entity.Bean;
import com.jaldefen.pm.web.bean.ABConverter;
import com.jaldefen.pm.web.bean.AbstractBean;

import java.util.HashMap;

public class JobConverterImpl extends ABConverter {

	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5725-T18\n(C)Copyright IBM Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    protected static HashMap<String, String> abFromHB = new HashMap<String, String>();
    protected static HashMap<String, String> HBFromAb = new HashMap<String, String>();
    /**
     * Field-name overrides keyed by persistence class name, then by field name;
     * getABFieldNamebyHib checks it before using the default.
     */
    private static HashMap<String, HashMap<String, String>> fieldCustomBeans = new HashMap<String, HashMap<String, String>>();

	static {
		abFromHB.put("com.jaldefen.job.backend.hbean.Job", "com.jaldefen.job.common.bean.JobBean");
		abFromHB.put("com.jaldefen.job.backend.hbean.JobProperty", "com.jaldefen.job.common.bean.PropertyBean");
        
        HBFromAb.put("com.jaldefen.job.common.bean.JobBean", "com.jaldefen.job.backend.hbean.Job");
        HBFromAb.put("com.jaldefen.job.common.bean.PropertyBean", "com.jaldefen.job.backend.hbean.JobProperty");
	}

	protected String getABFieldNamebyHib(String hFieldName, String hbClassName){	
		if (fieldCustomBeans.get(hbClassName) != null	&&
			fieldCustomBeans.get(hbClassName).get(hFieldName) != null){
			return fieldCustomBeans.get(hbClassName).get(hFieldName);
		} 
		
		// With no override, the bean field name is the upper-cased persistence name, for example
		// "jobName" becomes "JOBNAME".
		return hFieldName.toUpperCase();		
	}
	
	
	@Override
	protected String getABClassNameFromHB(String className){
	    // A null name returns null before any map lookup or parent call.
	    if (className == null)
	        return null;
	    
		if (abFromHB.get(className) != null)
			return abFromHB.get(className);
		   
		// Classes that are not in the job map are resolved by the parent converter.
		return super.getABClassNameFromHB(className);
	}
	
	
	
	@Override
	protected String getHBClassNameFromAB(String className){
	    if (className == null)
	        return null;
	    
		if (HBFromAb.get(className) != null)
			return HBFromAb.get(className);
		   
		return super.getHBClassNameFromAB(className);
	}
	
	@Override
	protected Bean customConvertAB2HB(AbstractBean pAbs, Bean p_Bean){
	    return super.customConvertAB2HB(pAbs, p_Bean);
	}
	
	@Override
	protected AbstractBean customConvertHB2AB(Bean p_Bean,  AbstractBean pAbs){
	    return super.customConvertHB2AB(p_Bean, pAbs);
	}
}
