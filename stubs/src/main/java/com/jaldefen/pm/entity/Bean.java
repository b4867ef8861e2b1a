/* Stand-in for the maker's persistence framework, written from its callers in the Job back end. */
package com.jaldefen.pm.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the Hibernate beans. Beside its values, a bean used as a filter of <code>CmdHome.findByCriteria</code>
 * keeps the criteria and the order that the query adds.
 */
public abstract class Bean implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Criteria operators: greater or equal, less or equal, is null, not equal. */
	public static final int GE = 1, LE = 2, IS_NULL = 6, NE = 9;

	/** One criterion on a field. */
	public static class Criterion implements Serializable {
		private static final long serialVersionUID = 1L;
		public final String field;
		public final Object value;
		public final int operator;

		Criterion(String field, Object value, int operator) {
			this.field = field;
			this.value = value;
			this.operator = operator;
		}
	}

	private transient List<Criterion> criteria = new ArrayList<Criterion>();
	private transient List<Criterion> orCriteria = new ArrayList<Criterion>();
	private transient Map<String, List<Object>> inCriteria = new LinkedHashMap<String, List<Object>>();
	private transient Map<String, Integer> orders = new LinkedHashMap<String, Integer>();

	/**
	 * The identifier of the bean.
	 */
	public abstract Serializable getKey();

	/**
	 * Orders the results by the field: 0 ascending, 1 descending.
	 */
	public void addOrder(String field, int seqOrder) {
		orders().put(field, seqOrder);
	}

	/**
	 * Adds a criterion that all results meet.
	 */
	public void addCriteria(String field, Object value, int operator) {
		criteria().add(new Criterion(field, value, operator));
	}

	/**
	 * Adds a criterion; the results meet at least one of these.
	 */
	public void addOrCriteria(String field, Object value, int operator) {
		orCriteria().add(new Criterion(field, value, operator));
	}

	/**
	 * Adds a value that the field may have; the values of one field collect into one IN.
	 */
	public void addInCriteria(String field, Object value) {
		inCriteria().computeIfAbsent(field, f -> new ArrayList<Object>()).add(value);
	}

	public List<Criterion> criteria() {
		if (criteria == null)
			criteria = new ArrayList<Criterion>();
		return criteria;
	}

	public List<Criterion> orCriteria() {
		if (orCriteria == null)
			orCriteria = new ArrayList<Criterion>();
		return orCriteria;
	}

	public Map<String, List<Object>> inCriteria() {
		if (inCriteria == null)
			inCriteria = new LinkedHashMap<String, List<Object>>();
		return inCriteria;
	}

	public Map<String, Integer> orders() {
		if (orders == null)
			orders = new LinkedHashMap<String, Integer>();
		return orders;
	}
}
