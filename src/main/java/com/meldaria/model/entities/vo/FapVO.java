/*
 * Holds eleven public field wrappers under GenericVO: seven numeric, two text and two timestamp.
 * nuFap is built by its initializer and the other ten by the constructor, and populateLookupFields
 * is empty.
 */
package com.meldaria.model.entities.vo;

import com.meldaria.dao.client.vo.BigDecimalFieldVO;
import com.meldaria.dao.client.vo.GenericVO;
import com.meldaria.dao.client.vo.StringFieldVO;
import com.meldaria.dao.client.vo.TimestampFieldVO;

public class FapVO implements GenericVO {
	public BigDecimalFieldVO nuFap = new BigDecimalFieldVO();
	public BigDecimalFieldVO codMetod;
	public BigDecimalFieldVO nunota;
	public TimestampFieldVO dtneg;
	public TimestampFieldVO dtval;
	public StringFieldVO observacao;
	public BigDecimalFieldVO codproj;
	public BigDecimalFieldVO codnat;
	public StringFieldVO DescrNat;
	public BigDecimalFieldVO codparc;
	public BigDecimalFieldVO codcencus;
	
	/**
	 * Runs after nuFap's initializer and creates the ten remaining wrappers, so every field is
	 * non-null once the object exists; a new field must be initialized in one of these two places.
	 */
	public FapVO() {
		codMetod = new BigDecimalFieldVO();
		nunota = new BigDecimalFieldVO();
		dtneg = new TimestampFieldVO();
		dtval = new TimestampFieldVO();
		observacao = new StringFieldVO();
		codproj = new BigDecimalFieldVO();
		codnat = new BigDecimalFieldVO();
		DescrNat = new StringFieldVO();
		codparc = new BigDecimalFieldVO();
		codcencus = new BigDecimalFieldVO();
	}

	@Override
	public void populateLookupFields() throws Exception {
	}

}
