/*
 * A four-field user object holding only group, code, nomeUsu and the interno flag. codUsu and
 * nomeUsu are created at declaration and the other two in the constructor, so no field is null
 * after construction.
 */
package com.meldaria.model.entities.vo;

import com.meldaria.dao.client.vo.BigDecimalFieldVO;
import com.meldaria.dao.client.vo.GenericVO;
import com.meldaria.dao.client.vo.StringFieldVO;

public class UsuarioVOBasico
  implements GenericVO
{
  public BigDecimalFieldVO codGrupo;
  public BigDecimalFieldVO codUsu = new BigDecimalFieldVO();
  public StringFieldVO     interno;
  public StringFieldVO     nomeUsu = new StringFieldVO();
  
  public UsuarioVOBasico()
  {
    this.interno      = new StringFieldVO();
    this.codGrupo     = new BigDecimalFieldVO();
  }
  
  public void populateLookupFields()
    throws Exception
  {
  }
}
