// Stand-in for the platform's filter definition of a form: the entity its filters query (form name == entity name).
package com.meldaria.filter.client;

import java.io.Serializable;

public class FilterEntity implements Serializable
{
    private final String entityName;

    FilterEntity(String entityName)
    {
        this.entityName = entityName;
    }

    public String getEntityName()
    {
        return entityName;
    }
}
