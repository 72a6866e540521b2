/*
 * Holds five public wrappers: field initializers create the three numeric ones, and the
 * constructor creates codProd and descrProd. Initializers run before the constructor body, so all
 * five exist once construction ends. populateLookupFields is empty and does not fill descrProd.
 */
package com.meldaria.model.entities.vo;

import com.meldaria.dao.client.vo.BigDecimalFieldVO;
import com.meldaria.dao.client.vo.GenericVO;
import com.meldaria.dao.client.vo.StringFieldVO;

public class EtapaFapVO implements GenericVO{
	public BigDecimalFieldVO nuFap = new BigDecimalFieldVO();
	public BigDecimalFieldVO numSeq = new BigDecimalFieldVO();
	public BigDecimalFieldVO numEtapa = new BigDecimalFieldVO();
	public BigDecimalFieldVO codProd;
	public StringFieldVO descrProd;
	
	public EtapaFapVO() {
		codProd = new BigDecimalFieldVO();
		descrProd = new StringFieldVO();
	}

	@Override
	public void populateLookupFields() throws Exception {
	}
}
