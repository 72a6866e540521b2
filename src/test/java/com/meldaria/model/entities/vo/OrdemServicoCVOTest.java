/*
 * Tests OrdemServicoCVO, the service order held in memory with its items, and two calculations on
 * ItemVO. setUp seeds OS 123 of contract 55 with three items: 30 minutes charged, 45 free and 20
 * of rework. The tests cover choosing the current item, header time totals that follow item
 * removal, rejecting items that do not belong, deep cloning, and ItemVO's conformity type and
 * execution end.
 */
package com.meldaria.model.entities.vo;

import static org.junit.Assert.*;

import br.com.meldaria.modelcore.servicos.exceptions.AppException;

import com.meldaria.model.ModuleTestSupport;
import com.meldaria.model.entities.pk.ItemPK;

import java.math.BigDecimal;

import org.junit.Before;
import org.junit.Test;

public class OrdemServicoCVOTest {

	@Before
	public void setUp() throws Exception {
		ModuleTestSupport.reset();
		ModuleTestSupport.sql("INSERT INTO PARCEIRO (CODPARC, NOMEPARC, ATIVO) VALUES (10, 'Cliente Dez', 'S')",
				"INSERT INTO TCSCON (NUMCONTRATO, CODPARC, ATIVO) VALUES (55, 10, 'S')",
				"INSERT INTO TCSOSE (NUMOS, CODPARC, NUMCONTRATO, SITUACAO) VALUES (123, 10, 55, 'A')",
				"INSERT INTO TCSITE (NUMOS, NUMITEM, TEMPGASTO, COBRAR, RETRABALHO) VALUES (123, 1, 30, 'S', 'N')",
				"INSERT INTO TCSITE (NUMOS, NUMITEM, TEMPGASTO, COBRAR, RETRABALHO) VALUES (123, 2, 45, 'N', 'N')",
				"INSERT INTO TCSITE (NUMOS, NUMITEM, TEMPGASTO, COBRAR, RETRABALHO) VALUES (123, 3, 20, 'N', 'S')");
	}

	/**
	 * Loads OS 123 fresh through the session bean on every call, so tests never share a cached
	 * object.
	 */
	private static OrdemServicoCVO load() throws Exception {
		OrdemServicoVOALocalHome home = ModuleTestSupport.home(OrdemServicoVOALocalHome.JNDI_NAME);
		return home.create().getOrdemServico(123);
	}

	/** The OS loaded through the session bean is held in memory with its current item and times. */
	@Test
	public void loadedOsKeepsCurrentItemAndTimes() throws Exception {
		OrdemServicoCVO cvo = load();
		cvo.setItemCorrente(ItemPK.getInstance(123, 2));
		assertEquals(new BigDecimal(2), cvo.getItemCorrente().numitem.getData());
		// The header total 95 is 30 + 45 + 20 over all items, and the non-conformity time of 20 is
		// the rework item alone.
		assertEquals(95, cvo.getCabecalho().tempgasto.intValue());
		assertEquals(20, cvo.getCabecalho().tempoNaoConformidade.intValue());

		cvo.removeItem(ItemPK.getInstance(123, 3));
		assertNull(cvo.getItem().get(ItemPK.getInstance(123, 3)));
		// After item 3 is removed the header is recomputed: 30 + 45 = 75, with no rework time
		// left.
		assertEquals(75, cvo.getCabecalho().tempgasto.intValue());
		assertEquals(0, cvo.getCabecalho().tempoNaoConformidade.intValue());
	}

	/** Errors: unknown current item, item without header, item of another OS; none chosen yet; a clone is independent, also without items. */
	@Test
	public void cacheRejectsForeignItemsAndClonesDeep() throws Exception {
		OrdemServicoCVO cvo = load();
		try {
			// Choosing an item that is not in the map raises an AppException, not a null current
			// item.
			cvo.setItemCorrente(ItemPK.getInstance(123, 9));
			fail("item 9 is not in the cache");
		} catch (AppException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("não existe na cache"));
		}
		ItemVO outro = new ItemVO();
		outro.numos.setData(new BigDecimal(124));
		try {
			// An ItemVO whose numos is 124 is refused by an OS loaded as 123 with an
			// IllegalStateException.
			cvo.addItem(ItemPK.getInstance(124, 1), outro);
			fail("item of OS 124");
		} catch (IllegalStateException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("não pertence"));
		}
		try {
			// A CVO with no header refuses the same item with a message about a null header, even
			// though the item's OS also differs.
			new OrdemServicoCVO().addItem(ItemPK.getInstance(123, 1), outro);
			fail("no header");
		} catch (IllegalStateException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("nula"));
		}

		// The earlier failed selection left no current item.
		assertNull("no current item chosen", cvo.getItemCorrente());
		cvo.setItemCorrente(ItemPK.getInstance(123, 1));
		// The clone is deep. Changing its current item's time and its header's numos leaves the
		// original's 30 and 123 intact, while the clone still holds all three items.
		OrdemServicoCVO clone = cvo.buildClone();
		clone.getItemCorrente().tempgasto.setData(new BigDecimal(999));
		clone.getCabecalho().numos.setData(new BigDecimal(1));
		assertEquals(new BigDecimal(30), cvo.getItemCorrente().tempgasto.getData());
		assertEquals(new BigDecimal(123), cvo.getCabecalho().numos.getData());
		assertEquals(3, clone.getItem().size());
		OrdemServicoCVO semItens = new OrdemServicoCVO();
		semItens.setCabecalho(cvo.getCabecalho());
		// Cloning a CVO that has a header but no items yields an empty item map.
		assertTrue("clone of an OS without items", semItens.buildClone().getItem().isEmpty());
	}

	/** Conformity type from the charge/rework flags, and the execution end from start time plus time spent. */
	@Test
	public void itemConformityAndExecutionEnd() throws Exception {
		ItemVO item = new ItemVO();
		// Each row pairs cobrar with retrabalho: not charged and no rework gives 0, rework only 1,
		// charged only 2, and both flags back to 0.
		boolean[][] flags = { { false, false }, { false, true }, { true, false }, { true, true } };
		int[] tipos = { 0, 1, 2, 0 };
		for (int i = 0; i < flags.length; i++) {
			item.cobrar.setData(flags[i][0]);
			item.retrabalho.setData(flags[i][1]);
			item.updateConformidade();
			assertEquals("cobrar " + flags[i][0] + " retrabalho " + flags[i][1], tipos[i], item.tipConformidade);
		}
		item.updateTerminoExcecucao();
		// Without a start of execution, no end is computed.
		assertNull(item.termexec.getData());
		item.inicexec.setData(java.sql.Timestamp.valueOf("2025-03-10 00:00:00"));
		item.hrinicial.setData(new BigDecimal(830));
		item.hrfinal.setData(new BigDecimal(1000));
		item.tempgasto.setData(new BigDecimal(90));
		item.updateTerminoExcecucao();
		// 830 and 90 reach 10:00 on the start day as 8:30 plus 90 minutes, which also matches the
		// final hour 1000.
		assertEquals(java.sql.Timestamp.valueOf("2025-03-10 10:00:00"), item.termexec.getData());
	}
}
