/*
 * Value object of four field wrappers, each created in the constructor so none stays null;
 * populateLookupFields fills nothing.
 */
package com.meldaria.model.entities.vo;

import com.meldaria.dao.client.vo.BigDecimalFieldVO;
import com.meldaria.dao.client.vo.GenericVO;
import com.meldaria.dao.client.vo.StringFieldVO;

public class BemVO implements GenericVO {

    public BigDecimalFieldVO codprod = null;

    public BigDecimalFieldVO numcontrato = null;

    public StringFieldVO codbem = null;

    public StringFieldVO descrprod = null;

    public BemVO() {

        // These assignments overwrite the null initializers; dropping one leaves that field null
        // for callers.
        codbem = new StringFieldVO();
        codprod = new BigDecimalFieldVO();
        numcontrato = new BigDecimalFieldVO();
        descrprod = new StringFieldVO();

    }

    @Override
    public void populateLookupFields() throws Exception {

    }

}
