/*
 * Checks entity homes looked up by name against seeded tables. It covers full CRUD on cities, with
 * the state abbreviation and region name joined in. It covers the default filters on contacts and
 * contracts. It also checks that each listed key class, built empty and filled through its public
 * fields by reflection, equals and hashes like the instance its getInstance builds.
 */
package com.meldaria.model.entities.japeadapters;

import static com.meldaria.model.ModuleTestSupport.home;
import static com.meldaria.model.ModuleTestSupport.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.meldaria.model.ModuleTestSupport;
import com.meldaria.model.entities.bmp.CidadeLocal;
import com.meldaria.model.entities.bmp.CidadeLocalHome;
import com.meldaria.model.entities.bmp.ContatoLocalHome;
import com.meldaria.model.entities.bmp.ContratoLocalHome;
import com.meldaria.model.entities.pk.AnexoPK;
import com.meldaria.model.entities.pk.BemPK;
import com.meldaria.model.entities.pk.CidadePK;
import com.meldaria.model.entities.pk.ConfiguracaoPK;
import com.meldaria.model.entities.pk.ContatoPK;
import com.meldaria.model.entities.pk.ContratoPK;
import com.meldaria.model.entities.pk.EtapaFapPK;
import com.meldaria.model.entities.pk.FaturamentoServicoPK;
import com.meldaria.model.entities.pk.ItemPK;
import com.meldaria.model.entities.pk.ItemPedidoPK;
import com.meldaria.model.entities.pk.LogPK;
import com.meldaria.model.entities.pk.ParametroPK;
import com.meldaria.model.entities.pk.SerieProdutoContratoPK;
import com.meldaria.model.entities.vo.CidadeVO;
import com.meldaria.model.entities.vo.ContatoVO;
import com.meldaria.model.entities.vo.ContratoVO;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Collection;

import javax.ejb.FinderException;

import org.junit.Before;
import org.junit.Test;

/** Entity homes bound by the host, generic CRUD, external fields and default filters. */
public class EntityHomesTest {

	@Before
	public void setUp() throws Exception {
		ModuleTestSupport.reset();
	}

	@Test
	public void cidadeHomeFindsCreatesUpdatesAndRemoves() throws Exception {
		// City 5 points to state 1 and region 2, so siglauf and nomereg can only come from those
		// joined rows.
		sql("INSERT INTO UNIDADEFEDERATIVA (CODUF, UF) VALUES (1, 'SP')", "INSERT INTO REGIAO (CODREG, NOMEREG) VALUES (2, 'Sul')",
				"INSERT INTO CIDADE (CODCID, UF, CODREG, NOMECID) VALUES (5, 1, 2, 'Campinas')");
		CidadeLocalHome cidades = home("ejb/CidadeLocal");

		CidadeVO lida = (CidadeVO) cidades.findByPrimaryKey(CidadePK.getInstance(5)).getValueObject();
		assertEquals("Campinas", lida.nomecid.getData());
		assertEquals("SP", lida.siglauf.getData());
		assertEquals("Sul", lida.nomereg.getData());
		// The where clause refers to the entity as "this" and takes positional parameters from the
		// array.
		Collection achadas = cidades.findGeneric("this.NOMECID = ?", new Object[] { "Campinas" });
		assertEquals(CidadePK.getInstance(5), ((CidadeLocal) achadas.iterator().next()).getPrimaryKey());

		CidadeVO nova = new CidadeVO();
		nova.codcid.setData(new BigDecimal(6));
		nova.nomecid.setData("Santos");
		// The new city sets only the state code. The "SP" read back afterwards shows the join is
		// also filled for a created entity.
		nova.uf.setData(BigDecimal.ONE);
		CidadeLocal criada = cidades.create(nova);
		assertEquals(CidadePK.getInstance(6), criada.getPrimaryKey());
		// Campinas and Santos.
		assertEquals(2, cidades.findAll().size());

		CidadeVO alterada = (CidadeVO) criada.getValueObject();
		assertEquals("SP", alterada.siglauf.getData());
		alterada.nomecid.setData("Guaruja");
		// The write goes through setValueObject. The fresh findByPrimaryKey shows it reached the
		// table.
		criada.setValueObject(alterada);
		assertEquals("Guaruja", ((CidadeVO) cidades.findByPrimaryKey(CidadePK.getInstance(6)).getValueObject()).nomecid.getData());

		criada.remove();
		try {
			cidades.findByPrimaryKey(CidadePK.getInstance(6));
			fail("removed city still found");
		}
		catch (FinderException expected) {
		}
	}

	@Test
	public void defaultFiltersLeaveOutInactiveContactsAndContractZero() throws Exception {
		// Partner 10 has one active and one inactive contact. It also owns contracts 55 (nature 4)
		// and 0, and is secondary partner on 56, which belongs to 11.
		sql("INSERT INTO CONTATO (CODPARC, CODCONTATO, NOMECONTATO, ATIVO) VALUES (10, 1, 'Ativo', 'S')",
				"INSERT INTO CONTATO (CODPARC, CODCONTATO, NOMECONTATO, ATIVO) VALUES (10, 2, 'Inativo', 'N')",
				"INSERT INTO NATUREZA (CODNAT, DESCRNAT) VALUES (4, 'Manutencao')",
				"INSERT INTO TCSCON (NUMCONTRATO, CODPARC, CODNAT) VALUES (55, 10, 4)",
				"INSERT INTO TCSCON (NUMCONTRATO, CODPARC) VALUES (0, 10)",
				"INSERT INTO TCSCON (NUMCONTRATO, CODPARC, CODPARCSEC) VALUES (56, 11, 10)");

		ContatoLocalHome contatos = home("ejb/ContatoLocal");
		Collection ativos = contatos.findByParceiro(10);
		// The inactive contact is left out without any filter being passed.
		assertEquals(1, ativos.size());
		ContatoVO contato = (ContatoVO) ((com.meldaria.model.entities.bmp.ContatoLocal) ativos.iterator().next()).getValueObject();
		assertEquals("Ativo", contato.nomecontato.getData());

		ContratoLocalHome contratos = home("ejb/ContratoLocal");
		Collection doParceiro = contratos.findByParceiro(10, false, null);
		// Only 55 comes back with false. Its nature description is joined from NATUREZA.
		assertEquals(1, doParceiro.size());
		ContratoVO contrato = (ContratoVO) ((com.meldaria.model.entities.bmp.ContratoLocal) doParceiro.iterator().next()).getValueObject();
		assertEquals(55, contrato.numcontrato.getData().intValue());
		assertEquals("Manutencao", contrato.DescrNat.getData());
		// Passing true widens the result to two of the three seeded contracts.
		assertEquals(2, contratos.findByParceiro(10, true, null).size());
		// Contract 56 has no CODNAT, so the joined description comes back null instead of the read
		// failing.
		assertNull(((ContratoVO) contratos.findByPrimaryKey(ContratoPK.getInstance(56)).getValueObject()).DescrNat.getData());
	}

	/** A key made empty and filled field by field is equal to, and hashes like, the same key built by its constructor. */
	@Test
	public void keysFilledFieldByFieldHashLikeBuiltKeys() throws Exception {
		Timestamp dh = Timestamp.valueOf("2025-03-10 08:00:00");
		// Each case holds a built key followed by field name and value pairs. Field.set fails
		// unless each public field's type accepts the boxed Integer, String or Timestamp given.
		Object[][] casos = { { AnexoPK.getInstance(5, "A", "X"), "codAta", 5, "tipo", "A", "descricao", "X" },
				{ SerieProdutoContratoPK.getInstance(7, 55, "S1"), "codProd", 7, "numContrato", 55, "serie", "S1" },
				{ BemPK.getInstance("B1", 7), "codbem", "B1", "codprod", 7 }, { ConfiguracaoPK.getInstance("f", 3), "form", "f", "codusu", 3 },
				{ ContatoPK.getInstance(10, 2), "codparc", 10, "codcontato", 2 }, { EtapaFapPK.getInstance(7, 1), "nufap", 7, "numetapa", 1 },
				{ FaturamentoServicoPK.getInstance(123, 1), "numos", 123, "numitem", 1 }, { ItemPK.getInstance(123, 1), "numos", 123, "numitem", 1 },
				{ ItemPedidoPK.getInstance(900, 1), "nunota", 900, "sequencia", 1 }, { LogPK.getInstance(3, dh), "codusu", 3, "dhevento", dh },
				{ ParametroPK.getInstance("p", 0), "chave", "p", "codusu", 0 } };
		for (Object[] c : casos) {
			// Needs a public no-argument constructor on each key class.
			Object preenchida = c[0].getClass().newInstance();
			for (int i = 1; i < c.length; i += 2) {
				c[0].getClass().getField((String) c[i]).set(preenchida, c[i + 1]);
			}
			assertEquals(c[0], preenchida);
			// The key's toString labels the failing case.
			assertEquals(c[0].toString(), c[0].hashCode(), preenchida.hashCode());
		}
	}
}
