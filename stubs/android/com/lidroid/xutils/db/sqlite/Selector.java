// Stand-in for xUtils 2's Selector: which rows of an entity's table to read (where, and, order).
package com.lidroid.xutils.db.sqlite;

public class Selector {
	private final Class<?> type;
	private WhereBuilder where;
	private String order = "";

	private Selector(Class<?> type) {
		this.type = type;
	}

	public static Selector from(Class<?> type) {
		return new Selector(type);
	}

	public Selector where(String column, String op, Object value) {
		where = WhereBuilder.b(column, op, value);
		return this;
	}

	public Selector and(String column, String op, Object value) {
		if (where == null)
			return where(column, op, value);
		where.and(column, op, value);
		return this;
	}

	/**
	 * A second call replaces the order here, while xUtils 2 adds each orderBy after the earlier
	 * ones.
	 */
	public Selector orderBy(String column, boolean desc) {
		order = " ORDER BY " + column + (desc ? " DESC" : "");
		return this;
	}

	public Class<?> getEntityType() {
		return type;
	}

	public WhereBuilder getWhere() {
		return where;
	}

	public String getOrder() {
		return order;
	}
}
