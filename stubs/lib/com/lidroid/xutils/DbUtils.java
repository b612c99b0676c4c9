// Stand-in for xUtils 2 (com.lidroid.xutils) DbUtils: stores @Table classes (@Id and @Column fields of
// type int, double or String) in Android's SQLite. An int @Id of 0 is assigned on insert.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DbUtils {
	private static final Map<String, DbUtils> INSTANCES = new HashMap<String, DbUtils>();
	private final SQLiteDatabase db;
	private final Set<String> createdTables = new HashSet<String>();
	private boolean allowTransaction;
	private boolean debug;

	private DbUtils(SQLiteDatabase db) {
		this.db = db;
	}

	/** One instance per database file, as xUtils does. */
	public static synchronized DbUtils create(Context context, String dbName) {
		DbUtils dbUtils = INSTANCES.get(dbName);
		if (dbUtils == null || !dbUtils.db.isOpen()) {
			dbUtils = new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
			INSTANCES.put(dbName, dbUtils);
		}
		return dbUtils;
	}

	public DbUtils configAllowTransaction(boolean allowTransaction) {
		this.allowTransaction = allowTransaction;
		return this;
	}

	public DbUtils configDebug(boolean debug) {
		this.debug = debug;
		return this;
	}

	@SuppressWarnings("unchecked")
	public synchronized <T> T findFirst(Selector selector) throws DbException {
		List<Object> list = query(selector.getEntityType(), selector.getWhereClause(), selector.getValue(), "1");
		return list.isEmpty() ? null : (T) list.get(0);
	}

	@SuppressWarnings("unchecked")
	public synchronized <T> List<T> findAll(Class<T> entityType) throws DbException {
		return (List<T>) query(entityType, null, null, null);
	}

	public synchronized void saveOrUpdate(Object entity) throws DbException {
		try {
			Mapping table = new Mapping(entity.getClass());
			ensureTable(table);
			ContentValues values = new ContentValues();
			for (Map.Entry<String, Field> e : table.columns.entrySet()) {
				Object v = e.getValue().get(entity);
				if (v == null) {
					values.putNull(e.getKey());
				} else if (v instanceof Integer) {
					values.put(e.getKey(), (Integer) v);
				} else if (v instanceof Double) {
					values.put(e.getKey(), (Double) v);
				} else {
					values.put(e.getKey(), v.toString());
				}
			}
			boolean autoId = table.id.getType() == int.class && table.id.getInt(entity) == 0;
			if (autoId) {
				values.remove(table.idColumn);
			}
			if (debug) {
				Log.d("DbUtils", "saveOrUpdate " + table.name + " " + values);
			}
			begin();
			try {
				long rowId = db.insertWithOnConflict("\"" + table.name + "\"", null, values,
						SQLiteDatabase.CONFLICT_REPLACE);
				if (rowId == -1) {
					throw new android.database.SQLException("insert into " + table.name + " failed");
				}
				if (autoId) {
					table.id.setInt(entity, (int) rowId);
				}
				if (allowTransaction) {
					db.setTransactionSuccessful();
				}
			} finally {
				end();
			}
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public synchronized void deleteById(Class<?> entityType, Object idValue) throws DbException {
		try {
			Mapping table = new Mapping(entityType);
			ensureTable(table);
			begin();
			try {
				db.delete("\"" + table.name + "\"", "\"" + table.idColumn + "\" = ?",
						new String[] { String.valueOf(idValue) });
				if (allowTransaction) {
					db.setTransactionSuccessful();
				}
			} finally {
				end();
			}
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	private void begin() {
		if (allowTransaction) {
			db.beginTransaction();
		}
	}

	private void end() {
		if (allowTransaction) {
			db.endTransaction();
		}
	}

	private List<Object> query(Class<?> entityType, String where, Object value, String limit) throws DbException {
		List<Object> result = new ArrayList<Object>();
		try {
			Mapping table = new Mapping(entityType);
			ensureTable(table);
			String[] args = where == null ? null : new String[] { String.valueOf(value) };
			if (debug) {
				Log.d("DbUtils", "select " + table.name + " where " + where + " " + value);
			}
			Cursor c = db.query("\"" + table.name + "\"", null, where, args, null, null, null, limit);
			try {
				while (c.moveToNext()) {
					java.lang.reflect.Constructor<?> ctor = table.type.getDeclaredConstructor();
					ctor.setAccessible(true);
					Object entity = ctor.newInstance();
					for (Map.Entry<String, Field> e : table.columns.entrySet()) {
						int i = c.getColumnIndex(e.getKey());
						Field f = e.getValue();
						if (i < 0 || c.isNull(i)) {
							continue;
						}
						if (f.getType() == int.class || f.getType() == Integer.class) {
							f.set(entity, c.getInt(i));
						} else if (f.getType() == double.class || f.getType() == Double.class) {
							f.set(entity, c.getDouble(i));
						} else {
							f.set(entity, c.getString(i));
						}
					}
					result.add(entity);
				}
			} finally {
				c.close();
			}
		} catch (Exception e) {
			throw new DbException(e);
		}
		return result;
	}

	private void ensureTable(Mapping table) {
		if (createdTables.contains(table.name)) {
			return;
		}
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table.name).append("\" (");
		for (Map.Entry<String, Field> e : table.columns.entrySet()) {
			Class<?> t = e.getValue().getType();
			String type = t == int.class || t == Integer.class ? "INTEGER"
					: t == double.class || t == Double.class ? "REAL" : "TEXT";
			sql.append('"').append(e.getKey()).append("\" ").append(type);
			if (e.getValue() == table.id) {
				sql.append(type.equals("INTEGER") ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
			}
			sql.append(", ");
		}
		sql.setLength(sql.length() - 2);
		db.execSQL(sql.append(')').toString());
		createdTables.add(table.name);
	}

	/** Mapping of an entity class: the first class up the hierarchy with @Table, its @Id and @Column fields. */
	private static class Mapping {
		Class<?> type;
		String name;
		Field id;
		String idColumn;
		final Map<String, Field> columns = new LinkedHashMap<String, Field>();

		Mapping(Class<?> cls) {
			type = cls;
			for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
				if (c.isAnnotationPresent(Table.class)) {
					type = c;
					break;
				}
			}
			Table t = type.getAnnotation(Table.class);
			name = t != null ? t.name() : type.getName().replace('.', '_');
			for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
				for (Field f : c.getDeclaredFields()) {
					Id idAnn = f.getAnnotation(Id.class);
					Column col = f.getAnnotation(Column.class);
					if (idAnn != null && id == null) {
						id = f;
						idColumn = idAnn.column();
						columns.put(idColumn, f);
					} else if (col != null && !columns.containsKey(col.column())) {
						columns.put(col.column(), f);
					}
					f.setAccessible(true);
				}
			}
			if (id == null) {
				throw new IllegalArgumentException(type.getName() + " has no @Id field");
			}
		}
	}
}
