/*
 * Summary with int fields that default to 0, a description, and a detail collection left null
 * until assigned.
 */
package com.meldaria.model.entities.vo;

import com.meldaria.dao.client.vo.GenericVO;

import java.util.Collection;

public class ResumoPedidoVO implements GenericVO
{

  public String descProduto;
  public int codProduto;
  public int saldo;
  public int totalNegociado;
  public int totalExecutado;
  public Collection detalhes;

  public void populateLookupFields()  throws Exception
  {
  }

}
