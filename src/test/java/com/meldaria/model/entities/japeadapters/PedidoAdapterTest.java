/*
 * Tests the order entity home. The covered operations are the order summary per product set
 * against service-order time, the FAP stage summary, operation-type lookups, the item total and
 * the table price. Before each test, setUp resets the module database, adds user 3 'Ana' and
 * product 50 'Suporte' in group 10100, and looks up the PedidoLocal home. Each test then inserts
 * its own rows with sql and queries the home. Summary results are turned into strings by resumo,
 * so one assertEquals checks a whole list.
 */
package com.meldaria.model.entities.japeadapters;

import static com.meldaria.model.ModuleTestSupport.home;
import static com.meldaria.model.ModuleTestSupport.param;
import static com.meldaria.model.ModuleTestSupport.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.meldaria.model.ModuleTestSupport;
import com.meldaria.model.entities.bmp.PedidoLocalHome;
import com.meldaria.model.entities.bmp.ProdutoLocalHome;
import com.meldaria.model.entities.vo.DetalhePedidoVO;
import com.meldaria.model.entities.vo.ResumoPedidoVO;
import com.meldaria.model.entities.vo.TopVO;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/** Order summaries, operation types, item total and table price. */
public class PedidoAdapterTest {

	/**
	 * Looked up again in every setUp after the reset, so a test never reuses a home from an
	 * earlier test.
	 */
	private PedidoLocalHome pedidos;

	@Before
	public void setUp() throws Exception {
		ModuleTestSupport.reset();
		// Ana is the responsible user of the service orders in both summary tests, and product 50
		// is the product they summarise.
		sql("INSERT INTO TSIUSU (CODUSU, NOMEUSU) VALUES (3, 'Ana')",
				"INSERT INTO TGFPRO (CODPROD, DESCRPROD, CODGRUPOPROD) VALUES (50, 'Suporte', 10100)");
		pedidos = home("ejb/PedidoLocal");
	}

	/**
	 * Renders a ResumoPedidoVO as "code description negotiated/executed/balance". It then appends
	 * one bracket per detail holding the OS number, its executed time, and the responsible user's
	 * code and name.
	 */
	private static String resumo(Object o) {
		ResumoPedidoVO r = (ResumoPedidoVO) o;
		StringBuilder b = new StringBuilder(r.codProduto + " " + r.descProduto + " " + r.totalNegociado + "/" + r.totalExecutado + "/" + r.saldo);
		for (Object d : r.detalhes) {
			DetalhePedidoVO det = (DetalhePedidoVO) d;
			b.append(" [OS ").append(det.numeroOs).append(' ').append(det.totalExecutado).append(' ').append(det.codResponsavel).append(' ')
					.append(det.nomeResponsavel).append(']');
		}
		return b.toString();
	}

	@Test
	public void orderSummaryCountsServiceHoursOfTheGroupAgainstChargeFreeItems() throws Exception {
		// Sets the product-group mask used to relate group 10000 to the products' groups. Product
		// 50 sits in group 10100 and is counted; product 51 sits in group 20000 and is left out.
		param("mge.mascara.grupoproduto", "T", "TEXTO", "'99.99.99'");
		sql("INSERT INTO TGFGRU (CODGRUPOPROD, ANALITICO) VALUES (10000, 'N')",
				"INSERT INTO TGFPRO (CODPROD, DESCRPROD, CODGRUPOPROD) VALUES (51, 'Hardware', 20000)",
				"INSERT INTO TGFITE (NUNOTA, SEQUENCIA, CODPROD, QTDNEG, CODVOL) VALUES (900, 1, 50, 2, 'HR')",
				"INSERT INTO TGFITE (NUNOTA, SEQUENCIA, CODPROD, QTDNEG, CODVOL) VALUES (900, 2, 51, 1, 'HR')",
				"INSERT INTO TGFITE (NUNOTA, SEQUENCIA, CODPROD, QTDNEG, CODVOL) VALUES (900, 3, 50, 5, 'UN')",
				"INSERT INTO TCSOSE (NUMOS, NUNOTA, CODUSURESP) VALUES (123, 900, 3)",
				"INSERT INTO TCSITE (NUMOS, NUMITEM, CODSERV, TEMPGASTO) VALUES (123, 1, 50, 45)",
				"INSERT INTO TCSITE (NUMOS, NUMITEM, CODSERV, TEMPGASTO, COBRAR) VALUES (123, 2, 50, 30, 'S')");
		List<String> r = new ArrayList<String>();
		for (Object o : pedidos.getResumoPedido(900, 10000, "HR")) {
			r.add(resumo(o));
		}
		// Negotiated 120 comes only from sequence 1 (2 'HR' of product 50, i.e. 2 × 60). Sequence
		// 2 is another group and sequence 3 is in 'UN'. Executed 45 is the OS item without COBRAR;
		// the 30 minutes marked COBRAR = 'S' are left out. The balance is 120 − 45 = 75.
		assertEquals("[50 Suporte 120/45/75 [OS 123 45 3 Ana]]", r.toString());
		// Once group 10000 is flagged analytic, the same call returns no rows at all.
		sql("UPDATE TGFGRU SET ANALITICO = 'S'");
		assertTrue(pedidos.getResumoPedido(900, 10000, "HR").isEmpty());
	}

	@Test
	public void fapStageSummaryListsStageProductsWithTheirOs() throws Exception {
		sql("INSERT INTO TCSFPR (NUFAP, CODPROD) VALUES (7, 50)", "INSERT INTO TCSESA (NUFAP, NUMETAPA, CODPROD) VALUES (7, 1, 50)",
				"INSERT INTO TGFITE (NUNOTA, SEQUENCIA, CODPROD, QTDNEG, CODVOL) VALUES (901, 1, 50, 3, 'HR')",
				"INSERT INTO TCSOSE (NUMOS, NUFAP, CODUSURESP) VALUES (124, 7, 3)",
				"INSERT INTO TCSITE (NUMOS, NUMITEM, NUMETAPA, CODSERV, TEMPGASTO) VALUES (124, 1, 1, 50, 30)");
		List<String> r = new ArrayList<String>();
		for (Object o : pedidos.getResumoEtapaFap(7, 1, 901)) {
			r.add(resumo(o));
		}
		// The first entry has code 0 and no description and carries the totals: 3 'HR' from order
		// 901 give 180, 30 were spent on stage 1, and 180 − 30 = 150. The product line itself
		// shows 0/0/0 and holds the OS detail.
		assertEquals("[0 null 180/30/150, 50 Suporte 0/0/0 [OS 124 30 3 Ana]]", r.toString());
	}

	@Test
	public void operationTypesTotalAndTablePrice() throws Exception {
		// Two versions of operation type 1000 with different change dates. The price tables are 1,
		// in force since 2020 at 12.5, and 2, starting in 2999 at 99.
		sql("INSERT INTO TGFTOP (CODTIPOPER, DHALTER, TIPMOV) VALUES (1000, TIMESTAMP '2024-01-01 00:00:00', 'V')",
				"INSERT INTO TGFTOP (CODTIPOPER, DHALTER, TIPMOV) VALUES (1000, TIMESTAMP '2023-01-01 00:00:00', 'P')",
				"INSERT INTO TGFITE (NUNOTA, SEQUENCIA, CODPROD, VLRTOT) VALUES (900, 1, 50, 10.50)",
				"INSERT INTO TGFITE (NUNOTA, SEQUENCIA, CODPROD, VLRTOT) VALUES (900, 2, 50, 4.25)",
				"INSERT INTO TGFTAB (NUTAB, DTVIGOR) VALUES (1, TIMESTAMP '2020-01-01 00:00:00')",
				"INSERT INTO TGFTAB (NUTAB, DTVIGOR) VALUES (2, TIMESTAMP '2999-01-01 00:00:00')",
				"INSERT INTO TGFEXC (NUTAB, CODPROD, VLRVENDA) VALUES (1, 50, 12.5)", "INSERT INTO TGFEXC (NUTAB, CODPROD, VLRVENDA) VALUES (2, 50, 99)");
		List<String> tops = new ArrayList<String>();
		for (Object o : pedidos.getTop(1000)) {
			tops.add(((TopVO) o).tipMov);
		}
		// The listing comes out with the 2023 version (P) before the 2024 one (V).
		assertEquals("[P, V]", tops.toString());
		assertEquals("V", pedidos.getTop(1000, Timestamp.valueOf("2024-01-01 00:00:00")).tipMov);
		// A date equal to a version's change date returns that version, and a date before both
		// versions returns null.
		assertNull(pedidos.getTop(1000, Timestamp.valueOf("2022-01-01 00:00:00")));

		// compareTo ignores BigDecimal scale, where equals would not: 10.50 + 4.25 = 14.75. An
		// order with no items gives zero, not null.
		assertEquals(0, new BigDecimal("14.75").compareTo(pedidos.getTotalItens(900)));
		assertEquals(0, BigDecimal.ZERO.compareTo(pedidos.getTotalItens(999)));

		ProdutoLocalHome produtos = home("ejb/ProdutoLocal");
		// Only table 1 is already in force, so its price 12.5 is returned rather than the 99 of
		// table 2.
		assertEquals(0, new BigDecimal("12.5").compareTo(produtos.obtemPrecoTabela(new BigDecimal(50), BigDecimal.TEN, null, null)));
	}
}
