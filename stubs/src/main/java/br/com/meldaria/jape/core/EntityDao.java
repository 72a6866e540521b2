// Stand-in for the platform's persistence layer: reads and writes entity rows over JDBC.
package br.com.meldaria.jape.core;

import br.com.meldaria.jape.dao.JdbcWrapper;
import br.com.meldaria.jape.sql.SqlTranslator;
import br.com.meldaria.jape.vo.DynamicVOImpl;

import com.meldaria.dao.KeyGenerator;
import com.meldaria.dao.dbcolumns.DBColumn;
import com.meldaria.dao.dbcolumns.RuntimeMetaData;

import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Row access by entity name: finders (with {@code this.} as the table alias and relation paths
 * as sub-queries), find by key or by columns, default rows, insert (with the dictionary's key
 * generator), update and delete by key. Numbers come back as BigDecimal, BLOBs as byte[].
 */
public final class EntityDao {

    private EntityDao() {
    }

    /** Runs {@code SELECT this.* FROM <table> this WHERE <where> ORDER BY <orderBy>}; maxRows 0 = all. */
    public static List<DynamicVOImpl> query(String entity, String where, List<Object> params, String orderBy,
            int maxRows) throws SQLException {
        EntityDictionary.Entity def = EntityDictionary.get(entity);
        List<Object> bound = new ArrayList<Object>();
        StringBuilder sql = new StringBuilder("SELECT this.* FROM ").append(def.getTable()).append(" this");
        SqlTranslator.PathResolver paths = relationPaths(def);
        if (where != null && where.trim().length() > 0) {
            sql.append(" WHERE ").append(SqlTranslator.translate(where, paths,
                    params == null ? Collections.<Object>emptyList() : params, null, bound));
        }
        if (orderBy != null && orderBy.trim().length() > 0) {
            sql.append(" ORDER BY ").append(SqlTranslator.translate(orderBy, paths, null, null, null));
        }
        JdbcWrapper jdbc = new JdbcWrapper();
        try {
            PreparedStatement ps = jdbc.track(jdbc.getConnection().prepareStatement(sql.toString()));
            if (maxRows > 0) {
                ps.setMaxRows(maxRows);
            }
            bindAll(ps, bound);
            return readRows(def, ps.executeQuery());
        } finally {
            jdbc.closeSession();
        }
    }

    /** The first row whose columns equal the values (a relation's target row), or null. */
    public static DynamicVOImpl findFirst(String entity, List<String> columns, Object[] values) throws SQLException {
        EntityDictionary.Entity def = EntityDictionary.get(entity);
        JdbcWrapper jdbc = new JdbcWrapper();
        try {
            PreparedStatement ps = jdbc.track(jdbc.getConnection().prepareStatement(
                    "SELECT * FROM " + def.getTable() + " WHERE " + equalsList(columns, " AND ")));
            ps.setMaxRows(1);
            bindAll(ps, Arrays.asList(values));
            List<DynamicVOImpl> rows = readRows(def, ps.executeQuery());
            return rows.isEmpty() ? null : rows.get(0);
        } finally {
            jdbc.closeSession();
        }
    }

    /** The row with that key, or null. */
    public static DynamicVOImpl findByKey(String entity, Object[] key) throws SQLException {
        return findFirst(entity, checkedKeys(entity, key), key);
    }

    /** The key values of the row, in key order. */
    public static Object[] keyValues(String entity, DynamicVOImpl row) throws SQLException {
        List<String> keys = EntityDictionary.get(entity).getKeys();
        Object[] result = new Object[keys.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = row.getProperty(keys.get(i));
        }
        return result;
    }

    /** Turns a key given as Object[], as an EntityPrimaryKey or as a single value into key values. */
    public static Object[] toKeyValues(Object key) {
        if (key instanceof Object[]) {
            return (Object[]) key;
        }
        if (key instanceof br.com.meldaria.jape.dao.EntityPrimaryKey) {
            return ((br.com.meldaria.jape.dao.EntityPrimaryKey) key).getValues();
        }
        return new Object[] { key };
    }

    /** A new row with every column of the table: null, or the column's declared default. */
    public static DynamicVOImpl newRow(String entity) throws SQLException {
        EntityDictionary.Entity def = EntityDictionary.get(entity);
        Map<String, Object> values = new LinkedHashMap<String, Object>();
        List<EntityDictionary.Column> withDefault = new ArrayList<EntityDictionary.Column>();
        StringBuilder sql = new StringBuilder();
        for (EntityDictionary.Column c : def.getColumns()) {
            values.put(c.name, null);
            if (c.defaultExpr != null) {
                sql.append(withDefault.isEmpty() ? "SELECT " : ", ");
                sql.append("CAST(").append(c.defaultExpr).append(" AS ").append(sqlTypeOf(c)).append(')');
                withDefault.add(c);
            }
        }
        if (!withDefault.isEmpty()) {
            JdbcWrapper jdbc = new JdbcWrapper();
            try {
                ResultSet rs = jdbc.track(jdbc.getConnection().createStatement()).executeQuery(sql.toString());
                rs.next();
                for (int i = 0; i < withDefault.size(); i++) {
                    values.put(withDefault.get(i).name, normalize(rs.getObject(i + 1)));
                }
            } finally {
                jdbc.closeSession();
            }
        }
        return new DynamicVOImpl(entity, values);
    }

    /**
     * Inserts the row's non-null columns and returns its key. A dictionary key generator gives the
     * last key column first; without one, a null numeric last key column gets MAX+1 (among the
     * rows with the same leading key values).
     */
    public static Object[] insert(String entity, DynamicVOImpl row) throws Exception {
        EntityDictionary.Entity def = EntityDictionary.get(entity);
        List<EntityDictionary.Column> cols = def.getColumns();
        List<String> keys = def.getKeys();
        JdbcWrapper jdbc = new JdbcWrapper();
        try {
            Connection conn = jdbc.getConnection();
            synchronized (EntityDao.class) {
                if (def.getKeyGenerator() != null) {
                    DBColumn[] data = new DBColumn[cols.size()];
                    Map<String, Integer> index = new HashMap<String, Integer>();
                    for (int i = 0; i < data.length; i++) {
                        String name = cols.get(i).name;
                        data[i] = new DBColumn(row.getProperty(name));
                        index.put(name, Integer.valueOf(i));
                    }
                    KeyGenerator gen = (KeyGenerator) Class.forName(def.getKeyGenerator()).newInstance();
                    Object generated = gen.generate(conn, data, new RuntimeMetaData(index, RuntimeMetaData.H2));
                    if (!keys.isEmpty()) {
                        row.setProperty(keys.get(keys.size() - 1), generated);
                    }
                } else if (!keys.isEmpty() && row.getProperty(keys.get(keys.size() - 1)) == null) {
                    nextNumber(def, row, conn, jdbc);
                }
                List<String> names = new ArrayList<String>();
                List<Object> values = new ArrayList<Object>();
                List<EntityDictionary.Column> types = new ArrayList<EntityDictionary.Column>();
                for (EntityDictionary.Column c : cols) {
                    Object v = row.getProperty(c.name);
                    if (v != null) {
                        names.add(c.name);
                        values.add(v);
                        types.add(c);
                    }
                }
                StringBuilder sql = new StringBuilder("INSERT INTO ").append(def.getTable());
                if (names.isEmpty()) {
                    sql.append(" DEFAULT VALUES");
                } else {
                    sql.append(" (").append(join(names, ",")).append(") VALUES (");
                    for (int i = 0; i < names.size(); i++) {
                        sql.append(i == 0 ? "?" : ",?");
                    }
                    sql.append(')');
                }
                PreparedStatement ps = jdbc.track(conn.prepareStatement(sql.toString()));
                for (int i = 0; i < values.size(); i++) {
                    bind(ps, i + 1, values.get(i), types.get(i));
                }
                ps.executeUpdate();
            }
            return keyValues(entity, row);
        } finally {
            jdbc.closeSession();
        }
    }

    /** Writes every column of the row to the row with the old key; returns the (possibly new) key. */
    public static Object[] update(String entity, Object[] oldKey, DynamicVOImpl row) throws SQLException {
        EntityDictionary.Entity def = EntityDictionary.get(entity);
        List<String> keys = checkedKeys(entity, oldKey);
        List<EntityDictionary.Column> cols = def.getColumns();
        List<String> names = new ArrayList<String>();
        for (EntityDictionary.Column c : cols) {
            names.add(c.name);
        }
        JdbcWrapper jdbc = new JdbcWrapper();
        try {
            PreparedStatement ps = jdbc.track(jdbc.getConnection().prepareStatement("UPDATE " + def.getTable()
                    + " SET " + equalsList(names, ", ") + " WHERE " + equalsList(keys, " AND ")));
            int i = 1;
            for (EntityDictionary.Column c : cols) {
                bind(ps, i++, row.getProperty(c.name), c);
            }
            for (Object k : oldKey) {
                bind(ps, i++, k, null);
            }
            if (ps.executeUpdate() == 0) {
                throw new SQLException(entity + " " + Arrays.toString(oldKey) + " not found");
            }
            return keyValues(entity, row);
        } finally {
            jdbc.closeSession();
        }
    }

    /** Deletes the row with that key; returns the number of rows deleted. */
    public static int delete(String entity, Object[] key) throws SQLException {
        EntityDictionary.Entity def = EntityDictionary.get(entity);
        JdbcWrapper jdbc = new JdbcWrapper();
        try {
            PreparedStatement ps = jdbc.track(jdbc.getConnection().prepareStatement(
                    "DELETE FROM " + def.getTable() + " WHERE " + equalsList(checkedKeys(entity, key), " AND ")));
            bindAll(ps, Arrays.asList(key));
            return ps.executeUpdate();
        } finally {
            jdbc.closeSession();
        }
    }

    /** Binds the values to ?1..?n, converting java.util.Date to Timestamp. */
    public static void bindAll(PreparedStatement ps, List<Object> values) throws SQLException {
        for (int i = 0; i < values.size(); i++) {
            bind(ps, i + 1, values.get(i), null);
        }
    }

    /** A database value as rows hold it: integers and floats as BigDecimal, BLOB as byte[], CLOB as String. */
    public static Object normalize(Object v) throws SQLException {
        if (v instanceof BigDecimal || v == null) {
            return v;
        }
        if (v instanceof Integer || v instanceof Long || v instanceof Short || v instanceof Byte) {
            return BigDecimal.valueOf(((Number) v).longValue());
        }
        if (v instanceof Double || v instanceof Float) {
            return BigDecimal.valueOf(((Number) v).doubleValue());
        }
        if (v instanceof Blob) {
            Blob b = (Blob) v;
            return b.getBytes(1, (int) b.length());
        }
        if (v instanceof Clob) {
            Clob c = (Clob) v;
            return c.getSubString(1, (int) c.length());
        }
        return v;
    }

    private static void nextNumber(EntityDictionary.Entity def, DynamicVOImpl row, Connection conn, JdbcWrapper jdbc)
            throws SQLException {
        List<String> keys = def.getKeys();
        String last = keys.get(keys.size() - 1);
        EntityDictionary.Column col = def.getColumn(last);
        if (col == null || !isNumeric(col.sqlType)) {
            return;
        }
        List<String> leading = keys.subList(0, keys.size() - 1);
        Object[] leadingValues = new Object[leading.size()];
        for (int i = 0; i < leadingValues.length; i++) {
            leadingValues[i] = row.getProperty(leading.get(i));
            if (leadingValues[i] == null) {
                return;
            }
        }
        PreparedStatement ps = jdbc.track(conn.prepareStatement("SELECT COALESCE(MAX(" + last + "),0)+1 FROM "
                + def.getTable() + (leading.isEmpty() ? "" : " WHERE " + equalsList(leading, " AND "))));
        bindAll(ps, Arrays.asList(leadingValues));
        ResultSet rs = ps.executeQuery();
        rs.next();
        row.setProperty(last, rs.getBigDecimal(1).setScale(Math.max(col.scale, 0)));
    }

    private static List<DynamicVOImpl> readRows(EntityDictionary.Entity def, ResultSet rs) throws SQLException {
        List<EntityDictionary.Column> cols = def.getColumns();
        List<DynamicVOImpl> rows = new ArrayList<DynamicVOImpl>();
        while (rs.next()) {
            Map<String, Object> values = new LinkedHashMap<String, Object>();
            for (EntityDictionary.Column c : cols) {
                values.put(c.name, normalize(rs.getObject(c.name)));
            }
            rows.add(new DynamicVOImpl(def.name, values));
        }
        rs.close();
        return rows;
    }

    /** Turns {@code Rel.COL} / {@code Rel.Rel2.COL} of the entity into a scalar sub-query. */
    private static SqlTranslator.PathResolver relationPaths(final EntityDictionary.Entity def) {
        return new SqlTranslator.PathResolver() {
            private int count;

            public String resolve(String[] seg) throws SQLException {
                if (def.getRelation(seg[0]) == null) {
                    return null;
                }
                count++;
                EntityDictionary.Entity current = def;
                String prevAlias = "this";
                StringBuilder from = new StringBuilder();
                StringBuilder cond = new StringBuilder();
                String alias = null;
                for (int i = 0; i < seg.length - 1; i++) {
                    EntityDictionary.Relation rel = current.getRelation(seg[i]);
                    if (rel == null) {
                        throw new SQLException("Entity " + current.name + " has no relation " + seg[i]);
                    }
                    EntityDictionary.Entity target = EntityDictionary.get(rel.target);
                    alias = "R" + count + "_" + i;
                    from.append(i == 0 ? "" : ", ").append(target.getTable()).append(' ').append(alias);
                    for (int j = 0; j < rel.localColumns.size(); j++) {
                        cond.append(cond.length() == 0 ? "" : " AND ").append(alias).append('.')
                                .append(rel.targetColumns.get(j)).append(" = ").append(prevAlias).append('.')
                                .append(rel.localColumns.get(j));
                    }
                    current = target;
                    prevAlias = alias;
                }
                return "(SELECT " + alias + "." + seg[seg.length - 1] + " FROM " + from + " WHERE " + cond + ")";
            }
        };
    }

    private static List<String> checkedKeys(String entity, Object[] key) throws SQLException {
        List<String> keys = EntityDictionary.get(entity).getKeys();
        if (keys.isEmpty() || keys.size() != key.length) {
            throw new SQLException("Entity " + entity + " has key " + keys + ", given " + Arrays.toString(key));
        }
        return keys;
    }

    private static void bind(PreparedStatement ps, int i, Object v, EntityDictionary.Column col) throws SQLException {
        if (v instanceof Boolean && col != null && isText(col.sqlType)) {
            v = ((Boolean) v).booleanValue() ? "S" : "N";
        } else if (v instanceof Number && col != null
                && (col.sqlType == Types.TIMESTAMP || col.sqlType == Types.DATE)) {
            v = new Timestamp(((Number) v).longValue());
        } else if (v instanceof java.util.Date && !(v instanceof java.sql.Date || v instanceof java.sql.Time
                || v instanceof Timestamp)) {
            v = new Timestamp(((java.util.Date) v).getTime());
        } else if (v instanceof Character) {
            v = v.toString();
        }
        if (v == null) {
            ps.setNull(i, col == null ? Types.NULL : col.sqlType);
        } else {
            ps.setObject(i, v);
        }
    }

    private static String sqlTypeOf(EntityDictionary.Column c) {
        if (c.sqlType == Types.NUMERIC || c.sqlType == Types.DECIMAL) {
            return c.typeName + "(" + c.size + "," + c.scale + ")";
        }
        if (isText(c.sqlType)) {
            return c.typeName + "(" + c.size + ")";
        }
        return c.typeName;
    }

    private static boolean isText(int t) {
        return t == Types.CHAR || t == Types.VARCHAR || t == Types.LONGVARCHAR || t == Types.NCHAR
                || t == Types.NVARCHAR;
    }

    private static boolean isNumeric(int t) {
        return t == Types.NUMERIC || t == Types.DECIMAL || t == Types.INTEGER || t == Types.BIGINT
                || t == Types.SMALLINT;
    }

    private static String equalsList(List<String> cols, String sep) {
        StringBuilder b = new StringBuilder();
        for (String c : cols) {
            b.append(b.length() == 0 ? "" : sep).append(c).append(" = ?");
        }
        return b.toString();
    }

    private static String join(List<String> names, String sep) {
        StringBuilder b = new StringBuilder();
        for (String n : names) {
            b.append(b.length() == 0 ? "" : sep).append(n);
        }
        return b.toString();
    }
}
