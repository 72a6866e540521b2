package com.meldaria.model.entities.vo;

import java.math.BigDecimal;
import java.sql.Timestamp;

/**
 * Plain mutable holder of public fields, with no constructor logic or methods, so every field
 * stays null until a caller assigns it.
 */
public class TopVO
{
  public BigDecimal codTipOper;
  public BigDecimal codModNf;
  public BigDecimal codModDoc;
  
  public String  baseNumeracao;
  public String  tipoNumeracao;
  public String  validaData;

  public Timestamp dhAlter;
  
  public String tipMov;
  public String atualEst;
  
  public BigDecimal atualEstMp;
  public String adiarAtualEst;
}
