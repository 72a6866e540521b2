/*
 * Covers several helpers of the module, each test starting from a reset database. The helpers are
 * OSColumnDataSource on a loaded OS header, CentroResultadoUtils driven by the result-centre mask
 * parameter, and ProjetoHelper status checks on FAP projects. The rest are LogApontamentoHelpper
 * byte logging and ValueObjectComparer on item value objects. Rows are seeded with SQL and read
 * back through the facade's dynamic finders or EJB local homes. Small private helpers keep the
 * finder runs and expected-exception checks short.
 */
package com.meldaria.model.util;

import static org.junit.Assert.*;

import br.com.meldaria.jape.PersistenceException;
import br.com.meldaria.jape.event.PersistenceEvent;
import br.com.meldaria.jape.util.FinderWrapper;
import br.com.meldaria.jape.vo.DynamicVO;
import br.com.meldaria.modelcore.util.EntityFacadeFactory;

import com.meldaria.model.ModuleTestSupport;
import com.meldaria.model.entities.bmp.CabecalhoLocalHome;
import com.meldaria.model.entities.bmp.ItemLocalHome;
import com.meldaria.model.entities.pk.CabecalhoPK;
import com.meldaria.model.entities.pk.ItemPK;
import com.meldaria.model.entities.vo.CabecalhoVO;
import com.meldaria.model.entities.vo.ItemVO;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import javax.ejb.FinderException;

import org.junit.Before;
import org.junit.Test;

/** Small helpers of the module: column values, result-centre levels, FAP status, sync byte log, VO changes. */
public class UtilHelpersTest {

	/**
	 * Under the mask 9.99.99, 10100 splits into the groups 1, 01 and 00, which makes it a
	 * level-two centre.
	 */
	private static final BigDecimal CR = new BigDecimal(10100);

	@Before
	public void setUp() throws Exception {
		ModuleTestSupport.reset();
	}

	private static ItemVO item() throws Exception {
		ItemLocalHome home = ModuleTestSupport.home("ejb/ItemLocal");
		// Loads item 1 of OS 123 through its local home; the comparison test calls it for both the
		// stored and the edited value object.
		return (ItemVO) home.findByPrimaryKey(ItemPK.getInstance(123, 1)).getValueObject();
	}

	/** A grid column of the loaded OS header; plain fields as they are, null rule, unknown column. */
	@Test
	public void columnValueOfVo() throws Exception {
		ModuleTestSupport.sql("INSERT INTO PARCEIRO (CODPARC, NOMEPARC, ATIVO) VALUES (10, 'Cliente Dez', 'S')",
				"INSERT INTO TCSOSE (NUMOS, CODPARC) VALUES (123, 10)");
		CabecalhoLocalHome home = ModuleTestSupport.home("ejb/CabecalhoLocal");
		CabecalhoVO cab = (CabecalhoVO) home.findByPrimaryKey(CabecalhoPK.getInstance(123)).getValueObject();
		OSColumnDataSource ds = new OSColumnDataSource();
		// Field names are matched exactly as declared on the VO. numos comes back as BigDecimal,
		// nomeParc is filled from partner 10, and the unset contract gives null. NUMOS in capitals
		// has no such field.
		assertEquals(new BigDecimal(123), ds.getColumnValue(cab, "numos"));
		assertEquals("Cliente Dez", ds.getColumnValue(cab, "nomeParc"));
		assertNull(ds.getColumnValue(cab, "numcontrato"));
		assertNull(ds.getColumnValue(null, "numos"));
		try {
			ds.getColumnValue(cab, "NUMOS");
			fail("no such field");
		} catch (NoSuchFieldException expected) {
		}
	}

	/** Next code on a level, mask levels; no mask and an all-zero code fail. */
	@Test
	public void resultCentreLevels() throws Exception {
		try {
			CentroResultadoUtils.getProximoNivelCR(CR);
			fail("no mask");
		} catch (IllegalStateException e) {
			// Without the mask parameter the error arrives wrapped, so the message is read from
			// the cause.
			assertTrue(e.getCause().getMessage().contains("não definido"));
		}
		// Spaces around the mask are tolerated, and its three groups give levels of 1, 2 and 2
		// digits.
		ModuleTestSupport.param("mge.mascara.centro.resultado", "T", "TEXTO", "' 9.99.99 '");
		CentroResultadoUtils.NivelMascara[] n = CentroResultadoUtils.getMascaraCR();
		assertEquals(3, n.length);
		assertEquals(1, n[0].getNroDigitos());
		assertEquals(2, n[2].getNroDigitos());
		// The next code is taken on the input's own level. 10100 is 1.01.00, so the second group
		// steps to give 10200. 10101 steps its last group to 10102, and 10000 steps the first
		// group to 20000.
		assertEquals(new BigDecimal(10200), CentroResultadoUtils.getProximoNivelCR(CR));
		assertEquals(new BigDecimal(10102), CentroResultadoUtils.getProximoNivelCR(new BigDecimal(10101)));
		assertEquals(new BigDecimal(20000), CentroResultadoUtils.getProximoNivelCR(new BigDecimal(10000)));
		// 11000 reads as 1.10.00, so the second group goes from 10 to 11, giving 11100.
		assertEquals("zeros rounded to a level", new BigDecimal(11100), CentroResultadoUtils.getProximoNivelCR(new BigDecimal(11000)));
		try {
			CentroResultadoUtils.getProximoNivelCR(BigDecimal.ZERO);
			fail("all zeros");
		} catch (IllegalStateException e) {
			// A code of 0 sits on no level and is refused, again with the message in the cause.
			assertTrue(e.getCause().getMessage().contains("inválido"));
		}
	}

	/** montaFiltro: an analytic centre matches itself, a synthetic one its range; FAPs without centre by their linked note. */
	@Test
	public void resultCentreFilter() throws Exception {
		ModuleTestSupport.param("mge.mascara.centro.resultado", "T", "TEXTO", "'9.99.99'");
		ModuleTestSupport.sql("INSERT INTO CENTRORESULTADO (CODCENCUS, ANALITICO) VALUES (10100, 'S')",
				"INSERT INTO PROJETOSERVICO (NUFAP, CODPARC, CODCENCUS) VALUES (1, 10, 10100)",
				"INSERT INTO PROJETOSERVICO (NUFAP, CODPARC, CODCENCUS) VALUES (2, 10, 10101)",
				"INSERT INTO PROJETOSERVICO (NUFAP, CODPARC, CODCENCUS) VALUES (3, 10, 10200)",
				"INSERT INTO PROJETOSERVICO (NUFAP, CODPARC) VALUES (4, 10)", "INSERT INTO TCSFPD (NUFAP, NUNOTA) VALUES (4, 900)",
				"INSERT INTO TGFCAB (NUNOTA, CODCENCUS) VALUES (900, 10100)",
				"INSERT INTO PROJETOSERVICO (NUFAP, CODPARC) VALUES (5, 10)", "INSERT INTO TCSFPD (NUFAP, NUNOTA) VALUES (5, 901)",
				"INSERT INTO TGFCAB (NUNOTA, CODCENCUS) VALUES (901, 10150)",
				"INSERT INTO PROJETOSERVICO (NUFAP, CODPARC) VALUES (6, 10)", "INSERT INTO TCSFPD (NUFAP, NUNOTA) VALUES (6, 902)",
				"INSERT INTO TGFCAB (NUNOTA, CODCENCUS) VALUES (902, 10200)");
		// As an analytic centre, 10100 matches only itself. FAP 1 matches directly and FAP 4
		// through note 900, while FAPs 2, 3, 5 and 6 point at other codes.
		assertEquals("[1, 4]", fapsNoCR(CR));
		ModuleTestSupport.sql("UPDATE CENTRORESULTADO SET ANALITICO = 'N'");
		// As a synthetic centre, 10100 covers its range below 10200. That takes in 10101 (FAP 2)
		// and 10150 through note 901 (FAP 5), but not 10200 (FAPs 3 and 6).
		assertEquals("next code of the level left out", "[1, 2, 4, 5]", fapsNoCR(CR));
		// 10000 is a level-one code, so its range covers every FAP here.
		assertEquals("[1, 2, 3, 4, 5, 6]", fapsNoCR(new BigDecimal(10000)));
		// The same result with a finder that has no where clause shows the filter does not rely on
		// an existing condition.
		assertEquals("finder without where", "[1, 2, 4, 5]", faps(new FinderWrapper("ProjetoServico", null), CR));
	}

	private static String fapsNoCR(BigDecimal cr) throws Exception {
		return faps(new FinderWrapper("ProjetoServico", "this.CODPARC = ?", new Object[] { new BigDecimal(10) }), cr);
	}

	private static String faps(FinderWrapper f, BigDecimal cr) throws Exception {
		// montaFiltro alters the finder it is given, so it must run before the query. The TreeSet
		// sorts and de-duplicates the NUFAP values into a stable string.
		CentroResultadoUtils.montaFiltro(f, cr);
		TreeSet<Integer> nufaps = new TreeSet<Integer>();
		for (Object o : EntityFacadeFactory.getDWFFacade().findByDynamicFinderAsVO(f)) {
			nufaps.add(((DynamicVO) o).asBigDecimal("NUFAP").intValue());
		}
		return nufaps.toString();
	}

	/** Only a FAP in progress takes OS; suspended, concluded or cancelled projects are refused with their status; an OS without one passes. */
	@Test
	public void fapProjectStatus() throws Exception {
		ModuleTestSupport.sql("INSERT INTO PROJETOSERVICO (NUFAP, STATUS) VALUES (7, 'P')", "INSERT INTO PROJETOSERVICO (NUFAP, STATUS) VALUES (8, 'S')",
				"INSERT INTO PROJETOSERVICO (NUFAP, STATUS) VALUES (9, NULL)", "INSERT INTO PROJETOSERVICO (NUFAP, STATUS) VALUES (10, 'E')");
		// Status P passes, and so does a null FAP, meaning an OS without a project.
		ProjetoHelper.validarOSFAP(new BigDecimal(7), "fora");
		ProjetoHelper.validarOSFAP(null, "fora");
		ProjetoHelper.validarStatusProjeto(new BigDecimal(7), "Projeto ${status}");
		// FAP 9 has a null status and passes validarStatusProjeto, although validarOSFAP refuses
		// it below.
		ProjetoHelper.validarStatusProjeto(new BigDecimal(9), "Projeto ${status}");
		// An item VO with no NUFAP passes the event form of the check.
		ProjetoHelper.validarStatusProjeto(new PersistenceEvent(EntityFacadeFactory.getDWFFacade().getDefaultValueObjectInstance("ItemOrdemServico")),
				"OS sem projeto");
		for (int fap : new int[] { 8, 9 }) {
			try {
				// FAP 8 (S) and FAP 9 (null status) are both refused with the caller's message
				// unchanged.
				ProjetoHelper.validarOSFAP(new BigDecimal(fap), "fora de andamento");
				fail("FAP " + fap);
			} catch (PersistenceException e) {
				assertEquals("fora de andamento", e.getMessage());
			}
		}
		String[] esperado = { "Projeto Suspenso", "Projeto Cancelado" };
		int i = 0;
		for (int fap : new int[] { 8, 10 }) {
			DynamicVO os = EntityFacadeFactory.getDWFFacade().getDefaultValueObjectInstance("ItemOrdemServico");
			os.setProperty("NUFAP", new BigDecimal(fap));
			try {
				// The ${status} placeholder is replaced by the status name, so S gives Suspenso
				// and E gives Cancelado.
				ProjetoHelper.validarStatusProjeto(new PersistenceEvent(os), "Projeto ${status}");
				fail("FAP " + fap);
			} catch (PersistenceException e) {
				assertEquals(esperado[i++], e.getMessage());
			}
		}
	}

	/** A mobile sync logs the bytes received, then the bytes sent on the same row; an unsaved row is not found. */
	@Test
	public void syncByteLog() throws Exception {
		Timestamp dh = Timestamp.valueOf("2025-03-10 08:00:00");
		// registraLogRebebido returns the VO that registraLogEnvio then updates, so the received
		// and sent counts end on one row.
		DynamicVO vo = LogApontamentoHelpper.registraLogRebebido(new BigDecimal(3), BigDecimal.ONE, new BigDecimal(2048), dh);
		LogApontamentoHelpper.registraLogEnvio(vo, new BigDecimal(512));
		List<Object> rows = new ArrayList<Object>(EntityFacadeFactory.getDWFFacade().findByDynamicFinderAsVO(new FinderWrapper("LogApontamento", "1 = 1")));
		assertEquals(1, rows.size());
		DynamicVO row = (DynamicVO) rows.get(0);
		assertEquals(3, row.asBigDecimal("CODUSU").intValue());
		assertEquals(dh, row.getProperty("DHMOV"));
		assertEquals(2048, row.asBigDecimal("BYTESRECEBIDOS").intValue());
		assertEquals(512, row.asBigDecimal("BYTESENVIADOS").intValue());
		vo.setProperty("TIPOEVENTO", new BigDecimal(2));
		try {
			// Once TIPOEVENTO differs from the stored row, registraLogEnvio does not find it and
			// throws FinderException.
			LogApontamentoHelpper.registraLogEnvio(vo, BigDecimal.TEN);
			fail("not saved");
		} catch (FinderException expected) {
		}
	}

	/** The changed field of a loaded item, exceptions and protected fields, comparison; null input refused. */
	@Test
	public void changedAndProtectedFields() throws Exception {
		ModuleTestSupport.sql("INSERT INTO TCSITE (NUMOS, NUMITEM, SOLUCAO) VALUES (123, 1, 'Troca do rolo')");
		ItemVO lido = item(), alterado = item();
		// The third argument is a comma-separated list of fields to ignore; null ignores none.
		assertNull(ValueObjectComparer.getFirstModifiedField(alterado, ItemVO.class, null));
		assertTrue(ValueObjectComparer.equals(lido, alterado, ItemVO.class));
		alterado.solucao.setData("Troca do fusor");
		assertEquals("solucao", ValueObjectComparer.getFirstModifiedField(alterado, ItemVO.class, null));
		assertNull(ValueObjectComparer.getFirstModifiedField(alterado, ItemVO.class, "serie,solucao"));
		assertFalse(ValueObjectComparer.equals(lido, alterado, ItemVO.class));
		alterado = item();
		alterado.situacao.setData("X");
		// equals leaves situacao out, yet checkUnmodifiableFields with * below still reports it.
		assertTrue("situacao is not compared", ValueObjectComparer.equals(lido, alterado, ItemVO.class));
		alterado.solucao.setData("Troca do fusor");
		// checkUnmodifiableFields returns the first changed field among the protected list. With
		// *, it checks every field except those named in the last argument.
		assertEquals("solucao", ValueObjectComparer.checkUnmodifiableFields(alterado, ItemVO.class, "solucao,codprod", null));
		assertNull(ValueObjectComparer.checkUnmodifiableFields(alterado, ItemVO.class, "codprod", null));
		assertEquals("situacao", ValueObjectComparer.checkUnmodifiableFields(alterado, ItemVO.class, "*", "solucao"));
		assertNull(ValueObjectComparer.checkUnmodifiableFields(alterado, ItemVO.class, "*", "solucao,situacao"));
		// Each lambda makes a call that must throw IllegalArgumentException: for a null VO, an
		// empty protected list and a null comparison target.
		for (Runnable r : new Runnable[] { () -> call(() -> ValueObjectComparer.getFirstModifiedField(null, ItemVO.class, null)),
				() -> call(() -> ValueObjectComparer.checkUnmodifiableFields(lido, ItemVO.class, "", null)),
				() -> call(() -> ValueObjectComparer.equals(lido, null, ItemVO.class)) }) {
			r.run();
		}
	}

	private static void call(java.util.concurrent.Callable<?> c) {
		try {
			c.call();
			fail("null input accepted");
		} catch (IllegalArgumentException expected) {
		} catch (Exception e) {
			// Any other exception fails the test instead of passing as the expected one.
			throw new AssertionError(e);
		}
	}
}
