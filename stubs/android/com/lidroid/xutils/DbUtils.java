// Stand-in for xUtils 2's DbUtils: a small ORM on android.database.sqlite. Each entity class gets
// a table (its simple name) with a column per declared field of a simple type (numbers, boolean,
// String); a numeric field "id" is the INTEGER PRIMARY KEY AUTOINCREMENT. Values go in as SQL
// parameters.
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DbUtils {
	private static DbUtils instance;
	private final Context app;
	private final SQLiteOpenHelper helper;
	private final Set<Class<?>> tables = new HashSet<Class<?>>();

	private DbUtils(Context app) {
		this.app = app;
		helper = new SQLiteOpenHelper(app, "health.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	public static synchronized DbUtils create(Context context) {
		Context app = context.getApplicationContext();
		if (instance == null || instance.app != app)
			instance = new DbUtils(app);
		return instance;
	}

	public void save(Object entity) throws DbException {
		run(entity.getClass(), db -> {
			List<String> names = new ArrayList<String>();
			List<Object> values = new ArrayList<Object>();
			Field id = null;
			for (Field f : columns(entity.getClass())) {
				Object v = f.get(entity);
				if (isId(f)) {
					id = f;
					if (v == null || ((Number) v).longValue() == 0)
						continue;
				}
				names.add(f.getName());
				values.add(v);
			}
			String marks = String.join(",", Collections.nCopies(names.size(), "?"));
			SQLiteStatement st = db.compileStatement("INSERT INTO " + table(entity.getClass()) + " ("
					+ String.join(",", names) + ") VALUES (" + marks + ")");
			for (int i = 0; i < values.size(); i++)
				DatabaseUtils.bindObjectToProgram(st, i + 1, values.get(i));
			long rowId = st.executeInsert();
			st.close();
			// Writing the new row id back into the id field is left to saveBindingId in xUtils 2,
			// whose save leaves the entity as it was.
			if (id != null)
				id.set(entity, id.getType() == long.class || id.getType() == Long.class ? (Object) rowId : (int) rowId);
			return null;
		});
	}

	/** Writes the given columns (all but id if none are given) of the entity into the rows matched. */
	public void update(Object entity, WhereBuilder where, String... columns) throws DbException {
		run(entity.getClass(), db -> {
			List<String> sets = new ArrayList<String>();
			List<Object> args = new ArrayList<Object>();
			for (Field f : columns(entity.getClass()))
				if (columns.length == 0 ? !isId(f) : Arrays.asList(columns).contains(f.getName())) {
					sets.add(f.getName() + "=?");
					args.add(f.get(entity));
				}
			args.addAll(Arrays.asList(WhereBuilder.args(where)));
			db.execSQL("UPDATE " + table(entity.getClass()) + " SET " + String.join(",", sets)
					+ WhereBuilder.sql(where), args.toArray());
			return null;
		});
	}

	public void updateAll(List<?> entities, WhereBuilder where, String... columns) throws DbException {
		for (Object entity : entities)
			update(entity, where, columns);
	}

	@SuppressWarnings("unchecked")
	public <T> List<T> findAll(Selector selector) throws DbException {
		Class<?> type = selector.getEntityType();
		return run(type, db -> {
			List<T> list = new ArrayList<T>();
			List<Field> fields = columns(type);
			try (Cursor c = db.rawQuery("SELECT * FROM " + table(type) + WhereBuilder.sql(selector.getWhere())
					+ selector.getOrder(), texts(selector.getWhere()))) {
				while (c.moveToNext()) {
					java.lang.reflect.Constructor<?> make = type.getDeclaredConstructor();
					make.setAccessible(true);
					T item = (T) make.newInstance();
					for (Field f : fields) {
						int i = c.getColumnIndex(f.getName());
						if (i >= 0 && !c.isNull(i))
							f.set(item, read(c, i, f.getType()));
					}
					list.add(item);
				}
			}
			return list;
		});
	}

	public long count(Selector selector) throws DbException {
		Class<?> type = selector.getEntityType();
		return run(type, db -> DatabaseUtils.longForQuery(db, "SELECT COUNT(*) FROM " + table(type)
				+ WhereBuilder.sql(selector.getWhere()), texts(selector.getWhere())));
	}

	public void delete(Class<?> type, WhereBuilder where) throws DbException {
		run(type, db -> {
			db.execSQL("DELETE FROM " + table(type) + WhereBuilder.sql(where), WhereBuilder.args(where));
			return null;
		});
	}

	public void deleteAll(Class<?> type) throws DbException {
		delete(type, null);
	}

	public void close() {
		helper.close();
	}

	private interface Work<R> {
		R run(SQLiteDatabase db) throws Exception;
	}

	/** Runs the work on the open database, first creating the entity's table if need be. */
	private <R> R run(Class<?> type, Work<R> work) throws DbException {
		try {
			SQLiteDatabase db = helper.getWritableDatabase();
			synchronized (tables) {
				if (!tables.contains(type)) {
					List<String> defs = new ArrayList<String>();
					for (Field f : columns(type))
						defs.add(f.getName() + " " + (isId(f) ? "INTEGER PRIMARY KEY AUTOINCREMENT" : sqlType(f.getType())));
					db.execSQL("CREATE TABLE IF NOT EXISTS " + table(type) + " (" + String.join(",", defs) + ")");
					tables.add(type);
				}
			}
			return work.run(db);
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	/**
	 * Tables take the class's simple name here, so two entity classes with the same simple name
	 * share one table. Without a Table annotation, xUtils 2 uses the full class name with dots
	 * turned into underscores.
	 */
	private static String table(Class<?> type) {
		return type.getSimpleName();
	}

	private static List<Field> columns(Class<?> type) {
		List<Field> list = new ArrayList<Field>();
		for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass())
			for (Field f : c.getDeclaredFields())
				if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0 && !f.isSynthetic()
						&& sqlType(f.getType()) != null) {
					f.setAccessible(true);
					list.add(f);
				}
		return list;
	}

	/**
	 * Only a numeric field named id is the key here. xUtils 2 also takes a field with an Id
	 * annotation, or a field named _id.
	 */
	private static boolean isId(Field f) {
		return f.getName().equals("id") && Arrays.asList(int.class, Integer.class, long.class, Long.class).contains(f.getType());
	}

	private static String sqlType(Class<?> t) {
		if (t == String.class)
			return "TEXT";
		if (t == double.class || t == Double.class || t == float.class || t == Float.class)
			return "REAL";
		return Arrays.asList(int.class, Integer.class, long.class, Long.class, short.class, Short.class, byte.class,
				Byte.class, boolean.class, Boolean.class).contains(t) ? "INTEGER" : null;
	}

	private static Object read(Cursor c, int i, Class<?> t) {
		if (t == String.class)
			return c.getString(i);
		if (t == int.class || t == Integer.class)
			return c.getInt(i);
		if (t == long.class || t == Long.class)
			return c.getLong(i);
		if (t == boolean.class || t == Boolean.class)
			return c.getInt(i) != 0;
		if (t == double.class || t == Double.class)
			return c.getDouble(i);
		if (t == float.class || t == Float.class)
			return c.getFloat(i);
		return t == short.class || t == Short.class ? (Object) c.getShort(i) : (byte) c.getInt(i);
	}

	private static String[] texts(WhereBuilder where) {
		Object[] args = WhereBuilder.args(where);
		String[] texts = new String[args.length];
		for (int i = 0; i < args.length; i++)
			texts[i] = String.valueOf(args[i]);
		return texts;
	}
}
