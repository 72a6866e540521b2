// Stand-in for the platform's filter: a name, a where-clause expression with :NAME variables, and stored variable values.
package com.meldaria.filter.client;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Filter implements Serializable
{
    private final String name;
    private String expression;
    /** Values of the expression's variables by name, set through FilterManager.alterFilter. */
    final Map variables = new HashMap();

    public Filter(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public String getExpression()
    {
        return expression;
    }

    public void setExpression(String expression)
    {
        this.expression = expression;
    }
}
