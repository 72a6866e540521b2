/*
 * Tests how the contract home links devices and accessories of order 900 to vehicles. Links are
 * recorded in TCSCVE. setUp seeds products 77 and 60 and vehicles 3 and 4. Order 900 gets item 1
 * (product 77, control '5551234') and item 2 (one unit of product 60). Each call passes a
 * collection of maps built by itens. The result is read back either as a flat string of TCSCVE
 * rows or through the home's own lookups.
 */
package com.meldaria.model.entities.japeadapters;

import static com.meldaria.model.ModuleTestSupport.home;
import static com.meldaria.model.ModuleTestSupport.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.com.meldaria.jape.dao.JdbcWrapper;
import br.com.meldaria.modelcore.servicos.exceptions.AppException;
import br.com.meldaria.modelcore.util.EntityFacadeFactory;

import com.meldaria.model.ModuleTestSupport;
import com.meldaria.model.entities.bmp.ContratoLocalHome;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Before;
import org.junit.Test;

/** Vehicles, devices and accessories of a contract (ContratoLocalHome). */
public class ContratoAdapterTest {

	/**
	 * Looked up again in each setUp, after the reset.
	 */
	private ContratoLocalHome contratos;

	@Before
	public void setUp() throws Exception {
		ModuleTestSupport.reset();
		sql("INSERT INTO TGFPRO (CODPROD, DESCRPROD) VALUES (77, 'Rastreio')", "INSERT INTO TGFPRO (CODPROD, DESCRPROD) VALUES (60, 'Antena')",
				"INSERT INTO TGFVEI (CODVEICULO, PLACA) VALUES (3, 'ABC1234')", "INSERT INTO TGFVEI (CODVEICULO, PLACA) VALUES (4, 'XYZ9876')",
				"INSERT INTO TGFITE (NUNOTA, SEQUENCIA, CODPROD, QTDNEG, CONTROLE) VALUES (900, 1, 77, 1, '5551234')",
				"INSERT INTO TGFITE (NUNOTA, SEQUENCIA, CODPROD, QTDNEG) VALUES (900, 2, 60, 1)");
		contratos = home("ejb/ContratoLocal");
	}

	/**
	 * Pairs the arguments as key, value. For example, ("sequencia", "1", "placa", "X") gives a
	 * one-element list holding {sequencia=1, placa=X}. An odd count throws
	 * ArrayIndexOutOfBoundsException. The returned list has a fixed size.
	 */
	private static Collection itens(String... chavesValores) {
		Map<String, String> m = new HashMap<String, String>();
		for (int i = 0; i < chavesValores.length; i += 2) {
			m.put(chavesValores[i], chavesValores[i + 1]);
		}
		return Arrays.asList(m);
	}

	/**
	 * Renders every TCSCVE row as its eight columns joined by commas, ending in ';'. Rows are
	 * ordered by contract, vehicle and sequence, so the result is stable. A null column prints as
	 * "null" through StringBuilder.append, and an empty table gives "".
	 */
	private static String vinculos() throws Exception {
		JdbcWrapper jdbc = EntityFacadeFactory.getDWFFacade().getJdbcWrapper();
		try {
			ResultSet rs = jdbc.getConnection().createStatement().executeQuery("SELECT CODSERV, NUMCONTRATO, CODVEICULO, TELEFONE, NUMOSINSTAL,"
					+ " NUMOSDESINSTAL, CODUSU, SEQUENCIA FROM TCSCVE ORDER BY NUMCONTRATO, CODVEICULO, SEQUENCIA");
			StringBuilder b = new StringBuilder();
			while (rs.next()) {
				for (int i = 1; i <= 8; i++) {
					b.append(rs.getString(i)).append(i < 8 ? "," : ";");
				}
			}
			return b.toString();
		}
		finally {
			JdbcWrapper.closeSession(jdbc);
		}
	}

	/**
	 * Order 900 and user 3 are fixed. Only the contract, items, OS and expected message vary.
	 */
	private void falhaVeiculo(int numContrato, Collection itens, int numos, String motivo) {
		try {
			contratos.identificarVeiculos(900, numContrato, itens, numos, 3);
			fail("vehicle link accepted, expected: " + motivo);
		}
		catch (AppException e) {
			assertTrue(e.getMessage(), e.getMessage().contains(motivo));
		}
	}

	@Test
	public void deviceIsLinkedToVehicleAndUnlinked() throws Exception {
		// The plate is given in lower case yet resolves to vehicle 3. The row reads: service 77,
		// contract 55, vehicle 3, the item's control 5551234 as phone, install OS 123, no
		// uninstall OS, user 3, sequence 1.
		contratos.identificarVeiculos(900, 55, itens("sequencia", "1", "codServ", "77", "placa", "abc1234"), 123, 3);
		assertEquals("77,55,3,5551234,123,null,3,1;", vinculos());
		Map vinculo = contratos.getVinculoDispositivo(55, "5551234");
		assertEquals("ABC1234", vinculo.get("placa"));
		assertEquals(77, ((BigDecimal) vinculo.get("codServ")).intValue());
		assertEquals("Rastreio", vinculo.get("descrServ"));

		// The device is already linked to vehicle 3, so linking it to vehicle 4 is refused. Doing
		// so under contract 56 is refused naming contract 55.
		falhaVeiculo(55, itens("sequencia", "1", "placa", "XYZ9876"), 123, "vinculado ao veículo de código '3'");
		falhaVeiculo(56, itens("sequencia", "1", "placa", "XYZ9876"), 130, "pelo contrato 55");
		falhaVeiculo(55, itens("sequencia", "1", "placa", "ZZZ0000"), 123, "Não foi encontrado Veículo");
		falhaVeiculo(55, itens("placa", "ABC1234"), 123, "Sequencia do item");

		// Relinking to the same vehicle with service 60 changes only CODSERV. It stays one row.
		contratos.identificarVeiculos(900, 55, itens("sequencia", "1", "codServ", "60", "placa", "ABC1234"), 123, 3);
		assertEquals("60,55,3,5551234,123,null,3,1;", vinculos());
		// An empty plate unlinks: uninstall OS 124 is set, user 8 replaces 3, and the row is kept.
		// Afterwards the device has no active link and the lookup returns an empty map.
		contratos.identificarVeiculos(900, 55, itens("sequencia", "1", "placa", ""), 124, 8);
		assertEquals("60,55,3,5551234,123,124,8,1;", vinculos());
		assertTrue(contratos.getVinculoDispositivo(55, "5551234").isEmpty());
	}

	@Test
	public void uninstallBySameOsDeletesPendingLinkOrIsRefused() throws Exception {
		contratos.identificarVeiculos(900, 55, itens("sequencia", "1", "codServ", "77", "placa", "ABC1234"), 123, 3);
		// Unlinking with the same OS that installed the link, while it is still pending, deletes
		// the row outright.
		contratos.identificarVeiculos(900, 55, itens("sequencia", "1", "placa", ""), 123, 3);
		assertEquals("", vinculos());

		contratos.identificarVeiculos(900, 55, itens("sequencia", "1", "codServ", "77", "placa", "ABC1234"), 125, 3);
		// Once DTINSTAL is filled, the same OS can no longer unlink, and the refusal asks for
		// different OSs.
		sql("UPDATE TCSCVE SET DTINSTAL = CURRENT_TIMESTAMP");
		falhaVeiculo(55, itens("sequencia", "1", "placa", ""), 125, "devem ser diferentes");
	}

	@Test
	public void accessoriesAreMovedWithinTheOrderedQuantity() throws Exception {
		// Copied into an ArrayList because the list from itens has a fixed size. ArrayList.addAll
		// copies its argument to an array first, so adding the list to itself yields two entries.
		// Together they ask for 2 units of sequence 2 while the order holds 1.
		Collection dois = new ArrayList(itens("sequencia", "2", "placa", "ABC1234"));
		dois.addAll(dois);
		falhaAcessorio(dois, "quantidade suficiente do produto '60 - Antena'");
		contratos.identificarAcessorios(900, 55, itens("sequencia", "2", "placa", "ABC1234"), 123, 3);
		assertEquals("{ABC1234=1}", placas());
		// The only unit is already on ABC1234, so placing it on another plate without naming
		// placaAnterior exceeds the quantity.
		falhaAcessorio(itens("sequencia", "2", "placa", "XYZ9876"), "quantidade suficiente do produto '60 - Antena'");
		// With placaAnterior, the unit moves: ABC1234 drops to 0 and XYZ9876 gets 1.
		contratos.identificarAcessorios(900, 55, itens("sequencia", "2", "placaAnterior", "ABC1234", "placa", "XYZ9876"), 124, 3);
		assertEquals("{ABC1234=0, XYZ9876=1}", placas());
		falhaAcessorio(itens("placa", "XYZ9876"), "Sequencia do item");
	}

	private void falhaAcessorio(Collection itens, String motivo) {
		try {
			contratos.identificarAcessorios(900, 55, itens, 123, 3);
			fail("accessory link accepted, expected: " + motivo);
		}
		catch (AppException e) {
			assertTrue(e.getMessage(), e.getMessage().contains(motivo));
		}
	}

	/**
	 * A TreeMap sorts the plates, so the string compared in the asserts does not depend on the
	 * order the home returns.
	 */
	private String placas() throws Exception {
		Map<Object, Object> porPlaca = new TreeMap<Object, Object>();
		for (Object o : contratos.getPlacasAcessorio(55, 900, 2)) {
			porPlaca.put(((Map) o).get("placa"), ((Map) o).get("qtd"));
		}
		return porPlaca.toString();
	}
}
