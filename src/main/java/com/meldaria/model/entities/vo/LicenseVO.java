/*
 * Plain carrier for one license row held in public fields with no holders. The ints default to 0
 * and the other fields to null, and populateLookupFields does nothing.
 */
package com.meldaria.model.entities.vo;

import com.meldaria.dao.client.vo.GenericVO;

import java.math.BigDecimal;
import java.sql.Timestamp;

public class LicenseVO
  implements GenericVO
{
  public BigDecimal numContrato;
  public String descProduto;
  public String group;
  public String situacao;
  public Timestamp expires;
  public int licensas;
  public int codProduto;

  public void populateLookupFields()
    throws Exception
  {
  }
}
