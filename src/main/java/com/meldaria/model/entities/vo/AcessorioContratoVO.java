/*
 * Plain public-field value object with no constructor logic and an empty populateLookupFields, so
 * every field starts null.
 */
package com.meldaria.model.entities.vo;

import com.meldaria.dao.client.vo.GenericVO;

import java.math.BigDecimal;

public class AcessorioContratoVO implements GenericVO {

    /*
     * Fields
     */

    public BigDecimal codProd;

    public String descProduto;

    public BigDecimal sequencia;

    public String placa;

    @Override
    public void populateLookupFields() throws Exception {

    }

}
