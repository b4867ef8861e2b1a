/*
 * Job-specific BackendException that carries numeric error codes, grouped as general errors (0,
 * 310, 611) and entity operations (701 to 707). Every constructor passes its arguments to the
 * matching BackendException constructor.
 */
package com.jaldefen.job.common.errorhandling;

import com.jaldefen.toolkit.common.BackendException;

public class JobException extends BackendException {

	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5725-T18\n(C)Copyright IBM Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	private static final long serialVersionUID = -5718364816650815631L;

	/**
	 * JobInputStreamSession throws this code for failures that are not BackendExceptions.
	 */
	public static final int UNEXPECTED_ERROR = 0;
	public static final int AB_NULL = 310;
	public static final int OBJECT_NOT_UNIQUE = 611;
	
	public static final int ENTITY_SELECT = 701;
	public static final int ENTITY_UPDATE = 702;
	public static final int ENTITY_INSERT = 703;
	public static final int ENTITY_DELETE = 704;
	/**
	 * 705 and 706 are skipped, so the entity codes are not contiguous.
	 */
	public static final int INTERRUPTED = 707;
	
	
	public JobException(){
		super();
	}

	public JobException(int pErrorCode){
		super(pErrorCode);
	}

	public JobException(int pErrorCode, String pErrorMsg){
		super(pErrorCode, pErrorMsg);
	}

	public JobException(String pErrorMsg){
		super(pErrorMsg);
	}

}
