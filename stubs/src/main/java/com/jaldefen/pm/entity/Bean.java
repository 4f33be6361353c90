/* Stand-in for the suite's persistence framework: the base of the Hibernate beans. The id is never
 * null (0 means not saved yet); conditions and orders added here join the query by example. */
package com.jaldefen.pm.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class Bean implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Operators of addCriteria / addOrCriteria. */
	public static final int LT = 0, GT = 1, LE = 2, EQ = 3, GE = 4, NE = 5, IS_NULL = 6, NOT_NULL = 7, LIKE = 8;
	/** Directions of addOrder. */
	public static final int ASC = 0, DESC = 1;

	protected long id;

	private transient List<Object[]> criteria = new ArrayList<Object[]>();
	private transient List<Object[]> orCriteria = new ArrayList<Object[]>();
	private transient List<Object[]> orders = new ArrayList<Object[]>();

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id == null ? 0L : id;
	}

	public Serializable getKey() {
		if (id < 1) return null;
		return id;
	}

	public void addCriteria(String field, Object value, int operator) {
		criteria().add(new Object[] {field, value, operator});
	}

	public void addOrCriteria(String field, Object value, int operator) {
		orCriteria().add(new Object[] {field, value, operator});
	}

	public void addOrder(String field, int direction) {
		orders().add(new Object[] {field, direction});
	}

	public List<Object[]> criteria() {
		if (criteria == null) criteria = new ArrayList<Object[]>();
		return criteria;
	}

	public List<Object[]> orCriteria() {
		if (orCriteria == null) orCriteria = new ArrayList<Object[]>();
		return orCriteria;
	}

	public List<Object[]> orders() {
		if (orders == null) orders = new ArrayList<Object[]>();
		return orders;
	}
}
