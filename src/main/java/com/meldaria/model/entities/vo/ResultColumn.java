package com.meldaria.model.entities.vo;

import java.io.Serializable;

/**
 * One column of a PesquisaVO: the upper-cased field name and the field's position, which is the
 * index of its value in every result row.
 */
public class ResultColumn
  implements Serializable
{
  private String name;
  private int index;

  /**
   * The name is stored exactly as the caller passes it, with no case change.
   */
  public ResultColumn(String name, int index)
  {
    this.name = name;
    this.index = index;
  }

  public String getName()
  {
    return( this.name );
  }
}
