/*
 * Holds three public wrappers, the numeric codGrupo and the text nomeGrupo and ativo, each created
 * by its field initializer. Java runs these initializers right after the constructor's super()
 * call. populateLookupFields is empty.
 */
package com.meldaria.model.entities.vo;

import com.meldaria.dao.client.vo.BigDecimalFieldVO;
import com.meldaria.dao.client.vo.GenericVO;
import com.meldaria.dao.client.vo.StringFieldVO;

public class GrupoUsuarioVO implements GenericVO {
	public BigDecimalFieldVO codGrupo = new BigDecimalFieldVO();
	public StringFieldVO nomeGrupo = new StringFieldVO();
	public StringFieldVO ativo = new StringFieldVO();
	
	public GrupoUsuarioVO() {
		super();
	}

	@Override
	public void populateLookupFields()throws Exception {
	}

}
