/*
 * Product value object with eight public wrappers, two decimal and six text, each created in the
 * constructor so none starts null; the lookup hook does nothing.
 */
package com.meldaria.model.entities.vo;

import com.meldaria.dao.client.vo.BigDecimalFieldVO;
import com.meldaria.dao.client.vo.GenericVO;
import com.meldaria.dao.client.vo.StringFieldVO;

public class ProdutoVO implements GenericVO
{
  public  BigDecimalFieldVO codprod;
  /**
   * codCos is a decimal wrapper while codVol is text, so the two codes are read as different
   * types.
   */
  public  BigDecimalFieldVO codCos;
  public  StringFieldVO descrprod;
  public  StringFieldVO usoprod;
  public  StringFieldVO tipcontest;
  public  StringFieldVO codVol;
  public  StringFieldVO usalocal;
  public  StringFieldVO visivelappos;

  public ProdutoVO ()
  {
    codprod    = new BigDecimalFieldVO();
    descrprod  = new StringFieldVO();
    usoprod    = new StringFieldVO();
    tipcontest = new StringFieldVO();
    codVol     = new StringFieldVO();
    codCos     = new BigDecimalFieldVO();
    usalocal   = new StringFieldVO();
    visivelappos   = new StringFieldVO();
  }

  public void populateLookupFields() throws Exception
  {
  }
}
