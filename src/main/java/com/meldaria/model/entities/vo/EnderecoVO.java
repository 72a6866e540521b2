/*
 * Pairs a numeric wrapper, codend, with a text wrapper, nomeend, both created by the constructor
 * so neither is null on a new instance; the lookup hook is empty.
 */
package com.meldaria.model.entities.vo;

import com.meldaria.dao.client.vo.BigDecimalFieldVO;
import com.meldaria.dao.client.vo.GenericVO;
import com.meldaria.dao.client.vo.StringFieldVO;

public class EnderecoVO implements GenericVO {
	
	public BigDecimalFieldVO codend = null;
	public StringFieldVO nomeend = null;
	
	public EnderecoVO() {
		this.codend = new BigDecimalFieldVO();
		this.nomeend = new StringFieldVO();
	}

	public void populateLookupFields() throws Exception {
	}
}
