/*
 * Three blob kinds, each mapped by getValue to the Long code 0, 1 or 2.
 */
package com.jaldefen.job.backend.utility;

public enum JobBlobType {
	SINGLETON(0L), INPUT(1L), OUTPUT(2L);

	Long type;

	private JobBlobType (Long type)
	{
		this.type = type;
	}

	public Long getValue ()
	{
		return this.type;
	}
}
