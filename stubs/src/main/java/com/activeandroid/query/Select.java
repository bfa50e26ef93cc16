// Stand-in for the ActiveAndroid ORM, kept in this project's stubs/ because no registry serves it.
package com.activeandroid.query;

import com.activeandroid.Model;

/** Start of a query: {@code new Select().all().from(Model.class).where(...)}. */
public final class Select {

    public Select() {
    }

    /** Selects all columns, which is also what a plain Select does. */
    public Select all() {
        return this;
    }

    public From from(Class<? extends Model> table) {
        return new From(table);
    }
}
