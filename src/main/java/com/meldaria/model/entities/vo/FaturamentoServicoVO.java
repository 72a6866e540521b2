/*
 * Holds four public wrappers, three numeric (numos, numitem, nunota) and one text (origem), all
 * created in the constructor so none is null afterwards. The populateLookupFields override is
 * empty and has no effect.
 */
package com.meldaria.model.entities.vo;

import com.meldaria.dao.client.vo.BigDecimalFieldVO;
import com.meldaria.dao.client.vo.GenericVO;
import com.meldaria.dao.client.vo.StringFieldVO;

public class FaturamentoServicoVO implements GenericVO {
	public BigDecimalFieldVO numitem = null;
	public BigDecimalFieldVO numos = null;
	public BigDecimalFieldVO nunota = null;
	public StringFieldVO origem = null;	
	public FaturamentoServicoVO() {	
		this.numos = new BigDecimalFieldVO();
		this.numitem = new BigDecimalFieldVO();
		this.nunota = new BigDecimalFieldVO();
		this.origem = new StringFieldVO();
	}

	 @Override
	  public void populateLookupFields() throws Exception
	  {
	  }

}
