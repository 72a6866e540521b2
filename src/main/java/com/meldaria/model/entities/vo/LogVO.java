/*
 * Holds one log entry: user code, description, event time and computer, each in a typed holder
 * created by the constructor. populateLookupFields does nothing.
 */
package com.meldaria.model.entities.vo;

import com.meldaria.dao.client.vo.BigDecimalFieldVO;
import com.meldaria.dao.client.vo.GenericVO;
import com.meldaria.dao.client.vo.StringFieldVO;
import com.meldaria.dao.client.vo.TimestampFieldVO;

public class LogVO
  implements GenericVO
{
  public BigDecimalFieldVO codusu;
  public StringFieldVO descricao;
  public TimestampFieldVO dhevento;
  public StringFieldVO computador;

  public LogVO()
  {
    // These nulls are replaced right after. computador is not nulled first, but it is still
    // created below, so all four holders exist after construction.
    this.codusu = null;
    this.descricao = null;
    this.dhevento = null;

    this.descricao = new StringFieldVO();
    this.codusu = new BigDecimalFieldVO();
    this.dhevento = new TimestampFieldVO();
    this.computador = new StringFieldVO();
  }

  public void populateLookupFields()
    throws Exception
  {
  }
}
