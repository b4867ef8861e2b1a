package com.jaldefen.job.common.enums;

/**
 * Holds an Integer order value, and UP (0) and DOWN (1) are plain int constants. get() builds a
 * new instance on every call and equals is not overridden, so get(0) and get(0) are not equal.
 * Compare getValue() instead.
 */
public class SeqOrder {

	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5725-T18\n(C)Copyright IBM Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	/**
	 * @uml.property  name="value"
	 */
	private Integer value;
	
	private SeqOrder(Integer pValue){
		value = pValue;
	}
	
    public static final int UP = 0;
    public static final int DOWN = 1;

	/**
	 * @uml.property  name="value"
	 */
	public Integer getValue(){
		return value;
	}
	
	public static SeqOrder get(Integer pValue){
		SeqOrder seqOrder = new SeqOrder(pValue);
		return seqOrder;
	}
}
