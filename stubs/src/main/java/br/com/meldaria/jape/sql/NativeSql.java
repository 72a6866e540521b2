// Stand-in for the platform's persistence layer: runs given SQL on a JDBC session.
package br.com.meldaria.jape.sql;

import br.com.meldaria.jape.core.EntityDao;
import br.com.meldaria.jape.dao.JdbcWrapper;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * SQL with positional {@code ?} values (kept across executions until cleanParameters) and named
 * {@code :NAME} values, after the platform macros are turned into H2 SQL. Result sets stay open
 * until releaseResources or the end of the JDBC session.
 */
public class NativeSql {

    private final JdbcWrapper jdbc;
    private final StringBuilder sql = new StringBuilder();
    private final List<Object> parameters = new ArrayList<Object>();
    private final Map<String, Object> named = new HashMap<String, Object>();
    private final List<Statement> statements = new ArrayList<Statement>();

    public NativeSql(JdbcWrapper jdbc) {
        this.jdbc = jdbc;
    }

    public void appendSql(String text) {
        sql.append(text);
    }

    /** Replaces the statement text with the resource next to the class (in its package). */
    public void loadSql(Class base, String resource) throws IOException {
        InputStream in = base.getResourceAsStream(resource);
        if (in == null) {
            throw new FileNotFoundException(resource + " next to " + base.getName());
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            sql.setLength(0);
            sql.append(new String(out.toByteArray(), "UTF-8"));
        } finally {
            in.close();
        }
    }

    public void addParameter(Object value) {
        parameters.add(value);
    }

    public void cleanParameters() {
        parameters.clear();
        named.clear();
    }

    public void setNamedParameter(String name, Object value) {
        named.put(name, value);
    }

    /** Runs the appended or loaded statement text. */
    public ResultSet executeQuery() throws SQLException {
        return executeQuery(sql);
    }

    public ResultSet executeQuery(CharSequence text) throws SQLException {
        return prepare(text).executeQuery();
    }

    public int executeUpdate(CharSequence text) throws SQLException {
        return prepare(text).executeUpdate();
    }

    /** Closes the statements (and result sets) this object opened; null is ignored. */
    public static void releaseResources(NativeSql nativeSql) {
        if (nativeSql == null) {
            return;
        }
        for (Statement st : nativeSql.statements) {
            try {
                st.close();
            } catch (SQLException ignored) {
                // closing anyway
            }
        }
        nativeSql.statements.clear();
    }

    private PreparedStatement prepare(CharSequence text) throws SQLException {
        List<Object> values = new ArrayList<Object>();
        String translated = SqlTranslator.translate(text.toString(), null, parameters,
                named.isEmpty() ? null : named, values);
        PreparedStatement ps = jdbc.track(jdbc.getConnection().prepareStatement(translated));
        statements.add(ps);
        EntityDao.bindAll(ps, values);
        return ps;
    }
}
