// Stand-in for xUtils 2 (com.lidroid.xutils) Selector: an entity type with one "column op value" condition.
package com.lidroid.xutils.db.sqlite;

public class Selector {
	private final Class<?> entityType;
	private String column;
	private String op;
	private Object value;

	private Selector(Class<?> entityType) {
		this.entityType = entityType;
	}

	public static Selector from(Class<?> entityType) {
		return new Selector(entityType);
	}

	public Selector where(String columnName, String op, Object value) {
		this.column = columnName;
		this.op = op;
		this.value = value;
		return this;
	}

	public Class<?> getEntityType() {
		return entityType;
	}

	/** The WHERE clause with a ? for the value, or null when no condition was given. */
	public String getWhereClause() {
		return column == null ? null : "\"" + column + "\" " + op + " ?";
	}

	public Object getValue() {
		return value;
	}
}
