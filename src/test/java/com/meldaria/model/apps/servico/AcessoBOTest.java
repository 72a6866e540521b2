/*
 * Checks how AcessoBO turns a user's access code and a group's access code into permission checks.
 * The first test stores both codes in PERMISSAOACESSO and reads them back through the permission
 * entity; the second passes the codes straight to the constructor.
 */
package com.meldaria.model.apps.servico;

import static org.junit.Assert.*;

import com.meldaria.model.ModuleTestSupport;
import com.meldaria.model.entities.bmp.PermissaoLocalHome;
import com.meldaria.model.entities.pk.PermissaoPK;
import com.meldaria.model.entities.vo.PermissaoVO;

import org.junit.Test;

public class AcessoBOTest {

	/**
	 * Reads the TIPOACESSO stored under the key of group, the OrdemServico permission and user.
	 * The tests store user codes under group 0 and group codes under user 0.
	 */
	private static int codigo(int grupo, int usuario) throws Exception {
		PermissaoLocalHome home = ModuleTestSupport.home("ejb/PermissaoLocal");
		PermissaoVO vo = (PermissaoVO) home.findByPrimaryKey(PermissaoPK.getInstance(grupo, "OrdemServico", usuario)).getValueObject();
		return vo.tipoacesso.getData().intValue();
	}

	/** The user's and the group's stored codes (13 and 20) give the union of their bits. */
	@Test
	public void userAndGroupCodesGrantUnion() throws Exception {
		ModuleTestSupport.reset();
		ModuleTestSupport.sql("INSERT INTO PERMISSAOACESSO (CODGRUPO, PERMISSAO, CODUSU, TIPOACESSO) VALUES (0, 'OrdemServico', 3, 13)",
				"INSERT INTO PERMISSAOACESSO (CODGRUPO, PERMISSAO, CODUSU, TIPOACESSO) VALUES (2, 'OrdemServico', 0, 20)");
		// The first argument is the user's code (13) and the second the group's (20), so the
		// assertions below check the union of both.
		AcessoBO a = new AcessoBO(codigo(0, 3), codigo(2, 0));
		assertTrue(a.getPermissao(AcessoBO.CONSULTA) && a.getPermissao(AcessoBO.PROPRIEDADES));
		assertTrue(a.getPermissao(AcessoBO.INCLUSAO) && a.getPermissao(AcessoBO.ALTERACAO));
		assertFalse(a.getPermissao(AcessoBO.ESPECIAIS) || a.getPermissao(AcessoBO.EXCLUSAO));
	}

	/** One-digit codes are units only, the tens digit shifts by 3, any bit of a mask is enough; negative codes fail. */
	@Test
	public void decodesDigitsAndRejectsNegative() {
		AcessoBO cinco = new AcessoBO(5, 0);
		assertTrue(cinco.getPermissao(AcessoBO.CONSULTA) && cinco.getPermissao(AcessoBO.ESPECIAIS));
		assertFalse(cinco.getPermissao(AcessoBO.PROPRIEDADES) || cinco.getPermissao(AcessoBO.INCLUSAO));
		AcessoBO quarenta = new AcessoBO(0, 40);
		assertTrue(quarenta.getPermissao(AcessoBO.EXCLUSAO));
		assertFalse(quarenta.getPermissao(AcessoBO.CONSULTA | AcessoBO.ALTERACAO));
		assertTrue(quarenta.getPermissao(AcessoBO.CONSULTA | AcessoBO.EXCLUSAO));
		// Code 0 for both user and group grants nothing, so even a mask with many bits set fails.
		assertFalse(new AcessoBO(0, 0).getPermissao(63));
		try {
			new AcessoBO(-1, 0);
			fail("negative code");
		} catch (NumberFormatException expected) {
		}
	}
}
