/*
 * Feeds OSSignatureStatusUpdateHandler signed-document status updates built in memory and checks
 * the AvisoSistema notices it writes. The tests cover who gets each notice, its fixed fields, and
 * how the HTML description is built from the order type, status, requester, error text and the
 * item's SOLUCAO. Malformed file names or an unknown item must fail with a specific exception and
 * leave no notice.
 */
package com.meldaria.model.apps.servico;

import static org.junit.Assert.*;

import br.com.meldaria.jape.util.FinderWrapper;
import br.com.meldaria.jape.vo.DynamicVO;
import br.com.meldaria.jape.vo.DynamicVOImpl;
import br.com.meldaria.modelcore.dwfdata.vo.tsi.DocumentoAssinadoVO;
import br.com.meldaria.modelcore.util.EntityFacadeFactory;

import com.meldaria.model.ModuleTestSupport;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.ObjectNotFoundException;

import org.junit.Before;
import org.junit.Test;

public class OSSignatureStatusUpdateHandlerTest {

	@Before
	public void setUp() throws Exception {
		ModuleTestSupport.reset();
	}

	/** A signed-document row as the signature service hands it over, seen through its VO interface. */
	private static DocumentoAssinadoVO documento(String arquivo, String status) {
		// The requester's name contains angle brackets so that escaping shows in the description;
		// the file name carries the order and item numbers the handler reads.
		Map<String, Object> row = new HashMap<String, Object>();
		row.put("NOMEARQUIVO", arquivo);
		row.put("STATUS", status);
		row.put("CODUSU", new BigDecimal(3));
		row.put("NOMESOLICITANTE", "Ana <adm>");
		row.put("NOMEDESTINATARIO", "");
		return new DynamicVOImpl("DocumentoAssinado", row).as(DocumentoAssinadoVO.class);
	}

	/**
	 * Returns the notices the handler writes under the NOTIFICACAO_OS identifier, lowest NUAVISO
	 * first.
	 */
	private static List<DynamicVO> avisos() throws Exception {
		FinderWrapper f = new FinderWrapper("AvisoSistema", "this.IDENTIFICADOR = ?", new Object[] { "NOTIFICACAO_OS" });
		f.setOrderBy("this.NUAVISO");
		return new ArrayList<DynamicVO>(EntityFacadeFactory.getDWFFacade().findByDynamicFinderAsVO(f));
	}

	/**
	 * Clears items, orders and notices on each call, so the single notice read back is the one
	 * this update wrote. The document is always refused (status R) for order 123, item 4, with the
	 * given order type, SOLUCAO and error text.
	 */
	private static String descricao(String tipo, String solucao, String erro) throws Exception {
		ModuleTestSupport.sql("DELETE FROM TCSITE", "DELETE FROM TCSOSE", "DELETE FROM AVISOSISTEMA",
				"INSERT INTO TCSOSE (NUMOS, TIPO) VALUES (123, " + (tipo == null ? "NULL" : "'" + tipo + "'") + ")",
				"INSERT INTO TCSITE (NUMOS, NUMITEM, SOLUCAO) VALUES (123, 4, " + (solucao == null ? "NULL" : "'" + solucao + "'") + ")");
		new OSSignatureStatusUpdateHandler().statusUpdateHandler(documento("OS-123-IT-4.pdf", "R"), erro);
		return avisos().get(0).asString("DESCRICAO");
	}

	/** A signed sub-OS document becomes one notice to the document's user. */
	@Test
	public void signedDocumentBecomesNotice() throws Exception {
		ModuleTestSupport.sql("INSERT INTO TCSOSE (NUMOS, TIPO) VALUES (123, 'A')",
				"INSERT INTO TCSITE (NUMOS, NUMITEM, SOLUCAO) VALUES (123, 4, 'Troca do rolo')");
		new OSSignatureStatusUpdateHandler().statusUpdateHandler(documento("OS-123-IT-4.pdf", "A"), null);
		List<DynamicVO> avisos = avisos();
		assertEquals(1, avisos.size());
		DynamicVO aviso = avisos.get(0);
		assertEquals("S", aviso.asString("TIPO"));
		assertEquals(3, aviso.asBigDecimal("CODUSU").intValue());
		// The notice goes to the document's CODUSU, with -1 as the sender.
		assertEquals(-1, aviso.asBigDecimal("CODUSUREMETENTE").intValue());
		assertEquals("ASSINATURA DIGITAL DE DOCUMENTOS", aviso.asString("TITULO"));
		assertNotNull(aviso.getProperty("DHCRIACAO"));
		assertEquals("Sub-OS 123/4<br/><br/><b>Status:</b> Assinado<br/><br/><b>Solicitante : </b>Ana &lt;adm&gt;<br/>"
				+ "<b>Detalhes da Sub-OS:</b> Troca do rolo", aviso.asString("DESCRICAO"));
	}

	/** Prefix by OS type, escaped error text, SOLUCAO cut at 100 characters or empty, links made after escaping. */
	@Test
	public void descriptionRules() throws Exception {
		assertTrue(descricao("P", "x", null).startsWith("Negociação 123/4<br/>"));
		assertTrue(descricao("I", "x", null).startsWith("123/4<br/>"));
		assertTrue(descricao(null, "x", null).startsWith("Sub-OS 123/4<br/>"));
		String d = descricao("A", "x", "falhou <b>&</b>");
		// A refused document shows the error text, HTML-escaped, between blank lines.
		assertTrue(d, d.contains("Recusado<br/><br/>falhou &lt;b&gt;&amp;&lt;/b&gt;<br/><br/>"));
		// Builds a string of 100 copies of the letter a, the longest SOLUCAO kept whole; five more
		// characters cut it to 100 followed by an ellipsis.
		String cem = new String(new char[100]).replace('\0', 'a');
		assertTrue(descricao("A", cem, "").endsWith("</b> " + cem));
		assertTrue(descricao("A", cem + "bbbbb", "").endsWith("</b> " + cem + "..."));
		assertTrue("no SOLUCAO", descricao("A", null, null).endsWith("<b>Detalhes da Sub-OS:</b> "));
		d = descricao("A", "veja https://ex.com/a?b=1&c=2.", null);
		// Links are built after escaping, so the ampersand is already an entity inside the href,
		// and the trailing period stays outside the anchor.
		assertTrue(d, d.endsWith("veja <a href=\"https://ex.com/a?b=1&amp;c=2\">https://ex.com/a?b=1&amp;c=2</a>."));
	}

	/** Errors: a file name without the OS/item parts, or an unknown item, writes no notice. */
	@Test
	public void malformedNameOrUnknownItemWritesNothing() throws Exception {
		ModuleTestSupport.sql("INSERT INTO TCSOSE (NUMOS, TIPO) VALUES (123, 'A')");
		// A name without the item part, or with a non-numeric order, fails parsing; a well-formed
		// name whose item row was never inserted fails the lookup.
		Object[][] casos = { { "OS-123.pdf", NumberFormatException.class }, { "OS-abc-IT-4.pdf", NumberFormatException.class },
				{ "OS-123-IT-4.pdf", ObjectNotFoundException.class } };
		for (Object[] c : casos) {
			try {
				new OSSignatureStatusUpdateHandler().statusUpdateHandler(documento((String) c[0], "A"), null);
				fail((String) c[0]);
			} catch (Exception expected) {
				// The exact class is compared, so a subclass of the expected exception would fail.
				assertEquals((String) c[0], c[1], expected.getClass());
			}
		}
		assertTrue(avisos().isEmpty());
	}
}
