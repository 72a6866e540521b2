/*
 * Tests the OrdemServicoVOA session bean through the home the module deploys. The operations
 * covered are a partner's negotiations (contracts, FAPs, orders), loading one service order, items
 * run by one executant, products of a negotiation, planned and unplanned services, and the generic
 * entity search. setUp resets the database and adds partners 10 'Acme' and 11 'Outro'. Each test
 * then inserts its rows and sets parameters with param, and these settings stay in force until the
 * next reset. Results are flattened by negs, sorted or codes, and errors are matched by fails,
 * which AgendaVOATest also reuses.
 */
package com.meldaria.model.entities.vo;

import static com.meldaria.model.ModuleTestSupport.*;
import static org.junit.Assert.*;

import br.com.meldaria.jape.vo.DynamicVO;

import com.meldaria.model.entities.pk.ItemPK;
import com.meldaria.util.Finder;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;

/** Service-order queries through the OrdemServicoVOA session bean as the host deploys it. */
public class OrdemServicoVOATest {

	@Before
	public void setUp() throws Exception {
		reset();
		sql("INSERT INTO PARCEIRO (CODPARC, NOMEPARC, ATIVO) VALUES (10, 'Acme', 'S')",
				"INSERT INTO PARCEIRO (CODPARC, NOMEPARC, ATIVO) VALUES (11, 'Outro', 'S')");
	}

	/**
	 * A new bean is created through the home for every call.
	 */
	private static OrdemServicoVOALocal bean() throws Exception {
		return ((OrdemServicoVOALocalHome) home("ejb/OrdemServicoVOALocal")).create();
	}

	/** The messages of the exception raised by the call and its causes. */
	static String fails(Callable<?> call) {
		// Runs the call and collects the whole cause chain as "SimpleName: message | ", so a
		// message wrapped at any depth can be matched with contains. Void calls are passed as
		// lambdas returning null.
		try {
			call.call();
		} catch (Exception e) {
			StringBuilder b = new StringBuilder();
			for (Throwable t = e; t != null; t = t.getCause()) {
				b.append(t.getClass().getSimpleName()).append(": ").append(t.getMessage()).append(" | ");
			}
			return b.toString();
		}
		// Reached only when no exception was thrown; fail throws, so the return below never runs.
		fail("no exception");
		return null;
	}

	/**
	 * Renders each NegociacaoVO as "tipo/number" in the collection's order. In this data, type 1
	 * entries are contracts, 2 FAPs and 0 orders.
	 */
	private static String negs(Collection c) {
		StringBuilder b = new StringBuilder();
		for (Object o : c) {
			NegociacaoVO n = (NegociacaoVO) o;
			b.append(b.length() > 0 ? " " : "").append(n.tipo).append('/').append(n.numNegociacao);
		}
		return b.toString();
	}

	private static String sorted(Collection c) {
		// Sorted as strings in a TreeSet, for calls whose order the test does not fix; duplicates
		// collapse.
		return new TreeSet<String>(java.util.Arrays.asList(negs(c).split(" "))).toString();
	}

	/** Product codes of ProdutoVO or DynamicVO entries, sorted. */
	private static String codes(Collection c) {
		TreeSet<Integer> s = new TreeSet<Integer>();
		for (Object o : c) {
			// Both shapes carry the product code as a BigDecimal, read from the codprod field or
			// the CODPROD property.
			s.add(((BigDecimal) (o instanceof ProdutoVO ? ((ProdutoVO) o).codprod.getData() : ((DynamicVO) o).getProperty("CODPROD"))).intValue());
		}
		return s.toString();
	}

	/**
	 * A VO with only type and number, which is all the product and service queries below need.
	 */
	private static NegociacaoVO neg(int tipo, int num) {
		NegociacaoVO n = new NegociacaoVO();
		n.tipo = tipo;
		n.numNegociacao = BigDecimal.valueOf(num);
		return n;
	}

	// ---- 1. Negotiations of a partner ----

	@Test
	public void negociacoesDoParceiro() throws Exception {
		param("grupo.servicos.software", "I", "INTEIRO", "20");
		param("volume.referencial.servico", "T", "TEXTO", "'HR'");
		// Contract 55 counts through its 'A' product. FAP 7 has no result centre and inherits
		// 10100 from its order 904. FAP 8 has status 'C'. Order 900 is released and pending.
		sql("INSERT INTO NATUREZA (CODNAT, DESCRNAT) VALUES (3, 'Servicos')",
				"INSERT INTO TCSCON (NUMCONTRATO, CODPARC, CODNAT) VALUES (55, 10, 3)",
				"INSERT INTO TCSPSC (NUMCONTRATO, CODPROD, SITPROD) VALUES (55, 1, 'A')",
				// FAP 7 has no result centre: it takes the one of its order 904 (an order of a FAP is not offered itself)
				"INSERT INTO PROJETOSERVICO (NUFAP, CODPARC, NUNOTA, STATUS) VALUES (7, 10, 904, 'P')",
				"INSERT INTO TGFCAB (NUNOTA, CODPARC, CODCENCUS, TIPMOV, STATUSNOTA, PENDENTE) VALUES (904, 10, 10100, 'P', 'L', 'S')",
				"INSERT INTO TCSFPD (NUFAP, NUNOTA) VALUES (7, 904)",
				"INSERT INTO PROJETOSERVICO (NUFAP, CODPARC, CODCENCUS, STATUS) VALUES (8, 10, 100, 'C')",
				"INSERT INTO TGFCAB (NUNOTA, CODPARC, TIPMOV, STATUSNOTA, PENDENTE) VALUES (900, 10, 'P', 'L', 'S')",
				"INSERT INTO TGFGRU (CODGRUPOPROD, ANALITICO) VALUES (20, 'S')",
				"INSERT INTO TGFPRO (CODPROD, CODGRUPOPROD) VALUES (50, 20)",
				"INSERT INTO TGFITE (NUNOTA, SEQUENCIA, CODPROD, QTDNEG, CODVOL) VALUES (900, 1, 50, 2, 'HR')");
		List<NegociacaoVO> l = new ArrayList<NegociacaoVO>(bean().getNegociacoes(10, null));
		// Contract first, then FAP 7, then order 900. Order 904 is missing because it is linked to
		// FAP 7, and FAP 8 does not appear.
		assertEquals("1/55 2/7 0/900", negs(l));
		// Order 900's total 120 is its 2 'HR' of product 50 (2 × 60).
		assertEquals(120, l.get(2).totalNegociado.intValue());
		assertEquals("Servicos", l.get(0).dscNatureza);
		assertEquals(10100, l.get(1).codCenCus.intValue());
	}

	@Test
	public void negociacoesContratoPadraoQuandoSemContratoAtivoProspectOuEmAtraso() throws Exception {
		param("contrato.padrao", "I", "INTEIRO", "60");
		// Contract 55 has no product rows and 60 belongs to partner 11; only 60 can be offered, as
		// the default contract.
		sql("INSERT INTO TCSCON (NUMCONTRATO, CODPARC) VALUES (55, 10)",
				"INSERT INTO TCSCON (NUMCONTRATO, CODPARC) VALUES (60, 11)",
				// not released, another partner's, and linked to a FAP: none is offered
				"INSERT INTO TGFCAB (NUNOTA, CODPARC, TIPMOV, STATUSNOTA, PENDENTE) VALUES (901, 10, 'P', 'A', 'S')",
				"INSERT INTO TGFCAB (NUNOTA, CODPARC, TIPMOV, STATUSNOTA, PENDENTE) VALUES (902, 11, 'P', 'L', 'S')",
				"INSERT INTO TGFCAB (NUNOTA, CODPARC, TIPMOV, STATUSNOTA, PENDENTE) VALUES (903, 10, 'P', 'L', 'S')",
				"INSERT INTO TCSFPD (NUFAP, NUNOTA) VALUES (7, 903)");
		// Of the orders, 901 is not released, 902 is another partner's and 903 is tied to FAP 7,
		// so no order is listed either.
		assertEquals("contract 55 not active", "1/60", negs(bean().getNegociacoes(10, null)));

		// An occurrence dated today with SITPROD 'L' makes contract 55 active, and the default is
		// then dropped.
		sql("INSERT INTO TCSOCO (CODOCOR, SITPROD) VALUES (1, 'L')",
				"INSERT INTO TCSOCC (NUMCONTRATO, CODPROD, DTOCOR, CODOCOR) VALUES (55, 1, CURRENT_DATE, 1)");
		assertEquals("released today by an occurrence", "1/55", negs(bean().getNegociacoes(10, null)));

		// A receivable of contract 55 due ten days ago brings the default contract back beside it.
		sql("INSERT INTO TITULORECEBER (NUFIN, CODPARC, NUMCONTRATO, DTVENC, VALOR) VALUES (1, 10, 55, DATEADD('DAY', -10, CURRENT_DATE), 100)");
		assertEquals("in arrears", "1/55 1/60", negs(bean().getNegociacoes(10, null)));

		// With the debt cleared, classing partner 10 under the prospect profile (5) also brings
		// the default contract back.
		sql("DELETE FROM TITULORECEBER", "INSERT INTO TGFPPA (CODPARC, CODTIPPARC) VALUES (10, 5)");
		param("perfil.parceiro.prospect", "I", "INTEIRO", "5");
		assertEquals("prospect", "1/55 1/60", negs(bean().getNegociacoes(10, null)));
	}

	@Test
	public void negociacoesParceiroSecundarioCentroResultadoEGrupoInvalido() throws Exception {
		param("mge.mascara.centro.resultado", "T", "TEXTO", "'9.99.99'");
		// Contracts 55 and 57 belong to partner 10. Contract 56 belongs to 11 with 10 as secondary
		// partner. The result centres are 10150, 10200 and 10100.
		sql("INSERT INTO TCSCON (NUMCONTRATO, CODPARC, CODCENCUS) VALUES (55, 10, 10150)",
				"INSERT INTO TCSCON (NUMCONTRATO, CODPARC, CODCENCUS) VALUES (57, 10, 10200)",
				"INSERT INTO TCSCON (NUMCONTRATO, CODPARC, CODPARCSEC, CODCENCUS) VALUES (56, 11, 10, 10100)",
				"INSERT INTO TCSPSC (NUMCONTRATO, CODPROD, SITPROD) VALUES (55, 1, 'A')",
				"INSERT INTO TCSPSC (NUMCONTRATO, CODPROD, SITPROD) VALUES (56, 1, 'B')",
				"INSERT INTO TCSPSC (NUMCONTRATO, CODPROD, SITPROD) VALUES (57, 1, 'A')");
		assertEquals("[1/55, 1/57]", sorted(bean().getNegociacoes(10, null)));
		param("os.usa.parceiro.secundario", "L", "LOGICO", "'S'");
		// Turning on the secondary-partner flag adds contract 56, whose product is in situation
		// 'B'.
		assertEquals("[1/55, 1/56, 1/57]", sorted(bean().getNegociacoes(10, null)));
		// Filtering by centre 10100 keeps 10100 and 10150 but drops 10200.
		assertEquals("result centre 10100 and below", "[1/55, 1/56]", sorted(bean().getNegociacoes(10, new BigDecimal(10100))));

		// Group 99 has no TGFGRU row, and the failure names the GRUPOSERVSOFT parameter.
		param("grupo.servicos.software", "I", "INTEIRO", "99");
		assertTrue(fails(() -> bean().getNegociacoes(10, null)).contains("GRUPOSERVSOFT"));
	}

	// ---- 2. Load one service order ----

	private static void os123(String numContrato, String nuFap, String nuNota, String tipo) throws Exception {
		// Seeds OS 123 of partner 10 with attendant Ana and two items, plus contract 55 of partner
		// 10. The first three arguments are spliced in unquoted, so they take numbers or "NULL";
		// tipo is quoted.
		sql("INSERT INTO TSIUSU (CODUSU, NOMEUSU) VALUES (3, 'Ana')",
				"INSERT INTO TCSCON (NUMCONTRATO, CODPARC) VALUES (55, 10)",
				"INSERT INTO TCSOSE (NUMOS, CODPARC, CODATEND, NUMCONTRATO, NUFAP, NUNOTA, TIPO) VALUES (123, 10, 3, " + numContrato + ", " + nuFap
						+ ", " + nuNota + ", '" + tipo + "')",
				"INSERT INTO TCSITE (NUMOS, NUMITEM, CODUSU) VALUES (123, 1, 3)", "INSERT INTO TCSITE (NUMOS, NUMITEM, CODUSU) VALUES (123, 2, 3)");
	}

	@Test
	public void ordemServicoComItensENegociacao() throws Exception {
		os123("55", "NULL", "NULL", "A");
		OrdemServicoCVO cvo = bean().getOrdemServico(123);
		assertEquals("Acme", cvo.getCabecalho().nomeParc);
		assertEquals("Ana", cvo.getCabecalho().nomeAtend);
		// Header names come from the partner and user rows, and items are keyed by ItemPK in item
		// order.
		assertEquals("[" + ItemPK.getInstance(123, 1) + ", " + ItemPK.getInstance(123, 2) + "]", cvo.getItem().keySet().toString());
		assertEquals("1/55", negs(java.util.Collections.singleton(cvo.getNegociacao())));
	}

	@Test
	public void ordemServicoNegociacaoZeroContaComoAusente() throws Exception {
		os123("0", "7", "NULL", "A");
		sql("INSERT INTO PROJETOSERVICO (NUFAP, CODPARC, CODCENCUS, STATUS) VALUES (7, 10, 100, 'P')");
		// A contract number of 0 is passed over, so the OS's FAP 7 becomes its negotiation.
		assertEquals("2/7", negs(java.util.Collections.singleton(bean().getOrdemServico(123).getNegociacao())));
	}

	@Test
	public void ordemServicoErros() throws Exception {
		os123("NULL", "NULL", "NULL", "P");
		// Type 'P' is refused as pre-sale. Type 'A' with no contract, FAP or order finds no
		// negotiation.
		assertTrue(fails(() -> bean().getOrdemServico(123)).contains("Pré-Venda"));
		sql("UPDATE TCSOSE SET TIPO = 'A'");
		assertTrue(fails(() -> bean().getOrdemServico(123)).contains("Negociação não encontrada"));

		sql("INSERT INTO TCSCON (NUMCONTRATO, CODPARC, CODPARCSEC) VALUES (56, 11, 10)", "UPDATE TCSOSE SET NUMCONTRATO = 56");
		// Contract 56 belongs to partner 11, so OS partner 10 is refused until the
		// secondary-partner flag is on.
		assertTrue(fails(() -> bean().getOrdemServico(123)).contains("diferente do parceiro do Contrato"));
		param("os.usa.parceiro.secundario", "L", "LOGICO", "'S'");
		assertEquals("secondary partner", "1/56", negs(java.util.Collections.singleton(bean().getOrdemServico(123).getNegociacao())));
		param("os.usa.parceiro.secundario", "L", "LOGICO", "'N'");
		// With the flag off again, contract 56 is still accepted once it is the default contract.
		// That parameter stays set for the rest of the test.
		param("contrato.padrao", "I", "INTEIRO", "56");
		assertEquals("default contract", "1/56", negs(java.util.Collections.singleton(bean().getOrdemServico(123).getNegociacao())));

		sql("INSERT INTO PROJETOSERVICO (NUFAP, CODPARC, STATUS) VALUES (7, 11, 'P')", "UPDATE TCSOSE SET NUMCONTRATO = NULL, NUFAP = 7");
		// A FAP or an order of partner 11 is refused, and the message reports the other partner's
		// code.
		assertTrue(fails(() -> bean().getOrdemServico(123)).contains("Parceiro do FAP (11)"));
		sql("INSERT INTO TGFCAB (NUNOTA, CODPARC) VALUES (900, 11)", "UPDATE TCSOSE SET NUFAP = NULL, NUNOTA = 900");
		assertTrue(fails(() -> bean().getOrdemServico(123)).contains("Parceiro do pedido (11)"));

		sql("UPDATE TGFCAB SET CODPARC = 10", "DELETE FROM TCSITE");
		// With the partner matching again but no items left, loading fails on authorisation.
		assertTrue(fails(() -> bean().getOrdemServico(123)).contains("não tem autorização"));
	}

	// ---- 3. Items executed by one executant ----

	@Test
	public void osExecutadas() throws Exception {
		// Items 1, 2, 4 and 5 are user 3's, and item 3 is user 4's. Item 2 refers to product 999,
		// which has no TGFPRO row. Item 4 starts in April, and item 5 on the last day at 10:00.
		sql("INSERT INTO TGFPRO (CODPROD, DESCRPROD) VALUES (50, 'Licenca')",
				"INSERT INTO TGFPRO (CODPROD, DESCRPROD) VALUES (77, 'Suporte')",
				"INSERT INTO TCSOSE (NUMOS, CODPARC) VALUES (123, 10)",
				"INSERT INTO TCSITE (NUMOS, NUMITEM, CODUSU, CODPROD, CODSERV, INICEXEC) VALUES (123, 1, 3, 50, 77, TIMESTAMP '2024-03-10 09:00:00')",
				"INSERT INTO TCSITE (NUMOS, NUMITEM, CODUSU, CODPROD, CODSERV, INICEXEC) VALUES (123, 2, 3, 999, 77, TIMESTAMP '2024-03-11 15:00:00')",
				"INSERT INTO TCSITE (NUMOS, NUMITEM, CODUSU, INICEXEC) VALUES (123, 3, 4, TIMESTAMP '2024-03-10 09:00:00')",
				"INSERT INTO TCSITE (NUMOS, NUMITEM, CODUSU, INICEXEC) VALUES (123, 4, 3, TIMESTAMP '2024-04-01 00:00:00')",
				"INSERT INTO TCSITE (NUMOS, NUMITEM, CODUSU, INICEXEC) VALUES (123, 5, 3, TIMESTAMP '2024-03-31 10:00:00')");
		Map<Integer, OSExecutadaVO> l = new TreeMap<Integer, OSExecutadaVO>();
		for (Object o : bean().getOSExecutadas(3, Timestamp.valueOf("2024-03-01 00:00:00"), Timestamp.valueOf("2024-03-31 00:00:00"))) {
			l.put(((OSExecutadaVO) o).numItem.intValue(), (OSExecutadaVO) o);
		}
		// The end date 31 March 00:00 still admits item 5 at 10:00, so the whole end day counts.
		assertEquals("the whole end day", "[1, 2, 5]", l.keySet().toString());
		OSExecutadaVO a = l.get(1), b = l.get(2);
		assertEquals("Licenca Suporte Acme", a.descrProd + " " + a.descServico + " " + a.nomeParc);
		// The item whose product does not exist is still listed, with a null description.
		assertEquals("missing product", "null Suporte Acme", b.descrProd + " " + b.descServico + " " + b.nomeParc);
	}

	// ---- 4. Products of a negotiation ----

	@Test
	public void produtosDoContrato() throws Exception {
		param("produto.padrao.negociacao.contrato", "I", "INTEIRO", "9");
		sql("INSERT INTO TGFPRO (CODPROD) VALUES (1)", "INSERT INTO TGFPRO (CODPROD) VALUES (2)",
				"INSERT INTO TGFPRO (CODPROD) VALUES (3)", "INSERT INTO TGFPRO (CODPROD) VALUES (9)",
				"INSERT INTO TCSPSC (NUMCONTRATO, CODPROD, SITPROD) VALUES (55, 1, 'A')",
				"INSERT INTO TCSPSC (NUMCONTRATO, CODPROD, SITPROD) VALUES (55, 2, 'B')",
				"INSERT INTO TCSPSC (NUMCONTRATO, CODPROD, SITPROD) VALUES (55, 3, 'C')");
		Collection c = bean().getProdutos(neg(1, 55));
		assertEquals("[1, 2, 9]", codes(c));
		assertTrue(c.iterator().next() instanceof ProdutoVO);
		// With the extra true argument, the same products come back as DynamicVO instead of
		// ProdutoVO.
		Collection d = bean().getProdutos(neg(1, 55), true);
		assertEquals("[1, 2, 9]", codes(d));
		assertTrue(d.iterator().next() instanceof DynamicVO);
	}

	@Test
	public void produtosRegras() throws Exception {
		param("produto.padrao.negociacao.contrato", "I", "INTEIRO", "2");
		sql("INSERT INTO TGFGRU (CODGRUPOPROD, ANALITICO) VALUES (20, 'S')",
				"INSERT INTO TGFPRO (CODPROD, CODGRUPOPROD) VALUES (1, 10)", "INSERT INTO TGFPRO (CODPROD, CODGRUPOPROD) VALUES (2, 20)",
				"INSERT INTO TGFPRO (CODPROD) VALUES (4)",
				"INSERT INTO TCSPSC (NUMCONTRATO, CODPROD, SITPROD) VALUES (55, 2, 'A')",
				"INSERT INTO TGFITE (NUNOTA, SEQUENCIA, CODPROD) VALUES (900, 1, 1)",
				"INSERT INTO TGFITE (NUNOTA, SEQUENCIA, CODPROD) VALUES (900, 2, 2)",
				"INSERT INTO TCSFPR (NUFAP, CODPROD) VALUES (7, 4)");
		// Product 2 is both in the contract and the parameter product, yet appears once.
		assertEquals("parameter product listed once", 1, bean().getProdutos(neg(1, 55)).size());
		param("grupo.servicos.software", "I", "INTEIRO", "20");
		// Order 900 holds products 1 (group 10) and 2 (group 20). Once 20 is the service group,
		// only product 1 remains.
		assertEquals("order: outside the service group", "[1]", codes(bean().getProdutos(neg(0, 900))));
		param("produto.padrao.negociacao.pedido", "I", "INTEIRO", "4");
		// An order parameter product replaces the order's own products rather than adding to them.
		assertEquals("order: parameter product only", "[4]", codes(bean().getProdutos(neg(0, 900))));
		// A FAP's products come from its TCSFPR rows.
		assertEquals("FAP", "[4]", codes(bean().getProdutos(neg(2, 7))));

		// The error for an unknown type names it; a parameter pointing to a missing product names
		// the parameter key and the code.
		assertTrue(fails(() -> bean().getProdutos(neg(5, 7))).contains("Tipo de negociação desconhecido: 5"));
		param("produto.padrao.negociacao.pedido", "I", "INTEIRO", "8");
		assertTrue(fails(() -> bean().getProdutos(neg(0, 900))).contains("'SERVPRODPADRAO' não existe: 8"));
		param("produto.padrao.negociacao.contrato", "I", "INTEIRO", "8");
		assertTrue(fails(() -> bean().getProdutos(neg(1, 55))).contains("'SERVPRODCON' não existe: 8"));
	}

	// ---- 5. Planned and unplanned services ----

	@Test
	public void servicosPrevistosDaEtapaFap() throws Exception {
		sql("INSERT INTO PROJETOSERVICO (NUFAP, CODPARC, CODCENCUS, STATUS) VALUES (7, 10, 100, 'P')",
				"INSERT INTO TGFPRO (CODPROD) VALUES (71)", "INSERT INTO TGFPRO (CODPROD) VALUES (72)", "INSERT INTO TGFPRO (CODPROD) VALUES (73)",
				"INSERT INTO TCSESA (NUFAP, NUMETAPA, CODPROD) VALUES (7, 2, 71)",
				"INSERT INTO TCSESA (NUFAP, NUMETAPA, CODPROD) VALUES (7, 2, 72)",
				"INSERT INTO TCSESA (NUFAP, NUMETAPA, CODPROD) VALUES (7, 3, 73)",
				"INSERT INTO ETAPAPROJETO (NUFAP, NUMETAPA, CODPROD) VALUES (7, 2, 73)");
		// Stage 2 takes 71 and 72 from TCSESA and 73 from ETAPAPROJETO; 73's own TCSESA row
		// belongs to stage 3. Both overloads give the same list.
		assertEquals("[71, 72, 73]", codes(bean().getServicosPrevistos(neg(2, 7), 2)));
		assertEquals("[71, 72, 73]", codes(bean().getServicosPrevistos(7, 2, 2)));
	}

	@Test
	public void servicosPrevistosContratoEPedido() throws Exception {
		sql("INSERT INTO TCSCON (NUMCONTRATO, CODPARC, CODNAT) VALUES (55, 10, 3)",
				"INSERT INTO TCSCON (NUMCONTRATO, CODPARC) VALUES (56, 10)",
				"INSERT INTO TGFPRO (CODPROD, CODGRUPOPROD) VALUES (71, 10)", "INSERT INTO TGFPRO (CODPROD, CODGRUPOPROD) VALUES (72, 20)",
				"INSERT INTO TGFPRO (CODPROD, CODGRUPOPROD) VALUES (74, 10)",
				"INSERT INTO TCSSER (CODPROD, CODNAT) VALUES (71, 3)",
				"INSERT INTO TGFGRU (CODGRUPOPROD, ANALITICO) VALUES (20, 'S')",
				"INSERT INTO TGFCAB (NUNOTA, CODPARC, NUMCONTRATO) VALUES (900, 10, 55)",
				"INSERT INTO TGFITE (NUNOTA, SEQUENCIA, CODPROD) VALUES (900, 1, 72)",
				"INSERT INTO TGFITE (NUNOTA, SEQUENCIA, CODPROD) VALUES (900, 2, 74)");
		// Contract 55 has nature 3, so the services of nature 3 in TCSSER apply: only 71.
		assertEquals("[71]", codes(bean().getServicosPrevistos(55, 1, 0)));
		assertEquals("contract with no nature", "[]", codes(bean().getServicosPrevistos(56, 1, 0)));
		param("grupo.servicos.software", "I", "INTEIRO", "20");
		// For order 900, only items in the service group count: 72 yes, 74 (group 10) no.
		assertEquals("order: in the service group", "[72]", codes(bean().getServicosPrevistos(900, 0, 0)));
		param("os.pedido.importa.servicos.contrato", "L", "LOGICO", "'S'");
		// With the import flag on, the services of the order's contract 55 are added.
		assertEquals("plus the contract's services", "[71, 72]", codes(bean().getServicosPrevistos(900, 0, 0)));
		assertTrue(fails(() -> bean().getServicosPrevistos(neg(5, 55), 0)).contains("Tipo de negociação desconhecido: 5"));
	}

	@Test
	public void servicosNaoPrevistos() throws Exception {
		param("natureza.servicos.nao.previstos", "I", "INTEIRO", "3");
		sql("INSERT INTO PARCEIRO (CODPARC, NOMEPARC, ATIVO) VALUES (12, 'Sem complemento', 'S')",
				"INSERT INTO COMPLEMENTOPARC (CODPARC, EXIGEPEDIDO) VALUES (10, 'N')",
				"INSERT INTO COMPLEMENTOPARC (CODPARC, EXIGEPEDIDO) VALUES (11, 'S')",
				"INSERT INTO TGFPRO (CODPROD) VALUES (71)", "INSERT INTO TGFPRO (CODPROD) VALUES (72)",
				"INSERT INTO TCSSER (CODPROD, CODNAT) VALUES (71, 3)", "INSERT INTO TCSSER (CODPROD, CODNAT) VALUES (72, 4)");
		// Only services of nature 3 are offered: 71 and not 72.
		assertEquals("[71]", codes(bean().getServicosNaoPrevistos(10)));
		// A partner whose complement has EXIGEPEDIDO = 'S' gets none, while one with no complement
		// row is treated as not requiring an order.
		assertEquals("partner requires an order", "[]", codes(bean().getServicosNaoPrevistos(11)));
		assertEquals("no complement", "[71]", codes(bean().getServicosNaoPrevistos(12)));
		assertTrue(fails(() -> bean().getServicosNaoPrevistos(99)).contains("ObjectNotFoundException: Parceiro [99] not found"));
	}

	// ---- 6. Generic search by entity name ----

	@Test
	public void pesquisaPorNomeDeEntidade() throws Exception {
		sql("INSERT INTO UNIDADEFEDERATIVA (CODUF, UF) VALUES (35, 'SP')",
				"INSERT INTO CIDADE (CODCID, NOMECID, UF) VALUES (5, 'Santos', 35)",
				"INSERT INTO CIDADE (CODCID, NOMECID, UF) VALUES (6, 'Campinas', 35)");
		// The entity name picks the home and the string arguments fill the "?" placeholders. The
		// CidadeVO also carries its state's UF sigla, taken from UF 35.
		Collection c = bean().pesquisaSimples(new Finder("Cidade", "this.CODCID = ?"), new String[] { "5" });
		assertEquals(1, c.size());
		CidadeVO cid = (CidadeVO) c.iterator().next();
		assertEquals("Santos SP", cid.nomecid.getData() + " " + cid.siglauf.getData());

		// getPesquisa returns column info plus Object[] rows. Rows are matched by their values
		// because column positions are not asserted.
		PesquisaVO p = bean().getPesquisa(new Finder("Cidade", "this.UF = ?"), new String[] { "35" });
		assertTrue(p.getColumnInfo().containsKey("NOMECID"));
		TreeSet<Object> nomes = new TreeSet<Object>();
		for (Object row : p.getLinha()) {
			List<Object> valores = Arrays.asList((Object[]) row);
			nomes.add(valores.contains("Santos") ? "Santos" : valores.contains("Campinas") ? "Campinas" : valores);
		}
		assertEquals("[Campinas, Santos]", nomes.toString());
	}

	@Test
	public void pesquisaFiltroPadraoHojeEErros() throws Exception {
		sql("INSERT INTO PARCEIRO (CODPARC, NOMEPARC, ATIVO) VALUES (12, 'Inativo', 'N')",
				"INSERT INTO CIDADE (CODCID, NOMECID, DTALTER) VALUES (5, 'Santos', DATEADD('DAY', -1, CURRENT_DATE))",
				"INSERT INTO CIDADE (CODCID, NOMECID, DTALTER) VALUES (6, 'Campinas', DATEADD('DAY', 1, CURRENT_DATE))");
		// Partners 10, 11 and 12 match CODPARC >= 10, but the inactive 12 is left out.
		assertEquals("inactive partner left out", 2, bean().pesquisaSimples(new Finder("Parceiro", "this.CODPARC >= ?"), new String[] { "10" }).size());
		// ${hoje} stands for today, so only the city changed yesterday qualifies; the arguments
		// may be null.
		Collection c = bean().pesquisaSimples(new Finder("Cidade", "this.DTALTER <= ${hoje}"), null);
		assertEquals(1, c.size());
		assertEquals("Santos", ((CidadeVO) c.iterator().next()).nomecid.getData());

		// The home class name is built from the entity name, so an unknown entity fails to load
		// it. An entity whose home has no findGeneric method fails on that lookup.
		assertTrue(fails(() -> bean().pesquisaSimples(new Finder("Xyz", "1 = 1"), null)).contains("ClassNotFoundException: com.meldaria.model.entities.bmp.XyzLocalHome"));
		assertTrue(fails(() -> bean().getPesquisa(new Finder("Permissao", "1 = 1"), null)).contains("NoSuchMethodException: com.meldaria.model.entities.bmp.PermissaoLocalHome.findGeneric"));
	}
}
