/*
 * Unlike the wrapper-based value objects, this one holds raw BigDecimal, Timestamp and String
 * fields that start null; the lookup hook does nothing.
 */
package com.meldaria.model.entities.vo;

import com.meldaria.dao.client.vo.GenericVO;

import java.math.BigDecimal;
import java.sql.Timestamp;

public class PedidoFapVO implements GenericVO
{
  public BigDecimal nuNota;
  public Timestamp dtNeg;
  public String observacao;
  public BigDecimal saldoDisp;
  public Timestamp dtVal;

  public void populateLookupFields() throws Exception
  {

  }
}
