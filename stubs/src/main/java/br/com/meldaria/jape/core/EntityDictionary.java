// Stand-in for the platform's persistence layer: the entity dictionary (entities.properties + JDBC metadata).
package br.com.meldaria.jape.core;

import br.com.meldaria.jape.dao.JdbcWrapper;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * Reads class-path /entities.properties ({@code <Entity>.table|key|keygen|rel.<Name>}) and the
 * column list, types, defaults and primary key of each table from JDBC metadata.
 */
public final class EntityDictionary {

    /** One table column as JDBC reports it. */
    public static final class Column {
        public final String name;
        public final int sqlType;
        public final String typeName;
        public final int size;
        public final int scale;
        public final String defaultExpr;

        Column(String name, int sqlType, String typeName, int size, int scale, String defaultExpr) {
            this.name = name;
            this.sqlType = sqlType;
            this.typeName = typeName;
            this.size = size;
            this.scale = scale;
            this.defaultExpr = defaultExpr;
        }
    }

    /** A to-one relation: local columns joined to the target entity's columns. */
    public static final class Relation {
        public final String name;
        public final String target;
        public final List<String> localColumns = new ArrayList<String>();
        public final List<String> targetColumns = new ArrayList<String>();

        Relation(String name, String spec) {
            this.name = name;
            int colon = spec.indexOf(':');
            this.target = spec.substring(0, colon).trim();
            for (String pair : spec.substring(colon + 1).split(",")) {
                String[] p = pair.split("=");
                localColumns.add(p[0].trim().toUpperCase());
                targetColumns.add(p[1].trim().toUpperCase());
            }
        }
    }

    /** The definition of one entity. */
    public static final class Entity {
        public final String name;
        String table;
        List<String> keys;
        String keygen;
        final Map<String, Relation> relations = new HashMap<String, Relation>();
        private List<Column> columns;

        Entity(String name) {
            this.name = name;
            this.table = name.toUpperCase();
        }

        public String getTable() {
            return table;
        }

        public String getKeyGenerator() {
            return keygen;
        }

        public Relation getRelation(String relName) {
            return relations.get(relName);
        }

        /** Columns in table order. */
        public synchronized List<Column> getColumns() throws SQLException {
            if (columns == null) {
                loadMetaData();
            }
            return columns;
        }

        public Column getColumn(String col) throws SQLException {
            for (Column c : getColumns()) {
                if (c.name.equals(col)) {
                    return c;
                }
            }
            return null;
        }

        /** Key columns in key order: the dictionary's, otherwise the table's primary key. */
        public synchronized List<String> getKeys() throws SQLException {
            if (columns == null) {
                loadMetaData();
            }
            return keys;
        }

        private void loadMetaData() throws SQLException {
            JdbcWrapper jdbc = new JdbcWrapper();
            try {
                Connection conn = jdbc.getConnection();
                DatabaseMetaData md = conn.getMetaData();
                String schema = conn.getSchema();
                List<Column> cols = new ArrayList<Column>();
                ResultSet rs = md.getColumns(null, schema, table, null);
                while (rs.next()) {
                    cols.add(new Column(rs.getString("COLUMN_NAME"), rs.getInt("DATA_TYPE"), rs.getString("TYPE_NAME"),
                            rs.getInt("COLUMN_SIZE"), rs.getInt("DECIMAL_DIGITS"), rs.getString("COLUMN_DEF")));
                }
                rs.close();
                if (cols.isEmpty()) {
                    throw new SQLException("Entity " + name + ": table " + table + " not found");
                }
                if (keys == null) {
                    TreeMap<Integer, String> pk = new TreeMap<Integer, String>();
                    rs = md.getPrimaryKeys(null, schema, table);
                    while (rs.next()) {
                        pk.put(rs.getInt("KEY_SEQ"), rs.getString("COLUMN_NAME"));
                    }
                    rs.close();
                    keys = new ArrayList<String>(pk.values());
                }
                columns = Collections.unmodifiableList(cols);
            } finally {
                jdbc.closeSession();
            }
        }
    }

    private static Map<String, Entity> entities;

    private EntityDictionary() {
    }

    /** The entity of that name; an entity missing from the file maps to the table of its own name. */
    public static synchronized Entity get(String name) {
        if (entities == null) {
            entities = load();
        }
        Entity e = entities.get(name);
        if (e == null) {
            e = new Entity(name);
            entities.put(name, e);
        }
        return e;
    }

    private static Map<String, Entity> load() {
        Properties p = new Properties();
        try {
            InputStream in = EntityDictionary.class.getResourceAsStream("/entities.properties");
            if (in != null) {
                try {
                    p.load(in);
                } finally {
                    in.close();
                }
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException("Cannot read /entities.properties", e);
        }
        Map<String, Entity> result = new LinkedHashMap<String, Entity>();
        for (String prop : p.stringPropertyNames()) {
            int dot = prop.indexOf('.');
            if (dot < 0) {
                continue;
            }
            String name = prop.substring(0, dot);
            String attr = prop.substring(dot + 1);
            String value = p.getProperty(prop).trim();
            Entity e = result.get(name);
            if (e == null) {
                e = new Entity(name);
                result.put(name, e);
            }
            if (attr.equals("table")) {
                e.table = value.toUpperCase();
            } else if (attr.equals("key")) {
                e.keys = new ArrayList<String>();
                for (String k : value.split(",")) {
                    e.keys.add(k.trim().toUpperCase());
                }
            } else if (attr.equals("keygen")) {
                e.keygen = value;
            } else if (attr.startsWith("rel.")) {
                String relName = attr.substring(4);
                e.relations.put(relName, new Relation(relName, value));
            }
        }
        return result;
    }
}
