/*
 * Partner record as a value object with 29 public field wrappers, six decimal and the rest text,
 * which callers read and write directly. The constructor fills every field with a new wrapper, so
 * code can call into any field without a null check and no two instances share a wrapper. The
 * lookup hook does nothing, so every value comes only from whoever fills the wrappers.
 */
package com.meldaria.model.entities.vo;

import com.meldaria.dao.client.vo.BigDecimalFieldVO;
import com.meldaria.dao.client.vo.GenericVO;
import com.meldaria.dao.client.vo.StringFieldVO;

public class ParceiroVO implements GenericVO
{
  /**
   * Fields are public with no accessors, so any caller can also replace a wrapper outright,
   * including with null.
   */
  public BigDecimalFieldVO codparc;
  public BigDecimalFieldVO codvend;
  public StringFieldVO nomeparc;
  public StringFieldVO razaosocial;
  public StringFieldVO tippessoa;
  public StringFieldVO numend;
  public StringFieldVO telefone;
  public StringFieldVO fax;
  public StringFieldVO email;
  public StringFieldVO identinscestad;
  public StringFieldVO cgc_cpf;
  /**
   * Fields such as bloquear, cliente and ativo are StringFieldVO, not BooleanFieldVO, so their
   * values come back as strings and must be compared as text.
   */
  public StringFieldVO bloquear;
  public StringFieldVO motBloq;
  public BigDecimalFieldVO prazopag;
  public BigDecimalFieldVO tolerinadimp;
  public StringFieldVO cliente;
  public StringFieldVO fornecedor;
  public StringFieldVO transportadora;
  public StringFieldVO vendedor;
  public BigDecimalFieldVO codtipparc;
  public StringFieldVO situacao;
  public StringFieldVO ativo;
  public StringFieldVO nomeend;
  public StringFieldVO nomecid;
  public StringFieldVO exigepedido;
  public BigDecimalFieldVO codbai;
  public StringFieldVO estado;
  public StringFieldVO retemIss;
  public StringFieldVO complemento;

  public ParceiroVO()
  {
    this.codparc = null;
    this.codvend = null;
    this.nomeparc = null;
    this.razaosocial = null;
    this.tippessoa = null;
    this.numend = null;
    this.telefone = null;
    this.fax = null;
    this.email = null;
    this.identinscestad = null;
    this.cgc_cpf = null;
    this.bloquear = null;
    this.motBloq = null;
    this.prazopag = null;
    this.tolerinadimp = null;
    this.cliente = null;
    this.fornecedor = null;
    this.transportadora = null;
    this.vendedor = null;
    this.codtipparc = null;
    this.situacao = null;
    this.ativo = null;
    this.nomeend = null;
    this.nomecid = null;
    this.exigepedido = null;
    this.codbai = null;
    this.estado = null;
    this.retemIss = null;
    this.complemento = null;

    // This pass decides the starting state: after it, each of the 29 fields holds a fresh wrapper.
    // A field added to the class but left out here stays null.
    this.codparc = new BigDecimalFieldVO( );
    this.codvend = new BigDecimalFieldVO( );
    this.nomeparc = new StringFieldVO( );
    this.razaosocial = new StringFieldVO( );
    this.tippessoa = new StringFieldVO( );
    this.numend = new StringFieldVO( );
    this.telefone = new StringFieldVO( );
    this.fax = new StringFieldVO( );
    this.email = new StringFieldVO( );
    this.identinscestad = new StringFieldVO( );
    this.cgc_cpf = new StringFieldVO( );
    this.bloquear = new StringFieldVO( );
    this.motBloq = new StringFieldVO( );
    this.prazopag = new BigDecimalFieldVO( );
    this.tolerinadimp = new BigDecimalFieldVO( );
    this.cliente = new StringFieldVO( );
    this.fornecedor = new StringFieldVO( );
    this.transportadora = new StringFieldVO( );
    this.vendedor = new StringFieldVO( );
    this.codtipparc = new BigDecimalFieldVO( );
    this.situacao = new StringFieldVO( );
    this.ativo = new StringFieldVO( );
    this.nomeend = new StringFieldVO( );
    this.nomecid = new StringFieldVO( );
    this.exigepedido = new StringFieldVO( );
    this.codbai = new BigDecimalFieldVO( );
    this.estado = new StringFieldVO( );
    this.retemIss = new StringFieldVO( );
    this.complemento = new StringFieldVO( );
  }
  /**
   * Nothing is looked up for partners; the GenericVO hook returns at once.
   */
  public void populateLookupFields()
    throws Exception
  {
  }
}
