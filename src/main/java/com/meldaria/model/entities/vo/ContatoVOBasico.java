/*
 * Carries a three-field subset of ContatoVO's fields (codparc, codcontato, nomecontato), each a
 * public wrapper created by the constructor so none is null afterwards; populateLookupFields is
 * empty.
 */
package com.meldaria.model.entities.vo;

import com.meldaria.dao.client.vo.BigDecimalFieldVO;
import com.meldaria.dao.client.vo.GenericVO;
import com.meldaria.dao.client.vo.StringFieldVO;

public class ContatoVOBasico implements GenericVO {
	
	public BigDecimalFieldVO codcontato = null;
	public BigDecimalFieldVO codparc = null;
	public StringFieldVO nomecontato = null;
	
	public ContatoVOBasico() {
		this.codparc = new BigDecimalFieldVO();
		this.codcontato = new BigDecimalFieldVO();
		this.nomecontato = new StringFieldVO();	
	}

	public void populateLookupFields() throws Exception {
	}
}
