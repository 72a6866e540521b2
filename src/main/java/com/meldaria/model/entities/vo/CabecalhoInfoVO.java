/*
 * Small value object whose seven field wrappers are created inline at declaration, so a new
 * instance has no null fields; populateLookupFields fills nothing.
 */
package com.meldaria.model.entities.vo;

import com.meldaria.dao.client.vo.BigDecimalFieldVO;
import com.meldaria.dao.client.vo.GenericVO;
import com.meldaria.dao.client.vo.StringFieldVO;
import com.meldaria.dao.client.vo.TimestampFieldVO;

public class CabecalhoInfoVO implements GenericVO {

	public BigDecimalFieldVO codparc = new BigDecimalFieldVO();

	public BigDecimalFieldVO nuFap = new BigDecimalFieldVO();

	public BigDecimalFieldVO numEtapa = new BigDecimalFieldVO();

	public BigDecimalFieldVO numcontrato = new BigDecimalFieldVO();

	public BigDecimalFieldVO nunota = new BigDecimalFieldVO();

	public TimestampFieldVO dtprevista = new TimestampFieldVO();

	/**
	 * The only text-typed field; the others carry numbers or a timestamp.
	 */
	public StringFieldVO numOsCliente = new StringFieldVO();

	@Override
	public void populateLookupFields() throws Exception {

	}

}
