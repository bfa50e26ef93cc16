// Stand-in for the ActiveAndroid ORM, kept in this project's stubs/ because no registry serves it.
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * The table and where-clauses of a Select. Clauses are joined with AND and their arguments are
 * bound as SQL parameters; a clause with no '?' but with arguments gets "=?" appended.
 */
public final class From {

    private final Class<? extends Model> table;
    private final List<String> clauses = new ArrayList<>();
    private final List<String> args = new ArrayList<>();

    From(Class<? extends Model> table) {
        this.table = table;
    }

    public From where(String clause, Object... args) {
        String sql = clause;
        if (clause.indexOf('?') < 0 && args != null && args.length > 0) {
            sql = clause + "=?";
        }
        clauses.add("(" + sql + ")");
        if (args != null) {
            for (Object arg : args) {
                this.args.add(arg instanceof Boolean
                        ? ((Boolean) arg ? "1" : "0") : String.valueOf(arg));
            }
        }
        return this;
    }

    public From and(String clause, Object... args) {
        return where(clause, args);
    }

    public <T> List<T> execute() {
        return load(null);
    }

    public <T> T executeSingle() {
        List<T> rows = load(1);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public boolean exists() {
        Cursor cursor = query("1", 1);
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    @SuppressWarnings("unchecked")
    private <T> List<T> load(Integer limit) {
        List<T> result = new ArrayList<>();
        Cursor cursor = query("*", limit);
        try {
            Constructor<? extends Model> constructor = table.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                Model model = constructor.newInstance();
                model.loadFromCursor(cursor);
                result.add((T) model);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot create " + table.getName(), e);
        } finally {
            cursor.close();
        }
        return result;
    }

    private Cursor query(String columns, Integer limit) {
        StringBuilder sql = new StringBuilder("SELECT ").append(columns).append(" FROM \"")
                .append(TableInfo.tableName(table)).append('"');
        if (!clauses.isEmpty()) {
            sql.append(" WHERE ").append(String.join(" AND ", clauses));
        }
        if (limit != null) {
            sql.append(" LIMIT ").append(limit);
        }
        return ActiveAndroid.getDatabase().rawQuery(sql.toString(), args.toArray(new String[0]));
    }
}
