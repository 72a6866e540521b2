/*
 * Tests the per-user form configuration home (TSICONF): how getNextID derives the next number from
 * form names of the form "<form>:<n>", and which rows findByFormAndUser returns. The rows it reads
 * are written both by the home's create and by plain SQL.
 */
package com.meldaria.model.entities.japeadapters;

import static com.meldaria.model.ModuleTestSupport.home;
import static com.meldaria.model.ModuleTestSupport.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import br.com.meldaria.modelcore.servicos.exceptions.AppException;

import com.meldaria.model.ModuleTestSupport;
import com.meldaria.model.entities.bmp.ConfiguracaoLocal;
import com.meldaria.model.entities.bmp.ConfiguracaoLocalHome;
import com.meldaria.model.entities.pk.ConfiguracaoPK;
import com.meldaria.model.entities.vo.ConfiguracaoVO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/** Per-user form configuration (next id, entries of a form). */
public class ConfiguracaoAdapterTest {

	@Before
	public void setUp() throws Exception {
		ModuleTestSupport.reset();
	}

	@Test
	public void nextIdAndEntriesOfAFormPerUser() throws Exception {
		ConfiguracaoLocalHome configs = home("ejb/ConfiguracaoLocal");
		// With no rows for the form and user, numbering starts at 1.
		assertEquals(1, configs.getNextID("Pedidos", 3));
		ConfiguracaoVO vo = new ConfiguracaoVO();
		vo.form.setData("Pedidos:1");
		vo.codusu.setData(new BigDecimal(3));
		vo.conf.setData("colunas=a,b");
		configs.create(vo);
		// Pedidos:11 belongs to user 4 and Outros:12 to another form, so neither counts. User 3
		// has suffixes 1, 9 and 10, giving 10 + 1 = 11. Comparing them as text would pick "9" and
		// give 10.
		sql("INSERT INTO TSICONF (FORM, CODUSU) VALUES ('Pedidos:9', 3)", "INSERT INTO TSICONF (FORM, CODUSU) VALUES ('Pedidos:10', 3)",
				"INSERT INTO TSICONF (FORM, CODUSU) VALUES ('Pedidos:11', 4)", "INSERT INTO TSICONF (FORM, CODUSU) VALUES ('Outros:12', 3)");
		assertEquals("suffixes compared as numbers", 11, configs.getNextID("Pedidos", 3));

		List<Object> chaves = new ArrayList<Object>();
		for (Object c : configs.findByFormAndUser("Pedidos", 3)) {
			chaves.add(((ConfiguracaoLocal) c).getPrimaryKey());
		}
		// The three rows are Pedidos:1, :9 and :10 of user 3.
		assertEquals(3, chaves.size());
		assertEquals(true, chaves.contains(ConfiguracaoPK.getInstance("Pedidos:1", 3)));
		assertEquals("colunas=a,b",
				((ConfiguracaoVO) configs.findByPrimaryKey(ConfiguracaoPK.getInstance("Pedidos:1", 3)).getValueObject()).conf.getData());

		// A suffix that is not a number makes getNextID throw AppException rather than skip the
		// row.
		sql("INSERT INTO TSICONF (FORM, CODUSU) VALUES ('Pedidos:x', 3)");
		try {
			configs.getNextID("Pedidos", 3);
			fail("non-numeric suffix accepted");
		}
		catch (AppException expected) {
		}
	}
}
