/*
 * Value object of eleven field wrappers; the constructor assigns every one, replacing the null
 * initializers, and populateLookupFields fills nothing, so all values come from whoever fills the
 * wrappers.
 */
package com.meldaria.model.entities.vo;

import com.meldaria.dao.client.vo.BigDecimalFieldVO;
import com.meldaria.dao.client.vo.GenericVO;
import com.meldaria.dao.client.vo.StringFieldVO;
import com.meldaria.dao.client.vo.TimestampFieldVO;

public class CidadeVO implements GenericVO {

	/*
	 * Fields
	 */
	public BigDecimalFieldVO codcid = null;

	public BigDecimalFieldVO codreg = null;

	public BigDecimalFieldVO distancia = null;

	public BigDecimalFieldVO seqEntrega = null;

	/**
	 * uf is a numeric wrapper while siglauf holds text; each is set on its own, and nothing here
	 * keeps them consistent.
	 */
	public BigDecimalFieldVO uf = null;

	public StringFieldVO ddd = null;

	public StringFieldVO descricaoCorreio = null;

	public StringFieldVO nomecid = null;

	public StringFieldVO nomereg = null;

	public StringFieldVO siglauf = null;

	public TimestampFieldVO dtalter = null;

	/*
	 * Implementation
	 */

	/**
	 * Default constructor
	 */
	public CidadeVO() {

		// Each field must get its wrapper here; one left out stays null from its declaration.
		codcid = new BigDecimalFieldVO();
		uf = new BigDecimalFieldVO();
		nomecid = new StringFieldVO();
		siglauf = new StringFieldVO();
		ddd = new StringFieldVO();
		codreg = new BigDecimalFieldVO();
		distancia = new BigDecimalFieldVO();
		dtalter = new TimestampFieldVO();
		descricaoCorreio = new StringFieldVO();
		seqEntrega = new BigDecimalFieldVO();
		nomereg = new StringFieldVO();

	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.meldaria.dao.client.vo.GenericVO#populateLookupFields()
	 */
	@Override
	public void populateLookupFields() throws Exception {

	}

}
