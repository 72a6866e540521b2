package com.meldaria.model;

import br.com.meldaria.host.ModuleHost;
import br.com.meldaria.jape.dao.JdbcWrapper;
import br.com.meldaria.modelcore.util.EntityFacadeFactory;

import com.meldaria.util.ServiceLocator;

import java.sql.Statement;

/**
 * Starts the module as the host does and gives each test a fresh database with only the rows it
 * inserts (plus the seed rows of schema.sql).
 */
public abstract class ModuleTestSupport {

	/** Starts the module (once per JVM) and recreates the schema. */
	public static void reset() throws Exception {
		ModuleHost.start();
		// Drops everything, then reruns schema.sql, so no rows from earlier tests remain.
		sql("DROP ALL OBJECTS", "RUNSCRIPT FROM 'classpath:/schema.sql'");
	}

	/** Runs each statement as written. */
	public static void sql(String... statements) throws Exception {
		JdbcWrapper jdbc = EntityFacadeFactory.getDWFFacade().getJdbcWrapper();
		try {
			Statement st = jdbc.getConnection().createStatement();
			for (String s : statements) {
				st.execute(s);
			}
			st.close();
		}
		finally {
			JdbcWrapper.closeSession(jdbc);
		}
	}

	/** Sets a TSIPAR parameter (company/user 0); tipo is L, I, N, T or D as the value column. */
	public static void param(String chave, String tipo, String column, String literal) throws Exception {
		// MERGE on (CHAVE, CODUSU) replaces an existing row, so a second call overwrites. The
		// literal is pasted as written, so text needs its own quotes, e.g. "'S'".
		sql("MERGE INTO TSIPAR (CHAVE, CODUSU, TIPO, " + column + ") KEY (CHAVE, CODUSU) VALUES ('" + chave + "', 0, '" + tipo + "', "
				+ literal + ")");
	}

	@SuppressWarnings("unchecked")
	public static <T> T home(String jndiName) throws Exception {
		// Unchecked: a wrong type fails only at the caller's assignment, with a
		// ClassCastException.
		return (T) ServiceLocator.getHome(jndiName, Object.class);
	}
}
