/*
 * Tests number generation through the homes' create. Service orders draw on the TCSOSE counter in
 * TGFNUM and orders on the TGFCAB counter. It also checks that both key generators close the
 * statements they open, and the queries for a closed OS and a billed order. Counter state is read
 * back with ultCod after each create. The counter rows are changed or deleted with plain SQL to
 * drive the automatic, manual, negative and missing-counter cases.
 */
package com.meldaria.model.entities.japeadapters;

import static com.meldaria.model.ModuleTestSupport.home;
import static com.meldaria.model.ModuleTestSupport.param;
import static com.meldaria.model.ModuleTestSupport.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.com.meldaria.modelcore.servicos.exceptions.AppException;

import com.meldaria.model.ModuleTestSupport;
import com.meldaria.model.entities.bmp.CabecalhoLocalHome;
import com.meldaria.model.entities.bmp.FaturamentoServicoLocalHome;
import com.meldaria.model.entities.bmp.PedidoLocalHome;
import com.meldaria.dao.KeyGenerator;
import com.meldaria.dao.dbcolumns.DBColumn;
import com.meldaria.dao.dbcolumns.RuntimeMetaData;
import com.meldaria.model.entities.pk.CabecalhoPK;
import com.meldaria.model.entities.pk.OrdemServicoKeyGen;
import com.meldaria.model.entities.pk.PedidoKeyGen;
import com.meldaria.model.entities.pk.PedidoPK;
import com.meldaria.model.entities.vo.CabecalhoVO;
import com.meldaria.model.entities.vo.PedidoVO;

import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.ejb.CreateException;

import org.junit.Before;
import org.junit.Test;

import br.com.meldaria.jape.dao.JdbcWrapper;
import br.com.meldaria.modelcore.util.EntityFacadeFactory;

/** OS and order numbering through the homes' create, OS closed, order billed. */
public class NumeracaoTest {

	private CabecalhoLocalHome cabecalhos;

	@Before
	public void setUp() throws Exception {
		ModuleTestSupport.reset();
		cabecalhos = home("ejb/CabecalhoLocal");
	}

	/**
	 * Creates an OS header for partner 10. A null number leaves numos unset, so the home must
	 * supply one or refuse.
	 */
	private Object criaOs(Integer numos) throws Exception {
		CabecalhoVO vo = new CabecalhoVO();
		vo.codparc.setData(BigDecimal.TEN);
		if (numos != null) {
			vo.numos.setData(new BigDecimal(numos));
		}
		return cabecalhos.create(vo).getPrimaryKey();
	}

	/**
	 * rs.next() is not checked, so a missing counter row makes getInt throw instead of returning
	 * 0.
	 */
	private int ultCod(String arquivo) throws Exception {
		JdbcWrapper jdbc = EntityFacadeFactory.getDWFFacade().getJdbcWrapper();
		try {
			ResultSet rs = jdbc.getConnection().createStatement().executeQuery("SELECT ULTCOD FROM TGFNUM WHERE ARQUIVO = '" + arquivo + "'");
			rs.next();
			return rs.getInt(1);
		}
		finally {
			JdbcWrapper.closeSession(jdbc);
		}
	}

	/**
	 * A refused create must surface as CreateException carrying the given fragment.
	 */
	private void criaOsFalha(Integer numos, String motivo) throws Exception {
		try {
			criaOs(numos);
			fail("OS created: " + numos);
		}
		catch (CreateException e) {
			assertTrue(e.getMessage(), e.getMessage().contains(motivo));
		}
	}

	@Test
	public void automaticNumberingOverridesTheGivenNumber() throws Exception {
		// Under automatic numbering, 41 becomes 42. The 500 passed in is ignored and the counter
		// keeps 42.
		sql("UPDATE TGFNUM SET ULTCOD = 41 WHERE ARQUIVO = 'TCSOSE'");
		assertTrue(cabecalhos.usaNumeracaoAutomatica());
		assertEquals(CabecalhoPK.getInstance(42), criaOs(500));
		assertEquals(42, ultCod("TCSOSE"));
		assertEquals(10, ((CabecalhoVO) cabecalhos.findByPrimaryKey(CabecalhoPK.getInstance(42)).getValueObject()).codparc.getData().intValue());
	}

	@Test
	public void manualNumberingTakesTheNumberOrCountsDownWhenNegative() throws Exception {
		// Under manual numbering, the given 500 is used as is and the counter stays at -5. A
		// missing number is refused.
		sql("UPDATE TGFNUM SET AUTOMATICO = 'N', ULTCOD = -5 WHERE ARQUIVO = 'TCSOSE'");
		assertFalse(cabecalhos.usaNumeracaoAutomatica());
		assertEquals(CabecalhoPK.getInstance(500), criaOs(500));
		criaOsFalha(null, "deve ser informado");
		assertEquals(-5, ultCod("TCSOSE"));

		// With os.numeracao.negativa on, a missing number is taken from the counter counting down:
		// -5 becomes -6, and -6 is stored. A negative number passed in is still refused.
		param("os.numeracao.negativa", "L", "LOGICO", "'S'");
		assertEquals(CabecalhoPK.getInstance(-6), criaOs(null));
		assertEquals(-6, ultCod("TCSOSE"));
		criaOsFalha(-3, "menor que zero");

		// Without the counter row, create fails naming TCSOSE even when a number is given.
		sql("DELETE FROM TGFNUM WHERE ARQUIVO = 'TCSOSE'");
		criaOsFalha(501, "TCSOSE não encontrada");
	}

	@Test
	public void orderNumberComesFromTheCounterOfCompanyOne() throws Exception {
		// The order counter at 100 yields key 101. Project 7 is seeded so the order can reference
		// it.
		sql("UPDATE TGFNUM SET ULTCOD = 100 WHERE ARQUIVO = 'TGFCAB'", "INSERT INTO PROJETO (CODPROJ) VALUES (7)");
		PedidoLocalHome pedidos = home("ejb/PedidoLocal");
		PedidoVO vo = new PedidoVO();
		vo.codparc.setData(BigDecimal.TEN);
		vo.codproj.setData(new BigDecimal(7));
		assertEquals(PedidoPK.getInstance(101), pedidos.create(vo).getPrimaryKey());
		assertEquals(101, ultCod("TGFCAB"));
		PedidoVO lido = (PedidoVO) pedidos.findByPrimaryKey(PedidoPK.getInstance(101)).getValueObject();
		assertEquals(10, lido.codparc.getData().intValue());
		assertEquals(7, lido.codproj.getData().intValue());
		assertNull("an order header has no product", lido.codprod.getData());

		// Without the TGFCAB counter row, order creation fails with CreateException naming the
		// table.
		sql("DELETE FROM TGFNUM WHERE ARQUIVO = 'TGFCAB'");
		try {
			pedidos.create(vo);
			fail("order created without a counter");
		}
		catch (CreateException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("TGFCAB não encontrada"));
		}
	}

	/** Both key generators close every statement they open, on success and on error. */
	@Test
	public void keyGeneratorsCloseTheirStatements() throws Exception {
		// Each generator runs in automatic mode, the OS one also in manual mode with number 1,
		// then both with TGFNUM empty so they fail.
		assertStatementsClosed(new OrdemServicoKeyGen(), null);
		assertStatementsClosed(new PedidoKeyGen(), null);
		sql("UPDATE TGFNUM SET AUTOMATICO = 'N' WHERE ARQUIVO = 'TCSOSE'");
		assertStatementsClosed(new OrdemServicoKeyGen(), BigDecimal.ONE);
		sql("DELETE FROM TGFNUM");
		assertStatementsClosed(new OrdemServicoKeyGen(), null);
		assertStatementsClosed(new PedidoKeyGen(), null);
	}

	/** Runs the generator on a connection that records each statement it hands out. */
	private static void assertStatementsClosed(KeyGenerator gen, BigDecimal numos) throws Exception {
		JdbcWrapper jdbc = EntityFacadeFactory.getDWFFacade().getJdbcWrapper();
		List<Statement> abertos = new ArrayList<Statement>();
		try {
			Connection real = jdbc.getConnection();
			Connection conn = (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(), new Class[] { Connection.class },
					(proxy, m, args) -> {
						Object r = m.invoke(real, args);
						if (r instanceof Statement) {
							abertos.add((Statement) r);
						}
						return r;
					});
			try {
				gen.generate(conn, new DBColumn[] { new DBColumn(numos) },
						new RuntimeMetaData(Collections.singletonMap("NUMOS", Integer.valueOf(0)), RuntimeMetaData.H2));
			}
			catch (Exception falhou) {
			}
			assertFalse(abertos.isEmpty());
			for (Statement st : abertos) {
				assertTrue(gen.getClass().getSimpleName() + " " + numos, st.isClosed());
			}
		}
		finally {
			JdbcWrapper.closeSession(jdbc);
		}
	}

	@Test
	public void closedOsAndBilledOrder() throws Exception {
		// OS 123 is in situation 'F' and 124 in 'A'. The TGFVAR row with NUNOTAORIG 900 marks
		// order 900 as billed.
		sql("INSERT INTO TCSOSE (NUMOS, SITUACAO) VALUES (123, 'F')", "INSERT INTO TCSOSE (NUMOS, SITUACAO) VALUES (124, 'A')",
				"INSERT INTO TGFVAR (NUNOTAORIG) VALUES (900)");
		assertTrue(cabecalhos.ordemServicoFechada(new BigDecimal(123)));
		assertFalse(cabecalhos.ordemServicoFechada(new BigDecimal(124)));
		try {
			// An unknown OS is an error, not a false answer, and the message ends with its number.
			cabecalhos.ordemServicoFechada(new BigDecimal(999));
			fail("missing OS");
		}
		catch (AppException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("não encontrada: 999"));
		}

		FaturamentoServicoLocalHome faturamento = home("ejb/FaturamentoServicoLocal");
		assertTrue(faturamento.pedidoFaturado(900));
		assertFalse(faturamento.pedidoFaturado(901));
	}
}
