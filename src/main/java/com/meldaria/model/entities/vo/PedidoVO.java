/*
 * Order header as a value object with 30 public field wrappers of decimal, timestamp and text
 * types. The constructor gives every field its own new wrapper, so none is null after construction
 * and instances never share one. Callers then read and write through the wrappers directly.
 */
package com.meldaria.model.entities.vo;

import com.meldaria.dao.client.vo.BigDecimalFieldVO;
import com.meldaria.dao.client.vo.GenericVO;
import com.meldaria.dao.client.vo.StringFieldVO;
import com.meldaria.dao.client.vo.TimestampFieldVO;

public class PedidoVO implements GenericVO
{
  public BigDecimalFieldVO nunota;
  /**
   * nunota and numNota differ only in one letter and in case, but they are separate fields; check
   * which one a caller means before changing either.
   */
  public BigDecimalFieldVO numNota;
  public TimestampFieldVO dtneg;
  public TimestampFieldVO dtval;
  public TimestampFieldVO dtmov;
  /**
   * hrmov is a decimal wrapper while dtmov is a timestamp, so the two carry different value types
   * even though they sit side by side.
   */
  public BigDecimalFieldVO hrmov;
  public StringFieldVO observacao;
  public BigDecimalFieldVO codproj;
  public BigDecimalFieldVO codprod;
  public BigDecimalFieldVO codnat;
  /**
   * Java names are case-sensitive, so DescrNat must be spelled with its capital D wherever it is
   * named.
   */
  public StringFieldVO DescrNat;
  public BigDecimalFieldVO codparc;
  public BigDecimalFieldVO codTipOper;
  public BigDecimalFieldVO numContrato;
  public StringFieldVO pendente;
  public BigDecimalFieldVO codemp;
  public BigDecimalFieldVO codCenCus;
  public StringFieldVO serieNota;
  public StringFieldVO grupoTop;
  public BigDecimalFieldVO codEmpNegoc;
  public StringFieldVO tipMov;
  public BigDecimalFieldVO codTipVenda;
  public BigDecimalFieldVO codVend;
  public TimestampFieldVO dhTipOper;
  public TimestampFieldVO dhTipVenda;
  public StringFieldVO statusNota;
  public StringFieldVO issRetido;
  public BigDecimalFieldVO codUsu;
  public TimestampFieldVO dtAlter;
  public BigDecimalFieldVO vlrNota;

  public PedidoVO() 
  {
    this.nunota = null;
    this.hrmov = null;
    this.dtneg = null;
    this.dtval = null;
    this.dtmov = null;
    this.observacao = null;
    this.codproj = null;
    this.codprod = null;
    this.codnat = null;
    this.DescrNat = null;
    this.codparc = null;
    this.codTipOper = null;
    this.numContrato = null;
    this.pendente = null;
    this.codemp = null;
    this.codCenCus = null;
    this.serieNota = null;
    this.grupoTop = null;
    this.codEmpNegoc = null;
    this.tipMov = null;
    this.codTipVenda = null;
    this.codVend = null;
    this.dhTipOper = null;
    this.dhTipVenda = null;
    this.statusNota = null;
    this.issRetido = null;
    this.codUsu = null;
    this.dtAlter = null;
    this.vlrNota = null;

    // Every one of the 30 fields is created here, numNota included; a field added to the class
    // must also be added to this list or it stays null.
    this.nunota = new BigDecimalFieldVO( );
    this.numNota = new BigDecimalFieldVO();
    this.hrmov = new BigDecimalFieldVO();
    this.dtneg = new TimestampFieldVO( );
    this.dtval = new TimestampFieldVO( );
    this.dtmov = new TimestampFieldVO( );
    this.observacao = new StringFieldVO( );
    this.codproj = new BigDecimalFieldVO( );
    this.codprod = new BigDecimalFieldVO( );
    this.codnat = new BigDecimalFieldVO( );
    this.DescrNat = new StringFieldVO( );
    this.codparc = new BigDecimalFieldVO( );
    this.codTipOper = new BigDecimalFieldVO( );
    this.numContrato = new BigDecimalFieldVO( );
    this.pendente = new StringFieldVO( );
    this.codemp = new BigDecimalFieldVO();

    this.codCenCus = new BigDecimalFieldVO( );
    this.serieNota = new StringFieldVO( );
    this.grupoTop = new StringFieldVO( );
    this.codEmpNegoc = new BigDecimalFieldVO();

    this.tipMov = new StringFieldVO( );
    this.codTipVenda = new BigDecimalFieldVO( );
    this.codVend = new BigDecimalFieldVO( );
    this.dhTipOper = new TimestampFieldVO( );
    this.dhTipVenda = new TimestampFieldVO(  );
    this.statusNota = new  StringFieldVO( );
    this.issRetido = new StringFieldVO( );
    this.codUsu = new BigDecimalFieldVO();
    this.dtAlter = new TimestampFieldVO(  );
    this.vlrNota = new BigDecimalFieldVO();
  }

  /**
   * No lookup is done for orders; the hook returns at once.
   */
  public void populateLookupFields()  throws Exception
  {
  }

}
