// Stand-in for the platform's filter descriptor: position, name and active flag of a user's filter on a form.
package com.meldaria.filter.client;

import java.io.Serializable;

public class FilterDescriptor implements Serializable
{
    private final int index;
    private final String name;
    private final boolean active;

    FilterDescriptor(int index, String name, boolean active)
    {
        this.index = index;
        this.name = name;
        this.active = active;
    }

    public int getIndex()
    {
        return index;
    }

    public String getName()
    {
        return name;
    }

    public boolean isActive()
    {
        return active;
    }
}
