/*
 * Tests the agenda and relationship operations of the AgendaVOA session bean. The seed holds Ana
 * in group 7, Bia in group 8, partner Acme with contact Carlos, history 'Retorno' and service
 * product 77. It also holds OS 123, with Bia as attendant and user 5 as responsible, whose item 1
 * is Ana's at 10h today. Relationship 42 is pending for Ana at 11h today and tied to that OS.
 * Agenda results are rendered by agenda so a whole list is checked at once, and failures are read
 * through OrdemServicoVOATest.fails.
 */
package com.meldaria.model.entities.vo;

import static com.meldaria.model.ModuleTestSupport.*;
import static com.meldaria.model.entities.vo.OrdemServicoVOATest.fails;
import static org.junit.Assert.*;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Collection;

import org.junit.Before;
import org.junit.Test;

/** Agenda queries through the AgendaVOA session bean as the host deploys it. */
public class AgendaVOATest {

	/**
	 * User codes as BigDecimal, the type the bean's user arguments take.
	 */
	private static final BigDecimal ANA = new BigDecimal(3), BIA = new BigDecimal(4);

	@Before
	public void setUp() throws Exception {
		reset();
		sql("INSERT INTO GRUPOUSUARIO (CODGRUPO, NOMEGRUPO) VALUES (7, 'Suporte')",
				"INSERT INTO TSIUSU (CODUSU, NOMEUSU, CODGRUPO) VALUES (3, 'Ana', 7)",
				"INSERT INTO TSIUSU (CODUSU, NOMEUSU, CODGRUPO) VALUES (4, 'Bia', 8)",
				"INSERT INTO PARCEIRO (CODPARC, NOMEPARC, TELEFONE, ATIVO) VALUES (10, 'Acme', '5551', 'S')",
				"INSERT INTO CONTATO (CODPARC, CODCONTATO, NOMECONTATO, ATIVO) VALUES (10, 1, 'Carlos', 'S')",
				"INSERT INTO HISTORICOTELE (CODHIST, DESCRHIST) VALUES (1, 'Retorno')",
				"INSERT INTO TGFPRO (CODPROD, DESCRPROD) VALUES (77, 'Suporte remoto')",
				"INSERT INTO TCSOSE (NUMOS, CODPARC, CODATEND, CODUSURESP) VALUES (123, 10, 4, 5)",
				"INSERT INTO TCSITE (NUMOS, NUMITEM, CODUSU, CODSERV, DHPREVISTA) VALUES (123, 1, 3, 77, DATEADD('HOUR', 10, CURRENT_DATE))",
				"INSERT INTO RELACIONAMENTO (NUREL, CODPARC, CODHIST, CODCONTATO, CODUSU, CODATENDENTE, NUMOS, PENDENTE, DHPROXCHAM) "
						+ "VALUES (42, 10, 1, 1, 3, 4, 123, 'S', DATEADD('HOUR', 11, CURRENT_DATE))",
				// not pending, and without history: never on the agenda
				"INSERT INTO RELACIONAMENTO (NUREL, CODHIST, CODUSU, CODATENDENTE, PENDENTE, DHPROXCHAM) VALUES (43, 1, 3, 4, 'N', CURRENT_DATE)",
				"INSERT INTO RELACIONAMENTO (NUREL, CODUSU, CODATENDENTE, PENDENTE, DHPROXCHAM) VALUES (44, 3, 4, 'S', CURRENT_DATE)");
	}

	/**
	 * Every call creates a new bean through the home, so no state carries over between calls.
	 */
	private static AgendaVOALocal bean() throws Exception {
		return ((AgendaVOALocalHome) home("ejb/AgendaVOALocal")).create();
	}

	/**
	 * The current time shifted by whole days of 86,400,000 ms; the long literal keeps days ×
	 * 86400000 from overflowing int.
	 */
	private static Timestamp now(int days) {
		return new Timestamp(System.currentTimeMillis() + days * 86400000L);
	}

	/** tipAgendamento/numAgendamento[/numItem] of each entry, in order. */
	private static String agenda(Collection c) {
		StringBuilder b = new StringBuilder();
		for (Object o : c) {
			AgendamentoVO a = (AgendamentoVO) o;
			// The space goes in only once something is already written, so entries come out as
			// "1/123/1 0/42" with no leading blank.
			b.append(b.length() > 0 ? " " : "").append(a.tipAgendamento).append('/').append(a.numAgendamento);
			if (a.numItem != null) {
				b.append('/').append(a.numItem);
			}
		}
		return b.toString();
	}

	// ---- 7. A user's agenda ----

	@Test
	public void agendaDoExecutanteHoje() throws Exception {
		// Ana with profile 6 and period 2 gets the OS item (type 1, due 10h) and then relationship
		// 42 (type 0, due 11h).
		Object[] l = bean().getAgendamentos(ANA, 6, null, 2, null).toArray();
		assertEquals("1/123/1 0/42", agenda(java.util.Arrays.asList(l)));
		AgendamentoVO os = (AgendamentoVO) l[0], rel = (AgendamentoVO) l[1];
		// For an OS item, dscServico is product 77's description and the executant group name
		// comes from Ana's group 7.
		assertEquals("Suporte remoto Acme Ana Bia Suporte", os.dscServico + " " + os.nomParceiro + " " + os.nomUsuario + " " + os.nomAtendente + " "
				+ os.nomeGrupoExecutante);
		// For a relationship, dscServico carries the history description, together with the
		// partner's phone and the linked OS number.
		assertEquals("Retorno Acme 5551 Ana Bia 123", rel.dscServico + " " + rel.nomParceiro + " " + rel.telParceiro + " " + rel.nomUsuario + " "
				+ rel.nomAtendente + " " + rel.numOs);
	}

	@Test
	public void agendaPorPerfilGrupoEPeriodo() throws Exception {
		// Bia as attendant (profile 5) sees both entries. User 5 with profile 8 is only the OS
		// responsible and sees the item alone.
		assertEquals("attendant", "1/123/1 0/42", agenda(bean().getAgendamentos(BIA, 5, null, 2, null)));
		assertEquals("responsible: items only", "1/123/1", agenda(bean().getAgendamentos(new BigDecimal(5), 8, null, 2, null)));
		// A group alone is enough. Giving Ana together with group 8 matches nothing, so user and
		// group must both hold.
		assertEquals("executant group", "1/123/1 0/42", agenda(bean().getAgendamentos(null, 6, null, 2, new BigDecimal(7))));
		assertEquals("user and other group", "", agenda(bean().getAgendamentos(ANA, 6, null, 2, new BigDecimal(8))));

		// The period codes are read against datRef. Code 3 from yesterday covers today, but code 3
		// from today starts tomorrow. Code 7 keeps datRef's own day, 1 keeps everything, and 0
		// before today matches nothing.
		assertEquals("from the day after yesterday", "1/123/1 0/42", agenda(bean().getAgendamentos(ANA, 6, now(-1), 3, null)));
		assertEquals("from tomorrow", "", agenda(bean().getAgendamentos(ANA, 6, now(0), 3, null)));
		assertEquals("the day of datRef", "1/123/1 0/42", agenda(bean().getAgendamentos(ANA, 6, now(0), 7, null)));
		assertEquals("everything", "1/123/1 0/42", agenda(bean().getAgendamentos(ANA, 6, now(0), 1, null)));
		assertEquals("before datRef", "", agenda(bean().getAgendamentos(ANA, 6, now(0), 0, null)));
	}

	@Test
	public void agendaParametroOcorrenciaEErros() throws Exception {
		// An OCORRENCIA of 9 keeps only OS items of occurrence 9 and leaves relationships
		// untouched. Once the item is given CODOCOROS 9 it is listed again.
		param("OCORRENCIA", "I", "INTEIRO", "9");
		assertEquals("items of occurrence 9 only", "0/42", agenda(bean().getAgendamentos(ANA, 6, null, 2, null)));
		sql("UPDATE TCSITE SET CODOCOROS = 9");
		assertEquals("1/123/1 0/42", agenda(bean().getAgendamentos(ANA, 6, null, 2, null)));

		// Omitting both user and group is refused. A null parameter value and a missing TSIPAR row
		// are two different errors, not a skipped filter.
		assertTrue(fails(() -> bean().getAgendamentos(null, 6, null, 2, null)).contains("Informe Usuário ou Grupo"));
		param("OCORRENCIA", "I", "INTEIRO", "NULL");
		assertTrue(fails(() -> bean().getAgendamentos(ANA, 6, null, 2, null)).contains("tem valor null"));
		sql("DELETE FROM TSIPAR WHERE CHAVE = 'OCORRENCIA'");
		assertTrue(fails(() -> bean().getAgendamentos(ANA, 6, null, 2, null)).contains("'OCORRENCIA' não encontrado"));
	}

	// ---- 8. Read, create and update a relationship ----

	@Test
	public void relacionamentoComNomes() throws Exception {
		// Names are resolved through the linked rows: attendant Bia, executant Ana, partner,
		// contact and history. The executant group is Ana's group 7.
		RelacionamentoVO vo = bean().getRelacionamento(42);
		assertEquals("Bia Ana Acme Carlos Retorno",
				vo.nomAtendente + " " + vo.nomExecutante + " " + vo.nomParceiro + " " + vo.nomContato + " " + vo.dscHistorico);
		assertEquals(7, vo.grupoExecutante.getData().intValue());
	}

	@Test
	public void incluirEAlterarRelacionamento() throws Exception {
		// Relationship 50 is built field by field. The returned VO has the executant group filled
		// in from Ana's group (7) although it was never set.
		RelacionamentoVO vo = new RelacionamentoVO();
		vo.nurel.setData(new BigDecimal(50));
		vo.codparc.setData(new BigDecimal(10));
		vo.codhist.setData(BigDecimal.ONE);
		vo.codusu.setData(ANA);
		vo.codatendente.setData(BIA);
		vo.pendente.setData(Boolean.TRUE);
		vo.dhproxcham.setData(now(0));
		vo.comentarios.setData("Ligar");
		RelacionamentoVO novo = bean().incluirRelacionamento(vo);
		assertEquals("50 Ligar 7", novo.nurel.getData() + " " + novo.comentarios.getData() + " " + novo.grupoExecutante.getData());
		// Being pending and due today, relationship 50 joins Ana's agenda after 42.
		assertEquals("1/123/1 0/42 0/50", agenda(bean().getAgendamentos(ANA, 6, null, 2, null)));

		RelacionamentoVO lido = bean().getRelacionamento(50);
		lido.comentarios.setData("Feito");
		lido.pendente.setData(Boolean.FALSE);
		// Writing pendente = false keeps the row readable, with its new comment and the partner
		// name, but takes it off the agenda.
		bean().alterarRelacionamento(lido);
		assertEquals("Feito Acme", bean().getRelacionamento(50).comentarios.getData() + " " + bean().getRelacionamento(50).nomParceiro);
		assertEquals("no longer pending", "1/123/1 0/42", agenda(bean().getAgendamentos(ANA, 6, null, 2, null)));
	}

	@Test
	public void relacionamentoErros() throws Exception {
		// The same VO is reused across the steps. With no key, the update names NUREL = null; with
		// key 999 it is not found; with key 42 the insert hits the primary-key violation wrapped
		// in a CreateException.
		assertTrue(fails(() -> bean().getRelacionamento(999)).contains("ObjectNotFoundException: Relacionamento [999] not found"));
		RelacionamentoVO vo = new RelacionamentoVO();
		assertTrue(fails(() -> {
			bean().alterarRelacionamento(vo);
			return null;
		}).contains("NUREL = null"));
		vo.nurel.setData(new BigDecimal(999));
		assertTrue("update of a missing relationship", fails(() -> {
			bean().alterarRelacionamento(vo);
			return null;
		}).contains("ObjectNotFoundException: Relacionamento [999] not found"));
		vo.nurel.setData(new BigDecimal(42));
		assertTrue("duplicate key", fails(() -> bean().incluirRelacionamento(vo)).contains("CreateException: Unique index or primary key violation"));
	}
}
