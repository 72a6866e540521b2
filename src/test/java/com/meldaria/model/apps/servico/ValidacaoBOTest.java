/*
 * Tests ValidacaoBO's header and item checks against the test database. Each test starts from a
 * reset plus the same baseline rows (partner 10, product 50, contract 55 with that product and a
 * price). It then adds rows or parameters and checks whether validation accepts or refuses. Header
 * refusals go through recusa, which expects an AppException carrying a given message fragment.
 * Item refusals are checked by their specific exception types. The tests rely on JUnit running
 * setUp before each of them, so that rows and parameters set by one test do not reach the next.
 */
package com.meldaria.model.apps.servico;

import static com.meldaria.model.ModuleTestSupport.param;
import static com.meldaria.model.ModuleTestSupport.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.com.meldaria.modelcore.servicos.exceptions.AppException;

import com.meldaria.model.ModuleTestSupport;
import com.meldaria.model.entities.vo.CabecalhoVO;
import com.meldaria.model.entities.vo.ItemVO;
import com.meldaria.model.exceptions.AtrasoException;
import com.meldaria.model.exceptions.FaturadoException;
import com.meldaria.model.exceptions.TempoExcedidoException;

import java.math.BigDecimal;

import org.junit.Before;
import org.junit.Test;

/** Header validation (block, contract, FAP, order, arrears) and item validation (billed, negotiated time). */
public class ValidacaoBOTest {

	/**
	 * JUnit 4 builds a new test instance for each test method, so each test gets its own
	 * validator.
	 */
	private final ValidacaoBO bo = new ValidacaoBO();

	@Before
	public void setUp() throws Exception {
		ModuleTestSupport.reset();
		// Baseline accepted case: partner 10 is not blocked and is active, and contract 55 belongs
		// to partner 10. The contract lists product 50 in situation 'A' with a TCSPRE price row.
		// The other tests add rows or parameters on top of this case.
		sql("INSERT INTO PARCEIRO (CODPARC, NOMEPARC, BLOQUEAR, ATIVO) VALUES (10, 'Cliente', 'N', 'S')",
				"INSERT INTO TGFPRO (CODPROD, DESCRPROD) VALUES (50, 'Suporte')",
				"INSERT INTO TCSCON (NUMCONTRATO, CODPARC) VALUES (55, 10)",
				"INSERT INTO TCSPSC (NUMCONTRATO, CODPROD, SITPROD) VALUES (55, 50, 'A')",
				"INSERT INTO TCSPRE (NUMCONTRATO, CODPROD, REFERENCIA, VALOR) VALUES (55, 50, TIMESTAMP '2024-01-01 00:00:00', 100)");
	}

	/**
	 * A null contract leaves numcontrato unset, so a header can be validated without a contract,
	 * as outroPedido is.
	 */
	private static CabecalhoVO cab(int codParc, Integer numContrato) {
		CabecalhoVO cab = new CabecalhoVO();
		cab.codparc.setData(new BigDecimal(codParc));
		if (numContrato != null) {
			cab.numcontrato.setData(new BigDecimal(numContrato));
		}
		return cab;
	}

	/**
	 * fail() throws an AssertionError, which is not an AppException, so an accepted header is
	 * never swallowed by the catch. Matching with contains lets the message carry extra text
	 * around the expected reason.
	 */
	private void recusa(CabecalhoVO cab, String motivo) {
		try {
			bo.validarCabecalho(cab);
			fail("header accepted, expected: " + motivo);
		}
		catch (AppException e) {
			assertTrue(e.getMessage(), e.getMessage().contains(motivo));
		}
	}

	@Test
	public void validHeaderTakesTheOrderOfItsFap() throws Exception {
		// FAP 7 belongs to partner 10 and points to order 900, which also exists in TGFCAB for
		// partner 10.
		sql("INSERT INTO PROJETOSERVICO (NUFAP, CODPARC, NUNOTA, STATUS) VALUES (7, 10, 900, 'P')",
				"INSERT INTO TGFCAB (NUNOTA, CODPARC) VALUES (900, 10)");
		CabecalhoVO cab = cab(10, 55);
		cab.nuFap.setData(new BigDecimal(7));
		cab.numEtapa.setData(BigDecimal.ONE);
		bo.validarCabecalho(cab);
		// nunota was never set on cab, so 900 can only have been copied from the FAP row by
		// validarCabecalho.
		assertEquals(900, cab.nunota.getData().intValue());

		// The same header without a stage number is refused, so a FAP header requires its stage.
		cab.numEtapa.setData(null);
		recusa(cab, "etapa da FAP");
		// Moves order 900 (the only TGFCAB row) to partner 11. A partner-10 header that names
		// order 900 directly is then refused, and the message quotes the order's partner, 11.
		sql("UPDATE TGFCAB SET CODPARC = 11");
		CabecalhoVO outroPedido = cab(10, null);
		outroPedido.nunota.setData(new BigDecimal(900));
		recusa(outroPedido, "Parceiro do Pedido (11)");
	}

	@Test
	public void blockedPartnerAndForeignOrInactiveContractAreRefused() throws Exception {
		// Contract 56 belongs to partner 11 and has 10 as secondary partner, with a product and a
		// price. Contract 57 belongs to 10 but has no product row yet.
		sql("INSERT INTO TCSCON (NUMCONTRATO, CODPARC, CODPARCSEC) VALUES (56, 11, 10)",
				"INSERT INTO TCSPSC (NUMCONTRATO, CODPROD, SITPROD) VALUES (56, 50, 'A')",
				"INSERT INTO TCSPRE (NUMCONTRATO, CODPROD, REFERENCIA, VALOR) VALUES (56, 50, TIMESTAMP '2024-01-01 00:00:00', 100)",
				"INSERT INTO TCSCON (NUMCONTRATO, CODPARC) VALUES (57, 10)");
		// While os.usa.parceiro.secundario is unset, a secondary partner cannot use the contract.
		recusa(cab(10, 56), "Contrato não existe para este Parceiro");
		param("os.usa.parceiro.secundario", "L", "LOGICO", "'S'");
		bo.validarCabecalho(cab(10, 56));
		// Contract 57 has no TCSPSC row, so it is refused as inactive.
		recusa(cab(10, 57), "Contrato inativo");
		// With a product row in situation 'B', the refusal changes from inactive to lacking a
		// value, since 57 has no TCSPRE row.
		sql("INSERT INTO TCSPSC (NUMCONTRATO, CODPROD, SITPROD) VALUES (57, 50, 'B')");
		recusa(cab(10, 57), "não possui valor");

		// Runs last because it blocks every partner row. The message joins the fixed text, a
		// newline and MOTBLOQ.
		sql("UPDATE PARCEIRO SET BLOQUEAR = 'S', MOTBLOQ = 'Divida'");
		recusa(cab(10, 55), "Parceiro bloqueado.\nMotivo: Divida");
	}

	@Test
	public void arrearsFollowTheParameter() throws Exception {
		// A receivable for partner 10 on contract 55, due long before any test run, so it is
		// overdue.
		sql("INSERT INTO TITULORECEBER (NUFIN, CODPARC, NUMCONTRATO, DTVENC, VALOR) VALUES (1, 10, 55, TIMESTAMP '2020-01-10 00:00:00', 500)");
		// With validar.atraso unset, the overdue title does not stop the header.
		bo.validarCabecalho(cab(10, 55));
		param("validar.atraso", "I", "INTEIRO", "2");
		try {
			bo.validarCabecalho(cab(10, 55));
			fail("partner in arrears accepted");
		}
		catch (AtrasoException e) {
			// The due date is shown in day/month/year form, 2020-01-10 becoming 10/01/2020.
			assertTrue(e.getMessage(), e.getMessage().startsWith("Cliente em atraso desde o dia 10/01/2020"));
		}
		// With contrato.padrao equal to the header's contract 55, the same overdue title no longer
		// refuses it, even with validar.atraso still at 2.
		param("contrato.padrao", "I", "INTEIRO", "55");
		bo.validarCabecalho(cab(10, 55));
		// With no default contract and validar.atraso at 1, this overdue title again passes.
		param("contrato.padrao", "I", "INTEIRO", "0");
		param("validar.atraso", "I", "INTEIRO", "1");
		bo.validarCabecalho(cab(10, 55));
	}

	@Test
	public void itemOfBilledOrderOrBeyondNegotiatedTimeIsRefused() throws Exception {
		// Product 50 is placed in analytic group 20, which the parameter names. Order 900
		// negotiates 1 unit of 'HR', the volume that volume.referencial.servico names. OS 123
		// spends 45, plus a rework row of 100, and OS 124 spends 10, all on order 900. The TGFVAR
		// row marks order 900 as billed.
		param("grupo.servicos.software", "I", "INTEIRO", "20");
		param("volume.referencial.servico", "T", "TEXTO", "'HR'");
		sql("INSERT INTO TGFGRU (CODGRUPOPROD, ANALITICO) VALUES (20, 'S')", "UPDATE TGFPRO SET CODGRUPOPROD = 20",
				"INSERT INTO TGFITE (NUNOTA, SEQUENCIA, CODPROD, QTDNEG, CODVOL) VALUES (900, 1, 50, 1, 'HR')",
				"INSERT INTO TCSOSE (NUMOS, NUNOTA) VALUES (123, 900)", "INSERT INTO TCSOSE (NUMOS, NUNOTA) VALUES (124, 900)",
				"INSERT INTO TCSITE (NUMOS, NUMITEM, CODSERV, TEMPGASTO) VALUES (123, 1, 50, 45)",
				"INSERT INTO TCSITE (NUMOS, NUMITEM, CODSERV, TEMPGASTO, RETRABALHO) VALUES (123, 2, 50, 100, 'S')",
				"INSERT INTO TCSITE (NUMOS, NUMITEM, CODSERV, TEMPGASTO) VALUES (124, 1, 50, 10)",
				"INSERT INTO TGFVAR (NUNOTAORIG) VALUES (900)");
		try {
			bo.validarItem(item(null, 1));
			fail("item of a billed order accepted");
		}
		catch (FaturadoException expected) {
		}
		// With the billed marker gone, only the time check remains. The asserts line up only if
		// the rework row is left out. New 5: 45 + 10 + 5 = 60 passes. Item 1 at 50: 50 + 10 = 60
		// passes. New 6: 45 + 10 + 6 = 61 fails. The exception reports 60, the total the passing
		// cases reach.
		sql("DELETE FROM TGFVAR");
		bo.validarItem(item(null, 5));
		bo.validarItem(item(1, 50));
		try {
			bo.validarItem(item(null, 6));
			fail("negotiated time exceeded");
		}
		catch (TempoExcedidoException e) {
			assertEquals(60, e.getTempoExcedido());
		}
	}

	/**
	 * Every item is on OS 123 for service 50. A null numItem makes a new item, while a number
	 * names an existing row of that OS.
	 */
	private static ItemVO item(Integer numItem, int tempGasto) {
		ItemVO item = new ItemVO();
		item.numos.setData(new BigDecimal(123));
		if (numItem != null) {
			item.numitem.setData(new BigDecimal(numItem));
		}
		item.codserv.setData(new BigDecimal(50));
		item.tempgasto.setData(new BigDecimal(tempGasto));
		return item;
	}
}
