/*
 * Runs one attachment through the home looked up as ejb/AnexoLocal: create, read back, write
 * content, count, remove, then find by a five-part key. The steps depend on each other's rows in
 * TSIATA, so their order matters. User 3 is seeded so that the user's name, joined in on read, can
 * be checked.
 */
package com.meldaria.model.entities.japeadapters;

import static com.meldaria.model.ModuleTestSupport.home;
import static com.meldaria.model.ModuleTestSupport.sql;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.meldaria.model.ModuleTestSupport;
import com.meldaria.model.entities.bmp.AnexoLocal;
import com.meldaria.model.entities.bmp.AnexoLocalHome;
import com.meldaria.model.entities.pk.AnexoPK;
import com.meldaria.model.entities.vo.AnexoVO;

import java.math.BigDecimal;

import javax.ejb.FinderException;

import org.junit.Before;
import org.junit.Test;

/** Attachments of an OS (create, content, count, update content, remove). */
public class AnexoAdapterTest {

	@Before
	public void setUp() throws Exception {
		ModuleTestSupport.reset();
		sql("INSERT INTO TSIUSU (CODUSU, NOMEUSU) VALUES (3, 'Ana')");
	}

	@Test
	public void attachmentLifecycle() throws Exception {
		AnexoLocalHome anexos = home("ejb/AnexoLocal");
		AnexoVO vo = new AnexoVO();
		vo.codAta.setData(new BigDecimal(123));
		vo.tipo.setData("W");
		vo.descricao.setData("foto.png");
		vo.codUsu.setData(new BigDecimal(3));
		AnexoLocal criado = anexos.create(vo);
		// The key takes code, type and description in that order, the same values the VO carried.
		AnexoPK pk = AnexoPK.getInstance(123, "W", "foto.png");
		assertEquals(pk, criado.getPrimaryKey());
		assertEquals("Ana", ((AnexoVO) anexos.findByPrimaryKey(pk).getValueObject()).nomeUsuario);

		byte[] bytes = { 1, 2, 3 };
		// The checks after this show the new content is readable and that writing it keeps the
		// joined user name.
		anexos.atualizaConteudo(pk, bytes);
		// getConteudoAnexo takes the description before the type, unlike the key.
		assertArrayEquals(bytes, (byte[]) anexos.getConteudoAnexo(123, "foto.png", "W"));
		assertEquals("Ana", ((AnexoVO) anexos.findByPrimaryKey(pk).getValueObject()).nomeUsuario);

		// Adds a public 'W' attachment and a 'P' one. Counting for type 'W' gives foto.png and
		// nota.txt, so 2. With true, only the PUBLICO = 'S' row counts, so 1.
		sql("INSERT INTO TSIATA (CODATA, TIPO, DESCRICAO, PUBLICO) VALUES (123, 'W', 'nota.txt', 'S')",
				"INSERT INTO TSIATA (CODATA, TIPO, DESCRICAO) VALUES (123, 'P', 'outro.txt')");
		assertEquals(2, anexos.getTotalDeAnexos(123, "W"));
		assertEquals(1, anexos.getTotalDeAnexos(123, "W", true));

		criado.remove();
		// Only nota.txt is left under type 'W'.
		assertEquals(1, anexos.getTotalDeAnexos(123, "W"));
		try {
			anexos.findByPrimaryKey(pk);
			fail("removed attachment found");
		}
		catch (FinderException expected) {
		}
		// Same code, type and description as the removed row, but with sequence parts 1 and 2. The
		// find must match on all five parts.
		sql("INSERT INTO TSIATA (CODATA, TIPO, DESCRICAO, SEQUENCIA, SEQUENCIAPR) VALUES (123, 'W', 'foto.png', 1, 2)");
		AnexoPK segunda = new AnexoPK(123, "W", "foto.png", 1, 2);
		assertEquals("all five key parts", segunda, anexos.findByPrimaryKey(segunda).getPrimaryKey());
	}
}
