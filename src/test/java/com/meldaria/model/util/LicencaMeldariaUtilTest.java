/*
 * Exercises LicencaMeldariaUtil.getLicenca for partner 10 and user 3. The data is a seeded
 * contract with its products and licensed companies, and the integracao.sas parameter is switched
 * on. Each result is checked as the returned string, a count of LOGSISTEMA rows written for the
 * partner by user 3, or, on failure, the message of the exception or its cause. One test puts the
 * automatic e-mail flag into the session context, so tearDown clears it before later tests run.
 */
package com.meldaria.model.util;

import static org.junit.Assert.*;

import br.com.meldaria.jape.dao.JdbcWrapper;
import br.com.meldaria.jape.util.JapeSessionContext;
import br.com.meldaria.modelcore.util.EntityFacadeFactory;

import com.meldaria.model.ModuleTestSupport;

import java.math.BigDecimal;
import java.sql.ResultSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class LicencaMeldariaUtilTest {

	/**
	 * Partner 10 matches CODPARC in the seeded rows, and user 3 is the CODUSU that the log count
	 * filters on.
	 */
	private static final BigDecimal PARC = new BigDecimal(10), USU = new BigDecimal(3);

	@Before
	public void setUp() throws Exception {
		ModuleTestSupport.reset();
		ModuleTestSupport.param("integracao.sas", "L", "LOGICO", "'S'");
		ModuleTestSupport.param("versao.licenca.sas", "T", "TEXTO", "'2.0'");
		// Contract 55 runs to 2025-12-31 and lists products 50 and 51 of group G1 with 5 licences
		// each. This is the consistent case that the failure test breaks one field at a time.
		ModuleTestSupport.sql("INSERT INTO PARCEIRO (CODPARC, NOMEPARC, ATIVO) VALUES (10, 'A & B Ltda', 'S')",
				"INSERT INTO TCSCON (NUMCONTRATO, CODPARC, ATIVO, DTTERMINO) VALUES (55, 10, 'S', TIMESTAMP '2025-12-31 00:00:00')",
				"INSERT INTO TGFPRO (CODPROD, DESCRPROD, GRUPOLICENCA) VALUES (50, 'Modulo OS', 'G1')",
				"INSERT INTO TGFPRO (CODPROD, DESCRPROD, GRUPOLICENCA) VALUES (51, 'Modulo Contratos', 'G1')",
				"INSERT INTO TCSPSC (NUMCONTRATO, CODPROD, SITPROD, QTDLICENCAS) VALUES (55, 50, 'A', 5)",
				"INSERT INTO TCSPSC (NUMCONTRATO, CODPROD, SITPROD, QTDLICENCAS) VALUES (55, 51, 'B', 5)",
				"INSERT INTO EMPRESALICENCIADA (NUMCONTRATO, CNPJCPF, NOME, RAZAOSOCIAL, ATIVO) VALUES (55, '11', 'Filial \"Sul\"', 'Sul & Cia', 'S')",
				"INSERT INTO EMPRESALICENCIADA (NUMCONTRATO, CNPJCPF, NOME, ATIVO) VALUES (55, '22', 'Inativa', 'N')");
	}

	@After
	public void tearDown() {
		JapeSessionContext.putProperty("processa.envio.email.automatico", null);
	}

	/**
	 * Counts rows by their exact description text, so changing the logged message makes this
	 * return 0. The session is closed in finally even when the query fails.
	 */
	private static int logs() throws Exception {
		JdbcWrapper jdbc = EntityFacadeFactory.getDWFFacade().getJdbcWrapper();
		try {
			ResultSet rs = jdbc.getConnection().createStatement()
					.executeQuery("SELECT COUNT(*) FROM LOGSISTEMA WHERE CODUSU = 3 AND DESCRICAO = 'Licença de uso gerada para o parceiro 10'");
			rs.next();
			return rs.getInt(1);
		} finally {
			JdbcWrapper.closeSession(jdbc);
		}
	}

	private static String falha() throws Exception {
		try {
			LicencaMeldariaUtil.getLicenca(PARC, USU);
			fail("licence generated");
			return null;
		} catch (Exception e) {
			// Reads the cause's message when there is one, so checks see the underlying text
			// whether or not the error arrives wrapped. String.valueOf keeps contains from failing
			// on a null message.
			return String.valueOf(e.getCause() == null ? e.getMessage() : e.getCause().getMessage());
		}
	}

	/** Two modules of group G1 with 5 licences to 31/12/2025 give the enciphered licence and one log row. */
	@Test
	public void enciphersLicenceAndLogs() throws Exception {
		String licenca = LicencaMeldariaUtil.getLicenca(PARC, USU);
		// The length check and the absence of < and of a product name show that the result is not
		// the readable module data.
		assertTrue(licenca, licenca.length() > 100 && !licenca.contains("<") && !licenca.contains("Modulo"));
		assertEquals(1, logs());
	}

	/** Off without the SAS integration; no log row when sent by the automatic e-mail. */
	@Test
	public void integrationSwitchAndAutomaticSending() throws Exception {
		ModuleTestSupport.param("integracao.sas", "L", "LOGICO", "'N'");
		assertNull(LicencaMeldariaUtil.getLicenca(PARC, USU));
		ModuleTestSupport.param("integracao.sas", "L", "LOGICO", "'S'");
		// With the automatic e-mail flag set, a licence is still returned but no log row is
		// written.
		JapeSessionContext.putProperty("processa.envio.email.automatico", Boolean.TRUE);
		assertNotNull(LicencaMeldariaUtil.getLicenca(PARC, USU));
		assertEquals(0, logs());
	}

	/** Errors: module without expiry, without licences, group with other count or other expiry, no module. */
	@Test
	public void refusesInconsistentModules() throws Exception {
		ModuleTestSupport.sql("UPDATE TCSPSC SET QTDLICENCAS = 4 WHERE CODPROD = 51");
		assertTrue(falha().contains("quantidade de licenças divergentes"));
		ModuleTestSupport.sql("UPDATE TCSPSC SET QTDLICENCAS = 0 WHERE CODPROD = 51");
		assertTrue(falha().contains("sem quantidade de licenças"));
		// Each step undoes the previous fault before adding the next one, so exactly one
		// inconsistency is present at each call.
		ModuleTestSupport.sql("UPDATE TCSPSC SET QTDLICENCAS = 5", "UPDATE TCSCON SET DTTERMINO = NULL");
		assertTrue(falha().contains("sem data de expiração"));
		ModuleTestSupport.sql("UPDATE TCSCON SET DTTERMINO = TIMESTAMP '2025-12-31 00:00:00'",
				"INSERT INTO TCSCON (NUMCONTRATO, CODPARC, ATIVO, DTTERMINO) VALUES (56, 10, 'S', TIMESTAMP '2026-06-30 00:00:00')",
				"UPDATE TCSPSC SET NUMCONTRATO = 56 WHERE CODPROD = 51");
		assertTrue(falha().contains("data de expiração diferentes"));
		ModuleTestSupport.sql("DELETE FROM TCSPSC");
		assertTrue(falha().contains("Não foram encontrados produtos"));
		// None of the failed attempts above wrote a log row.
		assertEquals(0, logs());
	}
}
