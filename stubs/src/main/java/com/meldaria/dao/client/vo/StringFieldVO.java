// Stand-in for the platform's value-object layer: a text column value.
package com.meldaria.dao.client.vo;

public class StringFieldVO extends FieldVO {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
        setDirty(true);
    }

    public Object getDataAsObject() {
        return data;
    }

    void store(Object value) {
        data = (String) value;
    }
}
