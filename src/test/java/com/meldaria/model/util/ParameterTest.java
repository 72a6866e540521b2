/*
 * Seeds four parameters of types I, T, L and N and reads them back three ways. They are read
 * through the static ParameterAdapter.getParameter, through the instance form that takes a type
 * code, and through GlobalParameter.getByName with its own constants.
 */
package com.meldaria.model.util;

import static com.meldaria.model.ModuleTestSupport.param;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.meldaria.model.ModuleTestSupport;

import java.math.BigDecimal;

import org.junit.Before;
import org.junit.Test;

/** System parameters through ParameterAdapter (static and data-source forms) and GlobalParameter. */
public class ParameterTest {

	@Before
	public void setUp() throws Exception {
		ModuleTestSupport.reset();
		param("p.inteiro", "I", "INTEIRO", "7");
		param("p.texto", "T", "TEXTO", "'abc'");
		param("p.logico", "L", "LOGICO", "'S'");
		param("p.decimal", "N", "NUMDEC", "2.5");
	}

	@Test
	public void staticFormReadsTypedValuesOfCompanyZero() throws Exception {
		// The static form returns typed values: an integer as BigDecimal, the logical S as
		// Boolean.TRUE, and null for an unknown name.
		assertEquals(new BigDecimal(7), ParameterAdapter.getParameter("p.inteiro"));
		assertEquals("abc", ParameterAdapter.getParameter("p.texto"));
		assertEquals(Boolean.TRUE, ParameterAdapter.getParameter("p.logico"));
		assertNull(ParameterAdapter.getParameter("p.ausente"));
	}

	@Test
	public void dataSourceFormReadsTheColumnOfItsTypeCode() throws Exception {
		ParameterAdapter adapter = new ParameterAdapter();
		// Type codes as used here: 0 is integer, 1 decimal, 2 text and 4 logical. The logical
		// value comes back as the raw S rather than a Boolean.
		assertEquals(7, ((BigDecimal) adapter.getParameter("p.inteiro", 0, 0)).intValue());
		// compareTo is used so that a different scale of 2.5 still counts as equal.
		assertEquals(0, new BigDecimal("2.5").compareTo((BigDecimal) adapter.getParameter("p.decimal", 1, 0)));
		assertEquals("abc", adapter.getParameter("p.texto", 2, 0));
		assertEquals("S", adapter.getParameter("p.logico", 4, 0));
		// Asking for the integer parameter with the text code yields null.
		assertNull(adapter.getParameter("p.inteiro", 2, 0));
		assertNull(adapter.getParameter("p.ausente", 0, 0));
	}

	@Test
	public void globalParameterUsesItsOwnTypeCodes() throws Exception {
		assertEquals("S", GlobalParameter.getByName("p.logico", GlobalParameter.LOGICO));
		assertEquals(7, ((BigDecimal) GlobalParameter.getByName("p.inteiro", GlobalParameter.INTEIRO)).intValue());
		assertEquals("abc", GlobalParameter.getByName("p.texto", GlobalParameter.TEXTO));
		assertNull(GlobalParameter.getByName("p.ausente", GlobalParameter.TEXTO));
	}
}
