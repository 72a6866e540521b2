/*
 * Flat carrier for one executed work-order item: plain values rather than field holders, so every
 * field starts null until a caller sets it. populateLookupFields does nothing.
 */
package com.meldaria.model.entities.vo;

import com.meldaria.dao.client.vo.GenericVO;

import java.math.BigDecimal;
import java.sql.Timestamp;

public class OSExecutadaVO
  implements GenericVO
{
  public BigDecimal numOS;
  public BigDecimal numItem;
  public BigDecimal codServico;
  public String descServico;
  public BigDecimal hrInicial;
  public BigDecimal hrFinal;
  public BigDecimal tempgasto;
  public BigDecimal intervalo;
  public Timestamp inicExec;
  public String situacao;
  public String descrProd;
  public BigDecimal codParc;
  public String nomeParc;

  /**
   * Creates nothing, so every field is null after construction.
   */
  public OSExecutadaVO()
  {
  }

  public void populateLookupFields()
    throws Exception
  {
  }
}
