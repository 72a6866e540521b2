/*
 * Search result holder with field names, rows and a column-info map, all null until set. The
 * getters return the stored objects themselves, and rows and column info can be set only from this
 * package or from subclasses.
 */
package com.meldaria.model.entities.vo;

import com.meldaria.dao.client.vo.GenericVO;

import java.util.Collection;
import java.util.Map;

public class PesquisaVO implements GenericVO
{
  private Collection linha;
  private Map columnInfo;
  private String[] campo;

  public PesquisaVO()
  {
  }

  public void setCampo(String[] campo)
  {
    this.campo = campo;
  }

  public String[] getCampo()
  {
    return( this.campo );
  }

  public Map getColumnInfo()
  {
    return( this.columnInfo );
  }

  public Collection getLinha()
  {
    return( this.linha );
  }

  public void populateLookupFields() throws Exception
  {
  }

  protected void setColumnInfo(Map columnInfo)
  {
    this.columnInfo = columnInfo;
  }

  protected void setLinha(Collection linha)
  {
    this.linha = linha;
  }
}
