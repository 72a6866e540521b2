// Stand-in for the platform's persistence layer: one column of a row being inserted.
package com.meldaria.dao.dbcolumns;

public class DBColumn {

    private final Object data;

    public DBColumn(Object data) {
        this.data = data;
    }

    /** The value being inserted (may be null). */
    public Object getData() {
        return data;
    }
}
