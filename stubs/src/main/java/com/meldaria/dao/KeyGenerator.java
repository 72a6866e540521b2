// Stand-in for the platform's persistence layer: computes the key of a row being inserted.
package com.meldaria.dao;

import com.meldaria.dao.dbcolumns.DBColumn;
import com.meldaria.dao.dbcolumns.RuntimeMetaData;

import java.sql.Connection;

public interface KeyGenerator {

    /** Returns the value of the (last) key column for the row in dbColumns. */
    Object generate(Connection conn, DBColumn[] dbColumns, RuntimeMetaData meta) throws Exception;
}
