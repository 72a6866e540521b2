/*
 * Pairs a numeric wrapper, codemp, with a text wrapper, nomefantasia, both created in the
 * constructor so neither is null; populateLookupFields does nothing.
 */
package com.meldaria.model.entities.vo;

import com.meldaria.dao.client.vo.BigDecimalFieldVO;
import com.meldaria.dao.client.vo.GenericVO;
import com.meldaria.dao.client.vo.StringFieldVO;

public class EmpresaVO implements GenericVO {
	
	public BigDecimalFieldVO codemp = null;
	public StringFieldVO nomefantasia = null;
	
	public EmpresaVO() {
		this.codemp = new BigDecimalFieldVO();
		this.nomefantasia = new StringFieldVO();
	}

	public void populateLookupFields() throws Exception {
	}
}
