// Stand-in for the platform's value-object layer: a date/time column value.
package com.meldaria.dao.client.vo;

import java.sql.Timestamp;

public class TimestampFieldVO extends FieldVO {

    private Timestamp data;

    public Timestamp getData() {
        return data;
    }

    public void setData(Timestamp data) {
        this.data = data;
        setDirty(true);
    }

    public Object getDataAsObject() {
        return data;
    }

    void store(Object value) {
        data = (Timestamp) value;
    }

    FieldVO copy() {
        TimestampFieldVO copy = (TimestampFieldVO) super.copy();
        copy.data = data == null ? null : (Timestamp) data.clone();
        return copy;
    }
}
