/*
 * Integer codes for two negotiation kinds, PEDIDO as 0 and CONTRATO as 1.
 */
package com.meldaria.model.entities.vo;

public abstract interface NegociacaoTipos
{
  public static final int PEDIDO = 0;
  public static final int CONTRATO = 1;
}
