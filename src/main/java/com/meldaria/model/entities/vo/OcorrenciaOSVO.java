/*
 * Holds an occurrence code and description in two typed holders. populateLookupFields does
 * nothing.
 */
package com.meldaria.model.entities.vo;

import com.meldaria.dao.client.vo.BigDecimalFieldVO;
import com.meldaria.dao.client.vo.GenericVO;
import com.meldaria.dao.client.vo.StringFieldVO;

public class OcorrenciaOSVO
  implements GenericVO
{
  public BigDecimalFieldVO codocoros;
  public StringFieldVO descrocoros;

  /**
   * Both holders are created here, so their getData calls are safe from a null holder.
   */
  public OcorrenciaOSVO()
  {
    this.codocoros = new BigDecimalFieldVO();
    this.descrocoros = new StringFieldVO();
  }

  public void populateLookupFields()
    throws Exception
  {
  }
}
