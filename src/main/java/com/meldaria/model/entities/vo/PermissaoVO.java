/*
 * Permission entry as a value object with one text wrapper and three decimal wrappers, each given
 * a new instance in the constructor so none starts null.
 */
package com.meldaria.model.entities.vo;

import com.meldaria.dao.client.vo.BigDecimalFieldVO;
import com.meldaria.dao.client.vo.GenericVO;
import com.meldaria.dao.client.vo.StringFieldVO;

public class PermissaoVO implements GenericVO
{
  public StringFieldVO permissao;
  public BigDecimalFieldVO codgrupo;
  public BigDecimalFieldVO codusu;
  public BigDecimalFieldVO tipoacesso;

  public PermissaoVO()
  {
    this.codgrupo = null;
    this.permissao = null;
    this.codusu = null;
    this.tipoacesso = null;

    this.codgrupo = new BigDecimalFieldVO( );
    this.permissao = new StringFieldVO( );
    this.codusu = new BigDecimalFieldVO( );
    this.tipoacesso = new BigDecimalFieldVO( );
  }
  /**
   * The GenericVO hook has nothing to fill here.
   */
  public void populateLookupFields()
    throws Exception
  {
  }
}
