// Stand-in for the platform's persistence layer: the key values of an entity row, in key order.
package br.com.meldaria.jape.dao;

import java.io.Serializable;
import java.util.Arrays;

public class EntityPrimaryKey implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Object[] values;

    public EntityPrimaryKey(Object[] values) {
        this.values = values;
    }

    public Object[] getValues() {
        return values;
    }

    public String toString() {
        return Arrays.toString(values);
    }
}
