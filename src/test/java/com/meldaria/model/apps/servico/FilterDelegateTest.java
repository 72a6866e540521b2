/*
 * Exercises FilterDelegate over the OrdemServico entity against two service orders, number 1 open
 * ('A') and number 2 closed ('F'). Filters are added, listed, activated, given variables, applied,
 * deactivated and removed. Failures come back as AppException with the original exception as the
 * cause.
 */
package com.meldaria.model.apps.servico;

import static org.junit.Assert.*;

import br.com.meldaria.jape.vo.DynamicVO;
import br.com.meldaria.modelcore.servicos.exceptions.AppException;

import com.meldaria.filter.client.FilterDescriptor;
import com.meldaria.model.ModuleTestSupport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;

public class FilterDelegateTest {

	@Before
	public void setUp() throws Exception {
		ModuleTestSupport.reset();
		ModuleTestSupport.sql("INSERT INTO TCSOSE (NUMOS, SITUACAO) VALUES (1, 'A')", "INSERT INTO TCSOSE (NUMOS, SITUACAO) VALUES (2, 'F')");
	}

	/**
	 * Asserts that the filter matched exactly one order and returns its NUMOS, so each check shows
	 * which of the two rows the variable selected.
	 */
	private static int numos(Collection rows) {
		assertEquals(1, rows.size());
		return ((DynamicVO) rows.iterator().next()).asBigDecimal("NUMOS").intValue();
	}

	/** Add a filter, list it, make it active, apply it with a form variable, remove it. */
	@Test
	public void addListActivateApplyRemove() throws Exception {
		FilterDelegate d = new FilterDelegate(901);
		FilterDescriptor novo = d.adicionarFiltro("OrdemServico", "Abertas", "this.SITUACAO = :SIT");
		assertEquals("Abertas", novo.getName());
		assertEquals(1, d.getFiltrosDisponiveis("OrdemServico").size());
		d.ativarFiltro("OrdemServico", novo.getIndex());
		assertTrue(d.getFiltroCorrente("OrdemServico").isActive());
		// The :SIT placeholder in the expression becomes the filter's only variable.
		assertEquals(Arrays.asList("SIT"), new ArrayList<Object>(d.getVariaveisDoFiltroCorrente("OrdemServico")));
		HashMap<String, Object> vars = new HashMap<String, Object>();
		vars.put("SIT", "A");
		assertEquals(1, numos(d.aplicarFiltroCorrente("OrdemServico", vars, null)));
		d.removerFiltro("OrdemServico", novo.getIndex());
		assertTrue(d.getFiltrosDisponiveis("OrdemServico").isEmpty());
	}

	/** Filters belong to the delegate's user; stored variables, list variables, deactivation; errors wrapped as AppException. */
	@Test
	public void perUserVariablesDeactivationAndErrors() throws Exception {
		FilterDelegate d = new FilterDelegate(902);
		d.adicionarFiltro("OrdemServico", "Por situacao", "this.SITUACAO = :SIT");
		// A delegate made for another user sees none of user 902's filters.
		assertTrue(new FilterDelegate(903).getFiltrosDisponiveis("OrdemServico").isEmpty());
		assertEquals("this.SITUACAO = :SIT", d.getExpressaoFiltro("OrdemServico", 0));
		assertEquals("OrdemServico", d.getDefinicaoDeFiltros("OrdemServico").getEntityName());

		d.ativarFiltro("OrdemServico", 0);
		// Stores SIT as F on filter 0, so applying the filter with an empty map finds order 2.
		d.alterarFiltro("OrdemServico", 0, Collections.singletonMap("SIT", "F"));
		assertEquals(2, numos(d.aplicarFiltroCorrente("OrdemServico", new HashMap<Object, Object>(), null)));
		// A variable list passed to the call overrides the stored value: A selects order 1.
		assertEquals(1, numos(d.aplicarFiltroCorrente("OrdemServico", null, new ArrayList<Object>(Arrays.asList("A")))));
		d.desativarFiltroCorrente("OrdemServico");
		assertNull(d.getFiltroCorrente("OrdemServico"));
		// With no current filter, every row comes back, here both orders.
		assertEquals(2, d.aplicarFiltroCorrente("OrdemServico", null, null).size());

		// Filter 5 does not exist; the two calls fail in different ways, and the test pins the
		// type of each cause.
		try {
			d.getExpressaoFiltro("OrdemServico", 5);
			fail("no filter 5");
		} catch (AppException e) {
			assertTrue(e.getCause() instanceof NullPointerException);
		}
		try {
			d.ativarFiltro("OrdemServico", 5);
			fail("no filter 5");
		} catch (AppException e) {
			assertTrue(e.getCause() instanceof IllegalArgumentException);
		}
	}
}
