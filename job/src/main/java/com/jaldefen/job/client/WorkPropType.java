package com.jaldefen.job.client;

/**
 * Types of the work properties of a scheduler job: the scheduler hands an INT property to the job as an
 * Integer, a LONG one as a Long, a STRING one as a String.
 */
public enum WorkPropType {

	/**
	 * These values are the codes stored as the TYPE of a WorkPropBean.
	 */
	STRING(0L), INT(1L), LONG(2L);

	private Long value;

	WorkPropType(Long value) {
		this.value = value;
	}

	public Long getValue() {
		return value;
	}
}
