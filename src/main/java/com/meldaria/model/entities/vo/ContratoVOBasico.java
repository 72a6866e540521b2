/*
 * Holds sixteen public field wrappers, all created by the constructor so none stays null, behind
 * GenericVO with an empty populateLookupFields. Compared with ContratoVO it drops codcontato,
 * codemp, codimplant, codusu and tipocontrato and adds duracao and dtTermino.
 */
package com.meldaria.model.entities.vo;

import com.meldaria.dao.client.vo.BigDecimalFieldVO;
import com.meldaria.dao.client.vo.GenericVO;
import com.meldaria.dao.client.vo.StringFieldVO;
import com.meldaria.dao.client.vo.TimestampFieldVO;

public class ContratoVOBasico implements GenericVO {
	/**
	 * Spelled codCenCus here but codcencus in ContratoVO and FapVO; Java names are case-sensitive,
	 * so code that copies or reads fields by name across these types must handle the two spellings
	 * separately.
	 */
	public BigDecimalFieldVO codCenCus = null;
	public BigDecimalFieldVO codmonsankhya = null;
	public BigDecimalFieldVO codnat = null;
	public BigDecimalFieldVO codparc = null;
	public BigDecimalFieldVO codparcsec = null;
	public BigDecimalFieldVO codproj = null;
	public BigDecimalFieldVO duracao = null;
	public BigDecimalFieldVO freqvisitas = null;
	public BigDecimalFieldVO numcontrato = null;
	public StringFieldVO DescrNat = null;
	public StringFieldVO ambiente = null;
	public StringFieldVO ativo = null;
	public StringFieldVO observacoes = null;
	public TimestampFieldVO dtTermino = null;
	public TimestampFieldVO dtbasereaj = null;
	public TimestampFieldVO dtcontrato = null;
	
	
	/**
	 * Assigns every one of the sixteen declared wrappers; leaving one out would leave that field
	 * null.
	 */
	public ContratoVOBasico() {
		numcontrato = new BigDecimalFieldVO();
		codCenCus = new BigDecimalFieldVO();
		dtcontrato = new TimestampFieldVO();
		codnat = new BigDecimalFieldVO();
		DescrNat = new StringFieldVO();
		observacoes= new StringFieldVO();
		codproj = new BigDecimalFieldVO();
		dtbasereaj = new TimestampFieldVO();
		freqvisitas = new BigDecimalFieldVO();
		codmonsankhya = new BigDecimalFieldVO();
		ambiente = new StringFieldVO();
		codparc = new BigDecimalFieldVO();
		codparcsec = new BigDecimalFieldVO();
		ativo = new StringFieldVO();	
		duracao = new BigDecimalFieldVO();
		dtTermino = new TimestampFieldVO();
	}
	
	@Override
	public void populateLookupFields() throws Exception {
	}
}
