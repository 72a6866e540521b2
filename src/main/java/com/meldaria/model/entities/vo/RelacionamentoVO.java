/*
 * Value object with fourteen field wrappers, all created in the constructor, plus five plain
 * String fields that stay null until a caller fills them. The lookup hook does nothing, so this
 * class never fills those strings itself.
 */
package com.meldaria.model.entities.vo;

import com.meldaria.dao.client.vo.BigDecimalFieldVO;
import com.meldaria.dao.client.vo.BooleanFieldVO;
import com.meldaria.dao.client.vo.GenericVO;
import com.meldaria.dao.client.vo.StringFieldVO;
import com.meldaria.dao.client.vo.TimestampFieldVO;

public class RelacionamentoVO implements GenericVO
{
  public  BigDecimalFieldVO codparc;
  public  BigDecimalFieldVO codhist;
  public  BigDecimalFieldVO codcontato;
  /**
   * pendente is the only field in this class held in a BooleanFieldVO.
   */
  public  BooleanFieldVO pendente;
  public  TimestampFieldVO dhproxcham;
  public  TimestampFieldVO dhchamada;
  public  StringFieldVO tipcham;
  public  StringFieldVO comentarios;
  public  BigDecimalFieldVO codusu;
  public  BigDecimalFieldVO nurel;
  public BigDecimalFieldVO codatendente;
  public BigDecimalFieldVO grupoAtendente;
  public BigDecimalFieldVO grupoExecutante;
  public BigDecimalFieldVO numOs;

  /**
   * These plain strings are not wrappers and the constructor leaves them null, so readers must
   * check for null.
   */
  public String nomParceiro;
  public String nomAtendente;
  public String nomExecutante;
  public String dscHistorico;
  public String nomContato;

  /**
   * Every wrapper field gets a new instance here; a wrapper field added to the class but not here
   * stays null.
   */
  public RelacionamentoVO()
  {
    this.codparc = new BigDecimalFieldVO();
    this.dhchamada = new TimestampFieldVO();
    this.tipcham = new StringFieldVO();
    this.codcontato = new BigDecimalFieldVO();
    this.codhist = new BigDecimalFieldVO();
    this.comentarios = new StringFieldVO();
    this.dhproxcham = new TimestampFieldVO();
    this.pendente = new BooleanFieldVO();
    this.codusu = new BigDecimalFieldVO();
    this.nurel = new BigDecimalFieldVO();
    this.codatendente = new BigDecimalFieldVO();
    this.grupoAtendente =  new BigDecimalFieldVO();
    this.grupoExecutante =  new BigDecimalFieldVO();
    this.numOs =  new BigDecimalFieldVO();

  }

  public void populateLookupFields()  throws Exception
  {
  }
}
