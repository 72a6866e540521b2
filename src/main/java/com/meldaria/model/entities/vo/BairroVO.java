/*
 * Two-field value object whose constructor replaces both null initializers with empty wrappers;
 * populateLookupFields fills nothing.
 */
package com.meldaria.model.entities.vo;

import com.meldaria.dao.client.vo.BigDecimalFieldVO;
import com.meldaria.dao.client.vo.GenericVO;
import com.meldaria.dao.client.vo.StringFieldVO;

public class BairroVO implements GenericVO {

	public BigDecimalFieldVO codbai = null;

	public StringFieldVO nomebai = null;

	/*
	 * Implementation
	 */

	/**
	 * Default constructor
	 */
	public BairroVO() {
		// Field references are never null once construction finishes.
		codbai = new BigDecimalFieldVO();
		nomebai = new StringFieldVO();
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
