/*
 * Pairs a numeric wrapper, codhist, with a text wrapper, descrhist, both built in the constructor
 * so neither is null afterwards; the lookup hook does nothing.
 */
package com.meldaria.model.entities.vo;

import com.meldaria.dao.client.vo.BigDecimalFieldVO;
import com.meldaria.dao.client.vo.GenericVO;
import com.meldaria.dao.client.vo.StringFieldVO;

public class HistoricoVO implements GenericVO {
	
	public BigDecimalFieldVO codhist = null;
	public StringFieldVO descrhist = null;
	
	public HistoricoVO() {
		this.codhist = new BigDecimalFieldVO();
		this.descrhist = new StringFieldVO();
	}

	public void populateLookupFields() throws Exception {
	}
}
