/*
 * Holds a location's code and description in two typed holders created by the constructor.
 * populateLookupFields does nothing.
 */
package com.meldaria.model.entities.vo;

import com.meldaria.dao.client.vo.BigDecimalFieldVO;
import com.meldaria.dao.client.vo.GenericVO;
import com.meldaria.dao.client.vo.StringFieldVO;

public class LocalVO
  implements GenericVO
{
  public BigDecimalFieldVO codlocal;
  public StringFieldVO descrlocal;

  public LocalVO()
  {
    // These nulls are overwritten immediately below, so both fields always end up as fresh
    // holders.
    this.codlocal = null;
    this.descrlocal = null;

    this.codlocal = new BigDecimalFieldVO();
    this.descrlocal = new StringFieldVO();
  }

  public void populateLookupFields()
    throws Exception
  {
  }
}
