/*
 * Loads the ItemOrdemServico rows of an OS through a dynamic finder and runs
 * ResolveColmunListenerImpl.resolveColumns on them. It then checks the TEMPOSLA, SLADECORRIDO,
 * SLARESTANTE and TIPOOS values the listener fills in. setUp builds OS 123, called one hour ago
 * under contract 55, whose SLA 7 has a 1-day rule and a 400 rule, both linked to item 1.
 */
package com.meldaria.model.util;

import static org.junit.Assert.*;

import br.com.meldaria.jape.util.FinderWrapper;
import br.com.meldaria.jape.vo.DynamicVO;
import br.com.meldaria.modelcore.util.EntityFacadeFactory;

import com.meldaria.model.ModuleTestSupport;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class ResolveColmunListenerImplTest {

	@Before
	public void setUp() throws Exception {
		ModuleTestSupport.reset();
		// The call time is set relative to now, so the elapsed time reads 01:00 whenever the test
		// runs.
		String umaHoraAtras = "TIMESTAMP '" + new Timestamp(System.currentTimeMillis() - 3600000L) + "'";
		// A VALORTEMPO of 400 with TIPOTEMPO H shows as 04:00, read as hours and minutes. It is
		// shorter than the 1-day rule, so it is the SLA item 1 gets.
		ModuleTestSupport.sql("INSERT INTO TCSSLA (NUSLA, CODCARGAHOR) VALUES (7, NULL)",
				"INSERT INTO TCSRSL (NUSLA, NUMREG, BASECALCTEMPO, TIPOTEMPO, VALORTEMPO) VALUES (7, 1, 'C', 'D', 1)",
				"INSERT INTO TCSRSL (NUSLA, NUMREG, BASECALCTEMPO, TIPOTEMPO, VALORTEMPO) VALUES (7, 2, 'C', 'H', 400)",
				"INSERT INTO TCSCON (NUMCONTRATO, CODPARC, NUSLA) VALUES (55, 10, 7)",
				"INSERT INTO TCSOSE (NUMOS, CODPARC, NUMCONTRATO, DHCHAMADA) VALUES (123, 10, 55, " + umaHoraAtras + ")",
				"INSERT INTO TCSITE (NUMOS, NUMITEM) VALUES (123, 1)",
				"INSERT INTO TCSRSI (NUMOS, NUMITEM, NUSLA, NUMREG) VALUES (123, 1, 7, 1)",
				"INSERT INTO TCSRSI (NUMOS, NUMITEM, NUSLA, NUMREG) VALUES (123, 1, 7, 2)");
	}

	/** The item rows as the grid loads them through the persistence layer, after the listener ran. */
	private static List<DynamicVO> resolve(int numOS) throws Exception {
		FinderWrapper f = new FinderWrapper("ItemOrdemServico", "this.NUMOS = ?", new Object[] { numOS });
		f.setOrderBy("this.NUMITEM");
		List<DynamicVO> rows = new ArrayList<DynamicVO>(EntityFacadeFactory.getDWFFacade().findByDynamicFinderAsVO(f));
		// resolveColumns changes the rows in place, which is why the same list is returned.
		new ResolveColmunListenerImpl().resolveColumns(rows);
		return rows;
	}

	private static String sla(DynamicVO row) {
		return row.getProperty("TEMPOSLA") + "|" + row.getProperty("SLADECORRIDO") + "|" + row.getProperty("SLARESTANTE") + "|"
				+ row.getProperty("TIPOOS");
	}

	/** An item under a 4h SLA (the smallest of its SLAs) started 1h ago, customer OS. */
	@Test
	public void itemUnderSlaShowsTimesAndType() throws Exception {
		// The remaining 03:00 is the 04:00 SLA minus the 01:00 elapsed since DHCHAMADA.
		assertEquals("04:00|01:00|03:00|Atendimento", sla(resolve(123).get(0)));
	}

	/** OS-level fallback with OS TEMPOSLA first, work-hour suffix, skipped items, zero SLA, OS types; errors wrapped. */
	@Test
	public void fallbackSkipsAndTypes() throws Exception {
		ModuleTestSupport.sql("UPDATE TCSOSE SET TEMPOSLA = 600 WHERE NUMOS = 123",
				"INSERT INTO TCSRSL (NUSLA, NUMREG, BASECALCTEMPO, TIPOTEMPO, VALORTEMPO) VALUES (7, 3, 'C', 'H', 800)",
				"INSERT INTO TCSRSL (NUSLA, NUMREG, BASECALCTEMPO, TIPOTEMPO, VALORTEMPO) VALUES (7, 4, 'C', 'H', 0)",
				"INSERT INTO TCSRSI (NUMOS, NUMITEM, NUSLA, NUMREG) VALUES (123, 0, 7, 3)",
				"INSERT INTO TCSRSI (NUMOS, NUMITEM, NUSLA, NUMREG) VALUES (123, 4, 7, 4)",
				"INSERT INTO CLASSIFICACAOOS (CODCOS, SUSPENDERSLA, FECHARSLA) VALUES (1, 'N', 'S')",
				"INSERT INTO TGFPRO (CODPROD, CODCOS) VALUES (77, 1)",
				"INSERT INTO TCSITE (NUMOS, NUMITEM) VALUES (123, 2)",
				"INSERT INTO TCSITE (NUMOS, NUMITEM, CODSERV) VALUES (123, 3, 77)",
				"INSERT INTO TCSITE (NUMOS, NUMITEM) VALUES (123, 4)");
		List<DynamicVO> rows = resolve(123);
		// Item 2 has no SLA link of its own, so the OS-level values apply. The OS TEMPOSLA of 600
		// is used ahead of the 800 rule linked under item number 0, and 06:00 less 01:00 leaves
		// 05:00.
		assertEquals("06:00|01:00|05:00|Atendimento", sla(rows.get(1)));
		// Item 3 serves product 77, whose classification has FECHARSLA S, and item 4's only rule
		// has value 0. Both get no times but still a type.
		assertEquals("null|null|null|Atendimento", sla(rows.get(2)));
		assertEquals("null|null|null|Atendimento", sla(rows.get(3)));

		ModuleTestSupport.sql("UPDATE TCSSLA SET CODCARGAHOR = 1", "INSERT INTO TSIEMP (CODEMP, CODPARC) VALUES (1, 10)");
		// The work-hour calendar on the SLA and the company row for partner 10 together bring the
		// (Úteis) suffix and the Interna type.
		assertEquals("04:00|01:00(Úteis)|03:00(Úteis)|Interna", sla(resolve(123).get(0)));

		ModuleTestSupport.sql("INSERT INTO TCSOSE (NUMOS, CODPARC, TIPO) VALUES (125, 10, 'P')",
				"INSERT INTO TCSITE (NUMOS, NUMITEM) VALUES (125, 1)", "INSERT INTO TCSRSI (NUMOS, NUMITEM, NUSLA, NUMREG) VALUES (125, 1, 7, 2)");
		// OS 125 has TIPO P and no DHCHAMADA; it shows no times even though its item links the 400
		// rule.
		assertEquals("null|null|null|Pré-Venda", sla(resolve(125).get(0)));

		ModuleTestSupport.sql("INSERT INTO TCSITE (NUMOS, NUMITEM) VALUES (999, 1)");
		try {
			resolve(999);
			fail("item without OS");
		} catch (Exception e) {
			// An item whose OS header does not exist surfaces as a wrapped NullPointerException.
			assertTrue(String.valueOf(e.getCause()), e.getCause() instanceof NullPointerException);
		}
	}
}
