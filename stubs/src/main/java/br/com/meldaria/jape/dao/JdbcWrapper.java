// Stand-in for the platform's persistence layer: a JDBC session (lazy connection, its statements) over H2.
package br.com.meldaria.jape.dao;

import br.com.meldaria.jape.sql.SqlTranslator;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Holds one auto-commit connection, got on first use, and the statements made on it; closing the
 * session closes them all (and so their result sets). The database is named by the system
 * property {@code meldaria.db.url}; an empty database is filled from class-path /schema.sql.
 */
public class JdbcWrapper {

    public static final String URL_PROPERTY = "meldaria.db.url";
    public static final String DEFAULT_URL = "jdbc:h2:mem:meldaria;DB_CLOSE_DELAY=-1";

    private static final Set<String> initialized = new HashSet<String>();

    private final boolean transactional;
    private Connection connection;
    private final List<Statement> statements = new ArrayList<Statement>();
    private boolean counted;

    /** A wrapper used inside the persistence layer. */
    public JdbcWrapper() {
        this(false);
    }

    /**
     * @param transactional true for a wrapper handed to module code: while it is open, it keeps
     *                      the thread's {@link TXLock} locks held.
     */
    JdbcWrapper(boolean transactional) {
        this.transactional = transactional;
        if (transactional) {
            TXLock.getSingleton().enter();
            counted = true;
        }
    }

    /** The wrapper the facade hands out (EntityFacade.getJdbcWrapper()). */
    public static JdbcWrapper forTransaction() {
        return new JdbcWrapper(true);
    }

    public void openSession() throws SQLException {
        getConnection();
    }

    /** The session's connection, opened on first use. */
    public Connection getConnection() throws SQLException {
        if (connection == null || connection.isClosed()) {
            connection = connect();
        }
        return connection;
    }

    public PreparedStatement getPreparedStatement(String sql) throws SQLException {
        return track(getConnection().prepareStatement(SqlTranslator.translateMacros(sql)));
    }

    public PreparedStatement getPreparedStatementForSearch(String sql) throws SQLException {
        return track(getConnection().prepareStatement(SqlTranslator.translateMacros(sql),
                ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY));
    }

    /** Registers a statement so that closing the session closes it. */
    public <T extends Statement> T track(T st) {
        statements.add(st);
        return st;
    }

    /** Closes the statements (and their result sets) and the connection. */
    public void closeSession() {
        for (Statement st : statements) {
            try {
                st.close();
            } catch (SQLException ignored) {
                // closing anyway
            }
        }
        statements.clear();
        if (connection != null) {
            try {
                connection.close();
            } catch (SQLException ignored) {
                // closing anyway
            }
            connection = null;
        }
        if (transactional && counted) {
            counted = false;
            TXLock.getSingleton().leave();
        }
    }

    public static void closeSession(JdbcWrapper jdbc) {
        if (jdbc != null) {
            jdbc.closeSession();
        }
    }

    private static Connection connect() throws SQLException {
        String url = System.getProperty(URL_PROPERTY, DEFAULT_URL);
        Connection conn = DriverManager.getConnection(url, "sa", "");
        synchronized (initialized) {
            if (!initialized.contains(url)) {
                createSchemaIfEmpty(conn);
                initialized.add(url);
            }
        }
        return conn;
    }

    private static void createSchemaIfEmpty(Connection conn) throws SQLException {
        ResultSet rs = conn.getMetaData().getTables(null, conn.getSchema(), null, new String[] { "TABLE" });
        boolean empty = !rs.next();
        rs.close();
        if (!empty) {
            return;
        }
        InputStream in = JdbcWrapper.class.getResourceAsStream("/schema.sql");
        if (in == null) {
            return;
        }
        Statement st = conn.createStatement();
        try {
            BufferedReader r = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            StringBuilder sql = new StringBuilder();
            String line;
            while ((line = r.readLine()) != null) {
                sql.append(line).append('\n');
                if (line.trim().endsWith(";")) {
                    String text = sql.toString().trim();
                    text = text.substring(0, text.length() - 1);
                    if (!SqlTranslator.isBlankOrComment(text)) {
                        st.execute(text);
                    }
                    sql.setLength(0);
                }
            }
            if (!SqlTranslator.isBlankOrComment(sql.toString())) {
                st.execute(sql.toString());
            }
        } catch (java.io.IOException e) {
            throw new SQLException("Cannot read /schema.sql", e);
        } finally {
            st.close();
            try {
                in.close();
            } catch (java.io.IOException ignored) {
                // read already
            }
        }
    }
}
