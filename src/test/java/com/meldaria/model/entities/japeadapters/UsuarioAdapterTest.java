/*
 * Tests the user entity home: executants of a product's service, the permission check on that
 * pair, and lookups by name and by FAP stage. setUp seeds Ana with no access limit, Bruno whose
 * limit lies in the future and Carla whose limit has passed. All three are granted service 77 on
 * product 50; Bruno and Carla are on stage 1 of FAP 7 and Ana on stage 2. The expected results
 * show every lookup leaving out users past their access limit.
 */
package com.meldaria.model.entities.japeadapters;

import static com.meldaria.model.ModuleTestSupport.home;
import static com.meldaria.model.ModuleTestSupport.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.com.meldaria.modelcore.servicos.exceptions.AppException;

import com.meldaria.model.ModuleTestSupport;
import com.meldaria.model.entities.bmp.UsuarioLocal;
import com.meldaria.model.entities.bmp.UsuarioLocalHome;
import com.meldaria.model.entities.pk.UsuarioPK;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.FinderException;

import org.junit.Before;
import org.junit.Test;

/** Executants of a service and user lookups, with the access-limit filter. */
public class UsuarioAdapterTest {

	/**
	 * Looked up again in every setUp after the reset.
	 */
	private UsuarioLocalHome usuarios;

	@Before
	public void setUp() throws Exception {
		ModuleTestSupport.reset();
		sql("INSERT INTO TSIUSU (CODUSU, NOMEUSU) VALUES (3, 'Ana')", "INSERT INTO TSIUSU (CODUSU, NOMEUSU, DTLIMACESSO) VALUES (8, 'Bruno', TIMESTAMP '2999-01-01 00:00:00')",
				"INSERT INTO TSIUSU (CODUSU, NOMEUSU, DTLIMACESSO) VALUES (9, 'Carla', TIMESTAMP '2020-01-01 00:00:00')",
				"INSERT INTO TGFPRO (CODPROD, DESCRPROD) VALUES (50, 'Sistema')", "INSERT INTO TGFPRO (CODPROD, DESCRPROD) VALUES (78, 'Treinamento')",
				"INSERT INTO TGFSEU (CODUSU, CODPROD, CODSERV) VALUES (3, 50, 77)", "INSERT INTO TGFSEU (CODUSU, CODPROD, CODSERV) VALUES (8, 50, 77)",
				"INSERT INTO TGFSEU (CODUSU, CODPROD, CODSERV) VALUES (9, 50, 77)", "INSERT INTO TCSFEE (NUFAP, NUMETAPA, CODUSU) VALUES (7, 1, 8)",
				"INSERT INTO TCSFEE (NUFAP, NUMETAPA, CODUSU) VALUES (7, 1, 9)", "INSERT INTO TCSFEE (NUFAP, NUMETAPA, CODUSU) VALUES (7, 2, 3)");
		usuarios = home("ejb/UsuarioLocal");
	}

	@Test
	public void executantsOfAServiceAreTheActiveUsersAllowedForIt() throws Exception {
		List<Integer> codigos = new ArrayList<Integer>();
		// Carla (9) is granted the service but dropped for her expired access limit. The codes are
		// sorted because the call's order is not asserted.
		for (Object c : usuarios.getExecutoresServico(50, 77)) {
			codigos.add(((Number) c).intValue());
		}
		java.util.Collections.sort(codigos);
		assertEquals("[3, 8]", codigos.toString());

		// A granted pair returns silently. An ungranted service raises an AppException whose
		// message gives user, service and product each as "code - name".
		usuarios.validarProdutoServico(3, 50, 77);
		try {
			usuarios.validarProdutoServico(3, 50, 78);
			fail("user allowed for a service not granted");
		}
		catch (AppException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("'3 - Ana' sem permissão de execução do serviço '78 - Treinamento' para o produto '50 - Sistema'"));
		}
	}

	@Test
	public void usersByNameAndByFapStage() throws Exception {
		// The lookup with "bruno" finds Bruno's key although his stored name is "Bruno".
		assertEquals(UsuarioPK.getInstance(8), usuarios.findByNomeUsuario("bruno").getPrimaryKey());
		try {
			usuarios.findByNomeUsuario("Carla");
			fail("user past the access limit found by name");
		}
		catch (FinderException expected) {
		}
		List<Object> etapa = new ArrayList<Object>();
		// Stage 1 of FAP 7 lists Bruno only: Carla is past her limit and Ana belongs to stage 2.
		for (Object u : usuarios.findByFapEtapa(7, 1)) {
			etapa.add(((UsuarioLocal) u).getPrimaryKey());
		}
		assertEquals(java.util.Arrays.asList(UsuarioPK.getInstance(8)), etapa);
	}
}
