/*
 * Holds twenty-one field wrappers of three kinds (BigDecimalFieldVO, StringFieldVO,
 * TimestampFieldVO) as public mutable fields behind the GenericVO interface. Each field is
 * declared null and then replaced with a new wrapper by the constructor. Callers then read and
 * write the wrappers directly rather than through accessors.
 */
package com.meldaria.model.entities.vo;

import com.meldaria.dao.client.vo.BigDecimalFieldVO;
import com.meldaria.dao.client.vo.GenericVO;
import com.meldaria.dao.client.vo.StringFieldVO;
import com.meldaria.dao.client.vo.TimestampFieldVO;

public class ContatoVO implements GenericVO {
	
	public BigDecimalFieldVO codbai = null;
	public BigDecimalFieldVO codcid = null;
	public BigDecimalFieldVO codcontato = null;
	public BigDecimalFieldVO codend = null;
	public BigDecimalFieldVO codparc = null;
	public BigDecimalFieldVO prioridade = null;
	public BigDecimalFieldVO ramal = null;
	public StringFieldVO apelido = null;
	public StringFieldVO ativo = null;
	public StringFieldVO cargo = null;
	public StringFieldVO celular = null;
	public StringFieldVO cep = null;
	public StringFieldVO complemento = null;
	public StringFieldVO cpf = null;
	public StringFieldVO email = null;
	public StringFieldVO fax = null;
	public StringFieldVO nomecontato = null;
	public StringFieldVO numend = null;
	public StringFieldVO telefone = null;
	public TimestampFieldVO dtcad = null;
	public TimestampFieldVO dtnasc = null;

	/**
	 * Assigns every one of the twenty-one declared fields, so a new instance has no null field and
	 * code can call methods on any wrapper at once; a field added above without a line here would
	 * stay null.
	 */
	public ContatoVO() {
		this.codparc = new BigDecimalFieldVO();
		this.codcontato = new BigDecimalFieldVO();
		this.nomecontato = new StringFieldVO();	
		this.apelido = new StringFieldVO();
		this.cargo = new StringFieldVO();
		this.codend = new BigDecimalFieldVO();
		this.numend = new StringFieldVO();
		this.complemento = new StringFieldVO();
		this.codbai = new BigDecimalFieldVO();
		this.codcid= new BigDecimalFieldVO();
		this.cep = new StringFieldVO();
		this.telefone = new StringFieldVO();
		this.ramal = new BigDecimalFieldVO(); 
		this.fax = new StringFieldVO();
		this.email = new StringFieldVO();
		this.dtnasc = new TimestampFieldVO();
		this.cpf = new StringFieldVO();
		this.prioridade = new BigDecimalFieldVO();
		this.ativo =  new StringFieldVO();
		this.celular = new StringFieldVO();
		this.dtcad = new TimestampFieldVO();
	}

	/**
	 * The GenericVO hook is empty here, so calling it changes no field and throws nothing, even
	 * though the signature allows Exception.
	 */
	public void populateLookupFields() throws Exception {
	}
}
