/*
 * Value object holding two decimal wrappers and one text wrapper, all created in the constructor
 * so none starts null; the lookup hook is empty.
 */
package com.meldaria.model.entities.vo;

import com.meldaria.dao.client.vo.BigDecimalFieldVO;
import com.meldaria.dao.client.vo.GenericVO;
import com.meldaria.dao.client.vo.StringFieldVO;

public class SerieProdutoContratoVO implements GenericVO
{
	
  public BigDecimalFieldVO numContrato;
  public BigDecimalFieldVO codProd;
  public StringFieldVO serie;

  public SerieProdutoContratoVO()
  {
    numContrato = new BigDecimalFieldVO();
    codProd = new BigDecimalFieldVO();
    serie = new StringFieldVO();
  }

  public void populateLookupFields()  throws Exception
  {
  }
}
