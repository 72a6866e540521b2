/*
 * Plain carrier for a negotiation's header values in public fields with no holders, so nothing is
 * created or validated on construction. populateLookupFields does nothing.
 */
package com.meldaria.model.entities.vo;

import com.meldaria.dao.client.vo.GenericVO;

import java.math.BigDecimal;
import java.sql.Timestamp;

public class NegociacaoVO
  implements GenericVO
{
  public BigDecimal numNegociacao;
  public String ambiente;
  public Timestamp datNegociacao;
  public Timestamp datValidade;
  public BigDecimal totalNegociado;
  public String memObservacao;
  public BigDecimal codCenCus;
  public String dscNatureza;
  public BigDecimal codNatureza;
  public BigDecimal codProjeto;
  public BigDecimal numContrato;

  /**
   * Holds one of the PEDIDO, CONTRATO or FAP codes below. The first two use the same values as
   * NegociacaoTipos.
   */
  public int tipo;

  public static final int PEDIDO = 0;
  public static final int CONTRATO = 1;
  public static final int FAP = 2;

  public void populateLookupFields()
    throws Exception
  {
  }
}
