// Stand-in for the platform's value-object layer: a numeric column value.
package com.meldaria.dao.client.vo;

import java.math.BigDecimal;

public class BigDecimalFieldVO extends FieldVO {

    private BigDecimal data;

    public BigDecimal getData() {
        return data;
    }

    public void setData(BigDecimal data) {
        this.data = data;
        setDirty(true);
    }

    public Object getDataAsObject() {
        return data;
    }

    void store(Object value) {
        data = (BigDecimal) value;
    }

    /** Compares the wrapped values; a null value sorts before any number. */
    public int compareTo(BigDecimalFieldVO other) {
        BigDecimal o = other == null ? null : other.data;
        if (data == null || o == null) {
            return (data == null ? 0 : 1) - (o == null ? 0 : 1);
        }
        return data.compareTo(o);
    }
}
