// Stand-in for the ActiveAndroid ORM, kept in this project's stubs/ because no registry serves it.
package com.activeandroid;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.activeandroid.annotation.Column;

import java.lang.reflect.Field;

/** Opens the "Application.db" database and creates a table for each configured model class. */
public final class ActiveAndroid {

    private static final String DATABASE_NAME = "Application.db";

    private static SQLiteOpenHelper helper;
    private static SQLiteDatabase database;

    private ActiveAndroid() {
    }

    public static synchronized void initialize(Configuration configuration) {
        dispose();
        helper = new SQLiteOpenHelper(configuration.getContext(), DATABASE_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        database = helper.getWritableDatabase();
        for (Class<? extends Model> modelClass : configuration.getModelClasses()) {
            database.execSQL(createTableSql(modelClass));
        }
    }

    public static synchronized void dispose() {
        if (helper != null) {
            helper.close();
        }
        helper = null;
        database = null;
    }

    /** The open database; used by {@link Model} and the query classes. */
    public static synchronized SQLiteDatabase getDatabase() {
        if (database == null) {
            throw new IllegalStateException("ActiveAndroid.initialize has not been called");
        }
        return database;
    }

    private static String createTableSql(Class<? extends Model> modelClass) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"")
                .append(TableInfo.tableName(modelClass))
                .append("\" (\"Id\" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : TableInfo.columnFields(modelClass)) {
            Column column = field.getAnnotation(Column.class);
            sql.append(", \"").append(TableInfo.columnName(field)).append("\" ")
                    .append(TableInfo.sqlType(field.getType()));
            if (column.unique()) {
                sql.append(" UNIQUE ON CONFLICT ").append(column.onUniqueConflict().name());
            }
        }
        return sql.append(')').toString();
    }
}
