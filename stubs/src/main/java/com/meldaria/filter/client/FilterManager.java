// Stand-in for the platform's filter service: the members FilterDelegate calls, bound under JNDI name "FilterManager".
package com.meldaria.filter.client;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public interface FilterManager
{
    FilterEntity getFilterEntity(String form);

    Filter getFilter(String form, int idx, int user);

    FilterDescriptor getCurrentFilterDescriptor(String form, int user);

    Collection getAllFilters(String form, int user);

    Collection getCurrentFilterVariables(String form, int user);

    FilterDescriptor addFilter(String form, int user, Filter filter);

    void alterFilter(String form, int idx, int user, Map data);

    Collection applyFilter(String form, int user, HashMap formVars, ArrayList filterVars) throws Exception;

    void makeActive(String form, int idx, int user);

    void desactiveFilter(String form, int user);

    void removeFilter(String form, int idx, int user);
}
