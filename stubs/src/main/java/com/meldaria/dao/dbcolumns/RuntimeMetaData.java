// Stand-in for the platform's persistence layer: what a key generator knows about the row and database.
package com.meldaria.dao.dbcolumns;

import java.util.Map;

public class RuntimeMetaData {

    /** Database type of H2 (no SELECT ... FOR UPDATE; type 0 would be a database with it). */
    public static final int H2 = 1;

    /** The database behind the connection. */
    public static class DatabaseInfo {
        private final int databaseType;

        public DatabaseInfo(int databaseType) {
            this.databaseType = databaseType;
        }

        public int getDatabaseType() {
            return databaseType;
        }
    }

    private final Map<String, Integer> fieldIndexByName;
    private final DatabaseInfo databaseInfo;

    public RuntimeMetaData(Map<String, Integer> fieldIndexByName, int databaseType) {
        this.fieldIndexByName = fieldIndexByName;
        this.databaseInfo = new DatabaseInfo(databaseType);
    }

    /** Column name to its Integer index in the row's DBColumn array. */
    public Map<String, Integer> getFieldIndexByName() {
        return fieldIndexByName;
    }

    public DatabaseInfo getDatabaseInfo() {
        return databaseInfo;
    }
}
