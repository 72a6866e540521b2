/*
 * Parameter record as a value object with eight public field wrappers of text, timestamp and
 * decimal types. The constructor gives each field a new instance, so none is null afterwards.
 */
package com.meldaria.model.entities.vo;

import com.meldaria.dao.client.vo.BigDecimalFieldVO;
import com.meldaria.dao.client.vo.GenericVO;
import com.meldaria.dao.client.vo.StringFieldVO;
import com.meldaria.dao.client.vo.TimestampFieldVO;

public class ParametroVO implements GenericVO
{
  public StringFieldVO chave;
  public StringFieldVO logico;
  public StringFieldVO texto;
  public StringFieldVO tipo;
  public TimestampFieldVO data;
  public BigDecimalFieldVO codusu;
  public BigDecimalFieldVO inteiro;
  public BigDecimalFieldVO numdec;

  public ParametroVO()
  {
    this.chave = null;
    this.codusu = null;
    this.inteiro = null;
    this.numdec = null;
    // Each wrapper is its own instance, so two ParametroVO objects never share field state.
    this.chave = new StringFieldVO( );
    this.codusu = new BigDecimalFieldVO( );
    this.tipo = new StringFieldVO( );
    this.logico = new StringFieldVO( );
    this.inteiro = new BigDecimalFieldVO( );
    this.numdec = new BigDecimalFieldVO( );
    this.data = new TimestampFieldVO( );
    this.texto = new StringFieldVO( );
  }
  /**
   * The GenericVO hook has no work here and returns at once.
   */
  public void populateLookupFields()
    throws Exception
  {
  }
}
