package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Part of the replacement for LitePal (not served here), internal to it: maps a model class to an
 * SQLite table ("id" INTEGER PRIMARY KEY plus one column per stored field), created on first use,
 * and reads/writes rows by reflection. Values always go through ContentValues / bound arguments.
 */
public final class ModelTable {

    private static final String TAG = "LitePal";
    private static final String DB_NAME = "litepal.db";
    private static final String ID = "id";

    private static Context boundContext;
    private static SQLiteOpenHelper helper;
    /** 本次打开数据库后已建好（并补齐列）的表。 */
    private static final Set<Class<?>> readyTables = new HashSet<>();

    private ModelTable() {
    }

    /** 由 LitePal.initialize 调用。 */
    public static synchronized void open(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (helper != null && boundContext == app) {
            return;
        }
        if (helper != null) {
            helper.close();
        }
        boundContext = app;
        readyTables.clear();
        helper = new SQLiteOpenHelper(app, DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // 表在首次使用某个模型类时创建
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    static boolean save(LitePalSupport model) {
        Class<?> type = model.getClass();
        SQLiteDatabase db = tableFor(type);
        String table = tableName(type);
        try {
            ContentValues values = new ContentValues();
            for (Field f : columnFields(type)) {
                putValue(values, f.getName(), f.get(model));
            }
            if (model.baseObjId > 0
                    && db.update(table, values, ID + " = ?", new String[]{String.valueOf(model.baseObjId)}) > 0) {
                return true;
            }
            long rowId = db.insert(table, ID, values);
            if (rowId == -1) {
                return false;
            }
            model.baseObjId = rowId;
            setIdField(model, rowId);
            return true;
        } catch (IllegalAccessException | RuntimeException e) {
            Log.e(TAG, "save failed", e);
            return false;
        }
    }

    /** 由 LitePal.findAll 调用。 */
    public static <T> List<T> readAll(Class<T> type) {
        SQLiteDatabase db = tableFor(type);
        List<Field> fields = columnFields(type);
        List<T> result = new ArrayList<>();
        Cursor cursor = db.query(tableName(type), null, null, null, null, null, ID + " ASC");
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            int idIndex = cursor.getColumnIndexOrThrow(ID);
            while (cursor.moveToNext()) {
                T item = constructor.newInstance();
                for (Field f : fields) {
                    int index = cursor.getColumnIndex(f.getName());
                    if (index >= 0 && !cursor.isNull(index)) {
                        f.set(item, readValue(cursor, index, f.getType()));
                    }
                }
                long rowId = cursor.getLong(idIndex);
                if (item instanceof LitePalSupport) {
                    ((LitePalSupport) item).baseObjId = rowId;
                }
                setIdField(item, rowId);
                result.add(item);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot instantiate " + type.getName()
                    + " (needs a no-argument constructor)", e);
        } finally {
            cursor.close();
        }
        return result;
    }

    /** 返回可写数据库，并确保 type 的表存在且含有它的全部列。 */
    private static synchronized SQLiteDatabase tableFor(Class<?> type) {
        if (helper == null) {
            throw new IllegalStateException("LitePal.initialize(Context) has not been called");
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        if (readyTables.contains(type)) {
            return db;
        }
        String table = quote(tableName(type));
        List<Field> fields = columnFields(type);
        StringBuilder create = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                .append(" (").append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : fields) {
            create.append(", ").append(quote(f.getName())).append(' ').append(sqlType(f.getType()));
        }
        db.execSQL(create.append(')').toString());
        // 旧表缺少的列（类后来新增的字段）补上
        Set<String> existing = new HashSet<>();
        Cursor info = db.rawQuery("PRAGMA table_info(" + table + ")", null);
        try {
            int nameIndex = info.getColumnIndexOrThrow("name");
            while (info.moveToNext()) {
                existing.add(info.getString(nameIndex).toLowerCase());
            }
        } finally {
            info.close();
        }
        // Columns are only ever added here, so a field removed from the class keeps its column.
        // The library drops the columns of removed fields when the database version is raised.
        for (Field f : fields) {
            if (!existing.contains(f.getName().toLowerCase())) {
                db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + quote(f.getName()) + ' ' + sqlType(f.getType()));
            }
        }
        readyTables.add(type);
        return db;
    }

    private static String tableName(Class<?> type) {
        return type.getSimpleName();
    }

    /** 类（含父类，直到 LitePalSupport）中要存的字段：非 static、非 transient、类型受支持、名字不是 id。 */
    private static List<Field> columnFields(Class<?> type) {
        List<Field> result = new ArrayList<>();
        for (Class<?> c = type; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                        || sqlType(f.getType()) == null || ID.equalsIgnoreCase(f.getName())) {
                    continue;
                }
                f.setAccessible(true);
                result.add(f);
            }
        }
        return result;
    }

    /**
     * Date and byte[] fields get no SQL type here, so they are neither stored nor read back. The
     * library stores both.
     */
    private static String sqlType(Class<?> t) {
        if (t == String.class) {
            return "TEXT";
        }
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        return null;
    }

    private static void putValue(ContentValues values, String key, Object v) {
        if (v == null) {
            values.putNull(key);
        } else if (v instanceof String) {
            values.put(key, (String) v);
        } else if (v instanceof Boolean) {
            values.put(key, (Boolean) v ? 1 : 0);
        } else if (v instanceof Integer || v instanceof Short) {
            values.put(key, ((Number) v).intValue());
        } else if (v instanceof Long) {
            values.put(key, (Long) v);
        } else {
            values.put(key, ((Number) v).doubleValue());
        }
    }

    private static Object readValue(Cursor cursor, int index, Class<?> t) {
        if (t == String.class) {
            return cursor.getString(index);
        }
        if (t == int.class || t == Integer.class) {
            return cursor.getInt(index);
        }
        if (t == long.class || t == Long.class) {
            return cursor.getLong(index);
        }
        if (t == short.class || t == Short.class) {
            return cursor.getShort(index);
        }
        if (t == boolean.class || t == Boolean.class) {
            return cursor.getInt(index) != 0;
        }
        if (t == float.class || t == Float.class) {
            return cursor.getFloat(index);
        }
        return cursor.getDouble(index);
    }

    /** 模型自己声明了 long/int 型 id 字段时，写入行 id。 */
    private static void setIdField(Object model, long rowId) {
        for (Class<?> c = model.getClass(); c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || !ID.equalsIgnoreCase(f.getName())) {
                    continue;
                }
                try {
                    f.setAccessible(true);
                    Class<?> t = f.getType();
                    if (t == long.class || t == Long.class) {
                        f.set(model, rowId);
                    } else if (t == int.class || t == Integer.class) {
                        f.set(model, (int) rowId);
                    }
                } catch (IllegalAccessException ignored) {
                    // 不可写的 id 字段不影响存取
                }
                return;
            }
        }
    }

    private static String quote(String identifier) {
        return '"' + identifier.replace("\"", "\"\"") + '"';
    }
}
