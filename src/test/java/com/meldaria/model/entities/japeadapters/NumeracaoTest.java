package com.meldaria.model.entities.japeadapters;

import static com.meldaria.model.ModuleTestSupport.home;
import static com.meldaria.model.ModuleTestSupport.param;
import static com.meldaria.model.ModuleTestSupport.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.com.meldaria.modelcore.servicos.exceptions.AppException;

import com.meldaria.model.ModuleTestSupport;
import com.meldaria.model.entities.bmp.CabecalhoLocalHome;
import com.meldaria.model.entities.bmp.FaturamentoServicoLocalHome;
import com.meldaria.model.entities.bmp.PedidoLocalHome;
import com.meldaria.model.entities.pk.CabecalhoPK;
import com.meldaria.model.entities.pk.PedidoPK;
import com.meldaria.model.entities.vo.CabecalhoVO;
import com.meldaria.model.entities.vo.PedidoVO;

import java.math.BigDecimal;
import java.sql.ResultSet;

import javax.ejb.CreateException;

import org.junit.Before;
import org.junit.Test;

import br.com.meldaria.jape.dao.JdbcWrapper;
import br.com.meldaria.modelcore.util.EntityFacadeFactory;

/** Jobs 10 and 29: OS and order numbering through the homes' create, OS closed, order billed. */
public class NumeracaoTest {

	private CabecalhoLocalHome cabecalhos;

	@Before
	public void setUp() throws Exception {
		ModuleTestSupport.reset();
		cabecalhos = home("ejb/CabecalhoLocal");
	}

	private Object criaOs(Integer numos) throws Exception {
		CabecalhoVO vo = new CabecalhoVO();
		vo.codparc.setData(BigDecimal.TEN);
		if (numos != null) {
			vo.numos.setData(new BigDecimal(numos));
		}
		return cabecalhos.create(vo).getPrimaryKey();
	}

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
		sql("UPDATE TGFNUM SET ULTCOD = 41 WHERE ARQUIVO = 'TCSOSE'");
		assertTrue(cabecalhos.usaNumeracaoAutomatica());
		assertEquals(CabecalhoPK.getInstance(42), criaOs(500));
		assertEquals(42, ultCod("TCSOSE"));
		assertEquals(10, ((CabecalhoVO) cabecalhos.findByPrimaryKey(CabecalhoPK.getInstance(42)).getValueObject()).codparc.getData().intValue());
	}

	@Test
	public void manualNumberingTakesTheNumberOrCountsDownWhenNegative() throws Exception {
		sql("UPDATE TGFNUM SET AUTOMATICO = 'N', ULTCOD = -5 WHERE ARQUIVO = 'TCSOSE'");
		assertFalse(cabecalhos.usaNumeracaoAutomatica());
		assertEquals(CabecalhoPK.getInstance(500), criaOs(500));
		criaOsFalha(null, "deve ser informado");
		assertEquals(-5, ultCod("TCSOSE"));

		param("os.numeracao.negativa", "L", "LOGICO", "'S'");
		assertEquals(CabecalhoPK.getInstance(-6), criaOs(null));
		assertEquals(-6, ultCod("TCSOSE"));
		criaOsFalha(-3, "menor que zero");

		sql("DELETE FROM TGFNUM WHERE ARQUIVO = 'TCSOSE'");
		criaOsFalha(501, "TCSOSE não encontrada");
	}

	@Test
	public void orderNumberComesFromTheCounterOfCompanyOne() throws Exception {
		sql("UPDATE TGFNUM SET ULTCOD = 100 WHERE ARQUIVO = 'TGFCAB'");
		PedidoLocalHome pedidos = home("ejb/PedidoLocal");
		PedidoVO vo = new PedidoVO();
		vo.codparc.setData(BigDecimal.TEN);
		assertEquals(PedidoPK.getInstance(101), pedidos.create(vo).getPrimaryKey());
		assertEquals(101, ultCod("TGFCAB"));
		assertEquals(10, ((PedidoVO) pedidos.findByPrimaryKey(PedidoPK.getInstance(101)).getValueObject()).codparc.getData().intValue());

		sql("DELETE FROM TGFNUM WHERE ARQUIVO = 'TGFCAB'");
		try {
			pedidos.create(vo);
			fail("order created without a counter");
		}
		catch (CreateException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("TGFCAB não encontrada"));
		}
	}

	@Test
	public void closedOsAndBilledOrder() throws Exception {
		sql("INSERT INTO TCSOSE (NUMOS, SITUACAO) VALUES (123, 'F')", "INSERT INTO TCSOSE (NUMOS, SITUACAO) VALUES (124, 'A')",
				"INSERT INTO TGFVAR (NUNOTAORIG) VALUES (900)");
		assertTrue(cabecalhos.ordemServicoFechada(new BigDecimal(123)));
		assertFalse(cabecalhos.ordemServicoFechada(new BigDecimal(124)));
		try {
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
