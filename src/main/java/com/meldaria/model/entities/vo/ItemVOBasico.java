/*
 * Carries a reduced set of work-order item fields as typed holders, with no lookups or derived
 * values. nuFap and numEtapa are created at their declarations and every other holder in the
 * constructor, so no holder is null once construction ends. Unlike ItemVO, no holder is marked
 * comparable, and populateLookupFields does nothing.
 */
package com.meldaria.model.entities.vo;

import com.meldaria.dao.client.vo.BigDecimalFieldVO;
import com.meldaria.dao.client.vo.GenericVO;
import com.meldaria.dao.client.vo.StringFieldVO;
import com.meldaria.dao.client.vo.TimestampFieldVO;

public class ItemVOBasico
  implements GenericVO
{
  public BigDecimalFieldVO codUsuResp;
  public BigDecimalFieldVO nuFap = new BigDecimalFieldVO();
  public BigDecimalFieldVO numEtapa = new BigDecimalFieldVO();
  public BigDecimalFieldVO numos;
  public BigDecimalFieldVO numitem;
  public BigDecimalFieldVO codserv;
  public TimestampFieldVO dhprevista;
  public TimestampFieldVO dhentrada;
  public TimestampFieldVO dhprevistaOS;
  public BigDecimalFieldVO codusu;
  public BigDecimalFieldVO codUsuRem;
  public BigDecimalFieldVO codSit;
  public TimestampFieldVO inicexec;
  public StringFieldVO situacao;
  public BigDecimalFieldVO codprod;
  public BigDecimalFieldVO hrinicial;
  public BigDecimalFieldVO hrfinal;
  public BigDecimalFieldVO prioridade;
  public BigDecimalFieldVO tempgasto;
  public BigDecimalFieldVO intervalo;
  public BigDecimalFieldVO grupoExecutante;
  public BigDecimalFieldVO grupoAtendente;
  public BigDecimalFieldVO grupoResponsavel;
  public BigDecimalFieldVO codatend;
  public TimestampFieldVO dhchamada;
  public StringFieldVO descricao;
  public BigDecimalFieldVO codparc;

  /**
   * Field initializers for nuFap and numEtapa run before this body, so together they leave all
   * twenty-seven holders created.
   */
  public ItemVOBasico()
  {
    this.numos = new BigDecimalFieldVO();
    this.numitem = new BigDecimalFieldVO();
    this.codserv = new BigDecimalFieldVO();
    this.dhprevista = new TimestampFieldVO();
    this.dhentrada = new TimestampFieldVO();
    this.dhprevistaOS = new TimestampFieldVO();
    this.codusu = new BigDecimalFieldVO();
    this.codUsuRem = new BigDecimalFieldVO();
    this.codSit = new BigDecimalFieldVO();
    this.inicexec = new TimestampFieldVO();
    this.situacao = new StringFieldVO();
    this.codprod = new BigDecimalFieldVO();
    this.hrinicial = new BigDecimalFieldVO();
    this.hrfinal = new BigDecimalFieldVO();
    this.prioridade = new BigDecimalFieldVO();
    this.tempgasto = new BigDecimalFieldVO();
    this.intervalo = new BigDecimalFieldVO();
    this.grupoAtendente = new BigDecimalFieldVO();
    this.grupoExecutante = new BigDecimalFieldVO();
    this.grupoResponsavel = new BigDecimalFieldVO();
    this.codatend = new BigDecimalFieldVO();
    this.codUsuResp = new BigDecimalFieldVO();
    this.dhchamada = new TimestampFieldVO();
    this.descricao = new StringFieldVO();
    this.codparc = new BigDecimalFieldVO();
  }

  /**
   * Intentionally empty: this object has no lookup fields to resolve.
   */
  public void populateLookupFields()
    throws Exception
  {
  }
}
