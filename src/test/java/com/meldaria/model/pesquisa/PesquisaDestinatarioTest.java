/*
 * Checks PesquisaDestinatario.getDestinatariosPlanejamento against a test database that setUp
 * rebuilds before each test. The seed names three instances and opens plan 5 for event AOS from
 * yesterday to tomorrow, with one recipient key 10 for instance 1. The test adds recipients and
 * plans, then expects a map keyed by instance name that holds only plans of the requested event
 * whose dates cover now. It also expects an IllegalArgumentException for an event code that is not
 * accepted.
 */
package com.meldaria.model.pesquisa;

import static org.junit.Assert.*;

import com.meldaria.model.ModuleTestSupport;
import com.meldaria.model.pesquisa.PesquisaDestinatario.DestinatarioPlanejamento;

import java.util.Collection;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class PesquisaDestinatarioTest {

	@Before
	public void setUp() throws Exception {
		// reset comes first so that rows left by another test cannot change the map sizes asserted
		// below.
		ModuleTestSupport.reset();
		ModuleTestSupport.sql("INSERT INTO TDDINS (NUINSTANCIA, NOMEINSTANCIA) VALUES (1, 'Parceiro')",
				"INSERT INTO TDDINS (NUINSTANCIA, NOMEINSTANCIA) VALUES (2, 'Servico')",
				"INSERT INTO TDDINS (NUINSTANCIA, NOMEINSTANCIA) VALUES (3, 'Usuario')",
				"INSERT INTO TPQPLA (NUPLA, EVENTO, DTINICIO, DTFIM) VALUES (5, 'AOS', DATEADD(DAY, -1, LOCALTIMESTAMP), DATEADD(DAY, 1, LOCALTIMESTAMP))",
				"INSERT INTO TPQDPL (NUPLA, NUINSTANCIA, CHAVE) VALUES (5, 1, 10)");
	}

	/** Grouped by instance; other event, plans out of their dates and other instances left out; unknown event refused. */
	@Test
	public void groupsByInstanceAndFiltersEventDatesAndInstances() throws Exception {
		ModuleTestSupport.sql("INSERT INTO TPQDPL (NUPLA, NUINSTANCIA, CHAVE) VALUES (5, 1, 11)",
				"INSERT INTO TPQDPL (NUPLA, NUINSTANCIA, CHAVE) VALUES (5, 2, 77)",
				"INSERT INTO TPQDPL (NUPLA, NUINSTANCIA, CHAVE) VALUES (5, 3, 3)",
				"INSERT INTO TPQPLA (NUPLA, EVENTO, DTINICIO, DTFIM) VALUES (6, 'AOS', DATEADD(DAY, -9, LOCALTIMESTAMP), DATEADD(DAY, -1, LOCALTIMESTAMP))",
				"INSERT INTO TPQDPL (NUPLA, NUINSTANCIA, CHAVE) VALUES (6, 1, 12)",
				"INSERT INTO TPQPLA (NUPLA, EVENTO, DTINICIO, DTFIM) VALUES (7, 'FOS', DATEADD(DAY, -1, LOCALTIMESTAMP), DATEADD(DAY, 1, LOCALTIMESTAMP))",
				"INSERT INTO TPQDPL (NUPLA, NUINSTANCIA, CHAVE) VALUES (7, 2, 78)");
		Map<String, Collection<DestinatarioPlanejamento>> r = PesquisaDestinatario.getDestinatariosPlanejamento("AOS");
		// Two keys are expected. Parceiro holds keys 10 and 11 from plan 5, and Servico holds 77.
		// Plan 6 ended yesterday, so its key 12 adds nothing.
		assertEquals(2, r.size());
		assertEquals(2, r.get("Parceiro").size());
		assertEquals(77, r.get("Servico").iterator().next().getChave().intValue());
		// Asked for FOS, only plan 7 qualifies, leaving a single Servico entry with key 78.
		r = PesquisaDestinatario.getDestinatariosPlanejamento("FOS");
		assertEquals(1, r.size());
		assertEquals(78, r.get("Servico").iterator().next().getChave().intValue());
		try {
			PesquisaDestinatario.getDestinatariosPlanejamento("OS");
			fail("unknown event");
		} catch (IllegalArgumentException e) {
			assertTrue(e.getMessage().contains("não previsto"));
		}
	}
}
