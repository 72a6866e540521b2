/*
 * Value object whose field wrappers all exist after construction, plus one derived String,
 * nomeUsuario, that populateLookupFields fills from the UsuarioLocal entity named by codUsu.
 */
package com.meldaria.model.entities.vo;

import com.meldaria.dao.client.vo.BigDecimalFieldVO;
import com.meldaria.dao.client.vo.GenericVO;
import com.meldaria.dao.client.vo.StringFieldVO;
import com.meldaria.dao.client.vo.TimestampFieldVO;
import com.meldaria.model.entities.bmp.UsuarioLocal;
import com.meldaria.model.entities.bmp.UsuarioLocalHome;
import com.meldaria.model.entities.pk.UsuarioPK;
import com.meldaria.util.ServiceLocator;

public class AnexoVO implements GenericVO {

	public BigDecimalFieldVO codAta = new BigDecimalFieldVO();

	public BigDecimalFieldVO codUsu = new BigDecimalFieldVO();

	/**
	 * Stays null until populateLookupFields finds a value in codUsu.
	 */
	public String nomeUsuario;

	public StringFieldVO arquivo;

	public StringFieldVO descricao;

	public StringFieldVO edita;

	public StringFieldVO tipo = new StringFieldVO();

	public StringFieldVO tipoConteudo;

	public TimestampFieldVO dtAlter;

	public TimestampFieldVO dtExpira;

	public AnexoVO() {

		descricao = new StringFieldVO();
		tipoConteudo = new StringFieldVO();
		arquivo = new StringFieldVO();
		edita = new StringFieldVO();
		dtAlter = new TimestampFieldVO();
		dtExpira = new TimestampFieldVO();

	}

	@Override
	public void populateLookupFields() throws Exception {
		// Skips the lookup when codUsu holds no data, leaving nomeUsuario as it was.
		if (codUsu.getData() != null) {
			final UsuarioLocalHome usuarioLH = (UsuarioLocalHome) ServiceLocator.getHome("ejb/UsuarioLocal", UsuarioLocalHome.class);
			// intValue drops any fraction, so 12.9 looks up user 12; a missing user raises
			// FinderException out of this method, since nothing here catches it.
			final UsuarioLocal usuario = usuarioLH.findByPrimaryKey(UsuarioPK.getInstance(codUsu.getData().intValue()));
			final UsuarioVOBasico usuVO = (UsuarioVOBasico) usuario.getValueObjectByType(UsuarioVOBasico.class);
			nomeUsuario = usuVO.nomeUsu.getData();
		}

	}

}
