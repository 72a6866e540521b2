/*
 * Holds nineteen public field wrappers under the GenericVO interface: twelve numeric, five text
 * and two timestamp. Each is declared null and then created in the constructor, so a new instance
 * is fully populated with wrapper objects whose contents callers set and read directly.
 */
package com.meldaria.model.entities.vo;

import com.meldaria.dao.client.vo.BigDecimalFieldVO;
import com.meldaria.dao.client.vo.GenericVO;
import com.meldaria.dao.client.vo.StringFieldVO;
import com.meldaria.dao.client.vo.TimestampFieldVO;

public class ContratoVO implements GenericVO {
	public BigDecimalFieldVO codcontato = null;
	public BigDecimalFieldVO codemp = null;
	public BigDecimalFieldVO codimplant = null;
	public BigDecimalFieldVO codmonsankhya = null;
	public BigDecimalFieldVO codnat = null;
	public BigDecimalFieldVO codparc = null;
	public BigDecimalFieldVO codparcsec = null;
	public BigDecimalFieldVO codproj = null;
	public BigDecimalFieldVO codusu = null;
	public BigDecimalFieldVO freqvisitas = null;
	public BigDecimalFieldVO numcontrato = null;
	public BigDecimalFieldVO codcencus = null;
	public StringFieldVO DescrNat = null;
	public StringFieldVO ambiente = null;
	public StringFieldVO ativo = null;
	public StringFieldVO observacoes = null;
	public StringFieldVO tipocontrato = null;
	public TimestampFieldVO dtbasereaj = null;
	public TimestampFieldVO dtcontrato = null;
	
	
	/**
	 * Creates all nineteen wrappers in an order unrelated to the declarations; the order has no
	 * effect because each assignment is independent, but a new field needs its own line here or it
	 * stays null.
	 */
	public ContratoVO() {
		numcontrato = new BigDecimalFieldVO();
		dtcontrato = new TimestampFieldVO();
		codemp = new BigDecimalFieldVO();
		codparc = new BigDecimalFieldVO();
		codparcsec = new BigDecimalFieldVO();
		codcontato = new BigDecimalFieldVO();
		codimplant = new BigDecimalFieldVO();
		codusu = new BigDecimalFieldVO();
		codnat = new BigDecimalFieldVO();
		codcencus = new BigDecimalFieldVO();
		DescrNat = new StringFieldVO();
		codmonsankhya = new BigDecimalFieldVO();
		observacoes = new StringFieldVO();
		tipocontrato = new StringFieldVO();
		ativo = new StringFieldVO();
		codproj = new BigDecimalFieldVO();
		freqvisitas = new BigDecimalFieldVO();
		dtbasereaj = new TimestampFieldVO();
		ambiente = new StringFieldVO();		
	}
	
	/**
	 * Empty override: no field is derived or looked up, so the call is a no-op for this type.
	 */
	@Override
	public void populateLookupFields() throws Exception {
	}

}
