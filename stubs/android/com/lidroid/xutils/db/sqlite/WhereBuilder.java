// Stand-in for xUtils 2's WhereBuilder: a WHERE clause of "column op ?" terms joined by AND, with
// the values kept apart as SQL parameters.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

public class WhereBuilder {
	private final StringBuilder clause = new StringBuilder();
	private final List<Object> args = new ArrayList<Object>();

	public static WhereBuilder b(String column, String op, Object value) {
		return new WhereBuilder().and(column, op, value);
	}

	public WhereBuilder and(String column, String op, Object value) {
		clause.append(clause.length() > 0 ? " AND " : "").append(column);
		if (value == null) {
			clause.append("!=".equals(op) || "<>".equals(op) ? " IS NOT NULL" : " IS NULL");
		} else {
			// Each value binds to a single "?", so a list for IN or BETWEEN is not expanded into
			// several values as xUtils 2 does.
			clause.append(' ').append(op).append(" ?");
			args.add(value instanceof Boolean ? ((Boolean) value ? 1 : 0) : value);
		}
		return this;
	}

	/** The clause, " WHERE ..." (empty for a null builder). */
	public static String sql(WhereBuilder where) {
		return where == null ? "" : " WHERE " + where.clause;
	}

	public static Object[] args(WhereBuilder where) {
		return where == null ? new Object[0] : where.args.toArray();
	}
}
