/*
 * Project value object with one decimal and two text wrappers, each created in the constructor so
 * callers can set data right away; the lookup hook is empty.
 */
package com.meldaria.model.entities.vo;

import com.meldaria.dao.client.vo.BigDecimalFieldVO;
import com.meldaria.dao.client.vo.GenericVO;
import com.meldaria.dao.client.vo.StringFieldVO;

public class ProjetoVO implements GenericVO {

 public BigDecimalFieldVO codproj;
 public StringFieldVO identificacao;
 public StringFieldVO abreviatura;

 public ProjetoVO ()
 {
    this.codproj = new BigDecimalFieldVO();
    this.identificacao = new StringFieldVO();
    this.abreviatura = new StringFieldVO();
 }

 public void populateLookupFields() throws Exception
 {
 }

}
