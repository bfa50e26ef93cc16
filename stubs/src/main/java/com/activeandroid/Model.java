// Stand-in for the ActiveAndroid ORM, kept in this project's stubs/ because no registry serves it.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;

/**
 * Base class of the stored models: the @Column fields are written to and read from the model's
 * table, whose "Id" primary key is kept in the model. The id is transient so Gson skips it.
 */
public abstract class Model {

    private transient Long mId;

    public final Long getId() {
        return mId;
    }

    /**
     * Updates the row with this model's id, or inserts a new row when there is none; on insert
     * the model takes the new row id (a unique REPLACE column drops any conflicting old row).
     * Returns the row id, or -1 if the insert failed.
     */
    public final Long save() {
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        String table = TableInfo.tableName(getClass());
        ContentValues values = new ContentValues();
        for (Field field : TableInfo.columnFields(getClass())) {
            put(values, TableInfo.columnName(field), read(field));
        }
        if (mId != null
                && db.update(table, values, "Id=?", new String[]{String.valueOf(mId)}) > 0) {
            return mId;
        }
        mId = db.insert(table, null, values);
        return mId;
    }

    public final void delete() {
        if (mId != null) {
            ActiveAndroid.getDatabase().delete(TableInfo.tableName(getClass()), "Id=?",
                    new String[]{String.valueOf(mId)});
        }
    }

    /** Sets the id and the column fields from the cursor's current row (used by the queries). */
    public final void loadFromCursor(Cursor cursor) {
        int idIndex = cursor.getColumnIndex("Id");
        mId = idIndex < 0 || cursor.isNull(idIndex) ? null : cursor.getLong(idIndex);
        for (Field field : TableInfo.columnFields(getClass())) {
            int index = cursor.getColumnIndex(TableInfo.columnName(field));
            if (index < 0) {
                continue;
            }
            Class<?> type = field.getType();
            Object value;
            if (cursor.isNull(index)) {
                if (type.isPrimitive()) {
                    continue;
                }
                value = null;
            } else if (type == long.class || type == Long.class) {
                value = cursor.getLong(index);
            } else if (type == int.class || type == Integer.class) {
                value = cursor.getInt(index);
            } else if (type == short.class || type == Short.class) {
                value = cursor.getShort(index);
            } else if (type == boolean.class || type == Boolean.class) {
                value = cursor.getLong(index) != 0;
            } else if (type == float.class || type == Float.class) {
                value = cursor.getFloat(index);
            } else if (type == double.class || type == Double.class) {
                value = cursor.getDouble(index);
            } else {
                value = cursor.getString(index);
            }
            try {
                field.set(this, value);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private Object read(Field field) {
        try {
            return field.get(this);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static void put(ContentValues values, String key, Object value) {
        if (value == null) {
            values.putNull(key);
        } else if (value instanceof Long) {
            values.put(key, (Long) value);
        } else if (value instanceof Integer) {
            values.put(key, (Integer) value);
        } else if (value instanceof Short) {
            values.put(key, (Short) value);
        } else if (value instanceof Boolean) {
            values.put(key, (Boolean) value ? 1 : 0);
        } else if (value instanceof Float) {
            values.put(key, (Float) value);
        } else if (value instanceof Double) {
            values.put(key, (Double) value);
        } else {
            values.put(key, value.toString());
        }
    }
}
