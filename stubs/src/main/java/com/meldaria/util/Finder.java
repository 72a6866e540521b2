// Stand-in for the platform's utilities: a search sent by a client (entity name, where clause).
package com.meldaria.util;

import java.io.Serializable;

public class Finder implements Serializable {

    private final String beanName;
    private final String whereString;

    /**
     * beanName names the entity (e.g. "Bairro" for BairroLocalHome/BairroVO); whereString is the
     * where clause with one positional ? per parameter, using this. as the entity's alias.
     */
    public Finder(String beanName, String whereString) {
        this.beanName = beanName;
        this.whereString = whereString;
    }

    public String getBeanName() {
        return beanName;
    }

    public String getWhereString() {
        return whereString;
    }

    /** The bind values for the where clause, in order; null gives none. */
    public Object[] prepareParameters(String[] params) {
        if (params == null) {
            return new Object[0];
        }
        Object[] result = new Object[params.length];
        System.arraycopy(params, 0, result, 0, params.length);
        return result;
    }
}
