/* Stand-in for the maker's toolkit, written from its callers in the Job back end. */
package com.jaldefen.toolkit.common.cron;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.EnumMap;
import java.util.Map;

/**
 * Periods of the jobs that respawn: <code>Job.cronRespawn</code> holds one of <code>frequencyStrings</code>.
 */
public enum FrequencyType {

	TWENTYFOUR_HOURS("24 hours", Calendar.DAY_OF_MONTH, 1),
	ONE_WEEK("1 week", Calendar.DAY_OF_MONTH, 7),
	ONE_MONTH("1 month", Calendar.MONTH, 1),
	ONE_QUARTER("3 months", Calendar.MONTH, 3),
	FOUR_MONTHS("4 months", Calendar.MONTH, 4),
	ONE_SEMESTER("6 months", Calendar.MONTH, 6),
	ONE_YEAR("1 year", Calendar.YEAR, 1);

	public static final Map<FrequencyType, String> frequencyStrings;

	static {
		Map<FrequencyType, String> map = new EnumMap<FrequencyType, String>(FrequencyType.class);
		for (FrequencyType type : values())
			map.put(type, type.text);
		frequencyStrings = Collections.unmodifiableMap(map);
	}

	private final String text;
	private final int field;
	private final int amount;

	FrequencyType(String text, int field, int amount) {
		this.text = text;
		this.field = field;
		this.amount = amount;
	}

	/**
	 * The schedule one period after the given date.
	 */
	public static Calendar getNextSchedule(Date date, FrequencyType type) {
		Calendar next = Calendar.getInstance();
		next.setTime(date);
		next.add(type.field, type.amount);
		return next;
	}
}
