// Stand-in for the platform's persistence layer: one column of a row being inserted.
package com.meldaria.dao.dbcolumns;

public class DBColumn {

    private final String name;
    private final Object data;

    public DBColumn(String name, Object data) {
        this.name = name;
        this.data = data;
    }

    public String getName() {
        return name;
    }

    /** The value being inserted (may be null). */
    public Object getData() {
        return data;
    }
}
