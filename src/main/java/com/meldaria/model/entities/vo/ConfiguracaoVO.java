/*
 * Three-field value object whose constructor creates every wrapper, overriding the null
 * initializers; populateLookupFields fills nothing.
 */
package com.meldaria.model.entities.vo;

import com.meldaria.dao.client.vo.BigDecimalFieldVO;
import com.meldaria.dao.client.vo.GenericVO;
import com.meldaria.dao.client.vo.StringFieldVO;

public class ConfiguracaoVO implements GenericVO {

	/*
	 * Fields
	 */
	public BigDecimalFieldVO codusu = null;

	public StringFieldVO conf = null;

	public StringFieldVO form = null;

	/**
	 * Default constructor
	 */
	public ConfiguracaoVO() {

		// Assignment order does not matter; each field just needs its own fresh wrapper.
		form = new StringFieldVO();
		codusu = new BigDecimalFieldVO();
		conf = new StringFieldVO();

	}

	@Override
	public void populateLookupFields() throws Exception {

	}

}
