// Stand-in for the platform's value-object layer: a flag column value ('S'/'N' in the database).
package com.meldaria.dao.client.vo;

public class BooleanFieldVO extends FieldVO {

    private Boolean data;

    public Boolean getData() {
        return data;
    }

    public void setData(Boolean data) {
        this.data = data;
        setDirty(true);
    }

    public Object getDataAsObject() {
        return data;
    }

    void store(Object value) {
        data = (Boolean) value;
    }
}
