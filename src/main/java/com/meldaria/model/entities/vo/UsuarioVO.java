/*
 * Holds a user's settings as public GenericVO fields, each wrapped in a typed field object
 * (BigDecimalFieldVO, StringFieldVO or TimestampFieldVO). It has no logic beyond construction. It
 * is built so that none of its fifteen fields is null, which lets callers set or read a field's
 * wrapper without a null check.
 */
package com.meldaria.model.entities.vo;

import com.meldaria.dao.client.vo.BigDecimalFieldVO;
import com.meldaria.dao.client.vo.GenericVO;
import com.meldaria.dao.client.vo.StringFieldVO;
import com.meldaria.dao.client.vo.TimestampFieldVO;

public class UsuarioVO
  implements GenericVO
{
  public BigDecimalFieldVO codEmp;
  public BigDecimalFieldVO codGrupo;
  public BigDecimalFieldVO codParc;
  /**
   * codUsu, nomeUsu and dtLimAcesso are created here at declaration and the rest in the
   * constructor; field initializers run first, so all are set once construction ends.
   */
  public BigDecimalFieldVO codUsu = new BigDecimalFieldVO();
  public BigDecimalFieldVO codCenCusPad;
  public BigDecimalFieldVO portaSmtp;
  public StringFieldVO email;
  public StringFieldVO interno;
  public StringFieldVO nomeUsu = new StringFieldVO();

  public StringFieldVO senhaSmtp;
  public StringFieldVO servidorSmtp;
  public StringFieldVO tipoSmtp;
  public StringFieldVO usuarioSmtp;

  public TimestampFieldVO dtLimAcesso = new TimestampFieldVO(); 
  public TimestampFieldVO dtUltimaSenha;
  
  public UsuarioVO()
  {
    this.codEmp       = new BigDecimalFieldVO();
    this.interno      = new StringFieldVO();
    this.codGrupo     = new BigDecimalFieldVO();
    this.codParc      = new BigDecimalFieldVO();
    this.codCenCusPad = new BigDecimalFieldVO();
    this.portaSmtp    = new BigDecimalFieldVO();
    this.email        = new StringFieldVO();

    this.servidorSmtp  = new StringFieldVO();
    this.usuarioSmtp  =  new StringFieldVO();
    this.senhaSmtp     = new StringFieldVO();
    this.tipoSmtp      = new StringFieldVO();

    this.dtUltimaSenha = new TimestampFieldVO();
  }
  
  /**
   * Left empty, so calling it changes no field and no lookup data is loaded.
   */
  public void populateLookupFields()
    throws Exception
  {
  }
}
