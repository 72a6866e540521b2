// Stand-in for the platform's filter service: keeps each user's filters per form in memory and runs them through the persistence stand-in.
package com.meldaria.filter.client;

import br.com.meldaria.jape.util.FinderWrapper;
import br.com.meldaria.modelcore.util.EntityFacadeFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * The host binds one instance under the JNDI name "FilterManager".
 * A form's filters query the entity of the same name. A filter's expression is a where clause
 * ("this." is the entity's alias) in which :NAME marks a variable. On applyFilter each variable takes,
 * in this order, the value of key NAME in formVars, the value at its position in filterVars (the
 * order of getCurrentFilterVariables), or the value stored for NAME by alterFilter.
 * Filters are addressed by their 0-based position in the user's list for the form.
 */
public class FilterManagerImpl implements FilterManager
{
    private static class UserFilters
    {
        final List<Filter> filters = new ArrayList<Filter>();
        int current = -1;
    }

    private final Map<String, UserFilters> store = new HashMap<String, UserFilters>();

    private synchronized UserFilters of(String form, int user)
    {
        String key = form + '\u0000' + user;
        UserFilters uf = store.get(key);
        if (uf == null) {
            uf = new UserFilters();
            store.put(key, uf);
        }
        return uf;
    }

    private static Filter at(UserFilters uf, int idx)
    {
        if (idx < 0 || idx >= uf.filters.size()) {
            throw new IllegalArgumentException("No filter at position " + idx);
        }
        return uf.filters.get(idx);
    }

    public FilterEntity getFilterEntity(String form)
    {
        return new FilterEntity(form);
    }

    /** Null when there is no filter at that position. */
    public synchronized Filter getFilter(String form, int idx, int user)
    {
        UserFilters uf = of(form, user);
        return idx < 0 || idx >= uf.filters.size() ? null : uf.filters.get(idx);
    }

    /** Null when no filter is active. */
    public synchronized FilterDescriptor getCurrentFilterDescriptor(String form, int user)
    {
        UserFilters uf = of(form, user);
        return uf.current < 0 ? null : new FilterDescriptor(uf.current, uf.filters.get(uf.current).getName(), true);
    }

    public synchronized Collection getAllFilters(String form, int user)
    {
        UserFilters uf = of(form, user);
        List<FilterDescriptor> all = new ArrayList<FilterDescriptor>();
        for (int i = 0; i < uf.filters.size(); i++) {
            all.add(new FilterDescriptor(i, uf.filters.get(i).getName(), i == uf.current));
        }
        return all;
    }

    /** The variable names of the active filter's expression, without the colon, in order of first use. */
    public synchronized Collection getCurrentFilterVariables(String form, int user)
    {
        UserFilters uf = of(form, user);
        List<String> names = new ArrayList<String>();
        if (uf.current >= 0) {
            parse(uf.filters.get(uf.current).getExpression(), null, names);
        }
        return new ArrayList<String>(new LinkedHashSet<String>(names));
    }

    public synchronized FilterDescriptor addFilter(String form, int user, Filter filter)
    {
        UserFilters uf = of(form, user);
        uf.filters.add(filter);
        return new FilterDescriptor(uf.filters.size() - 1, filter.getName(), false);
    }

    /** data holds values of the filter's variables by name. */
    public synchronized void alterFilter(String form, int idx, int user, Map data)
    {
        at(of(form, user), idx).variables.putAll(data);
    }

    /** Returns the entity's rows (DynamicVO) matching the active filter; all rows when none is active. */
    public Collection applyFilter(String form, int user, HashMap formVars, ArrayList filterVars) throws Exception
    {
        String where = null;
        List<Object> params = new ArrayList<Object>();
        synchronized (this) {
            UserFilters uf = of(form, user);
            if (uf.current >= 0) {
                Filter filter = uf.filters.get(uf.current);
                List<String> names = new ArrayList<String>();
                StringBuilder sql = new StringBuilder();
                parse(filter.getExpression(), sql, names);
                List<String> order = new ArrayList<String>(new LinkedHashSet<String>(names));
                for (String name : names) {
                    int pos = order.indexOf(name);
                    if (formVars != null && formVars.containsKey(name)) {
                        params.add(formVars.get(name));
                    } else if (filterVars != null && pos < filterVars.size()) {
                        params.add(filterVars.get(pos));
                    } else if (filter.variables.containsKey(name)) {
                        params.add(filter.variables.get(name));
                    } else {
                        throw new IllegalArgumentException("Filter variable :" + name + " has no value");
                    }
                }
                where = sql.toString();
            }
        }
        String entity = getFilterEntity(form).getEntityName();
        return EntityFacadeFactory.getDWFFacade().findByDynamicFinderAsVO(new FinderWrapper(entity, where, params.toArray()));
    }

    public synchronized void makeActive(String form, int idx, int user)
    {
        UserFilters uf = of(form, user);
        at(uf, idx);
        uf.current = idx;
    }

    public synchronized void desactiveFilter(String form, int user)
    {
        of(form, user).current = -1;
    }

    public synchronized void removeFilter(String form, int idx, int user)
    {
        UserFilters uf = of(form, user);
        at(uf, idx);
        uf.filters.remove(idx);
        if (uf.current == idx) {
            uf.current = -1;
        } else if (uf.current > idx) {
            uf.current--;
        }
    }

    /**
     * Collects the :NAME variables of the expression (outside quoted literals) into names, one entry per
     * occurrence, and, when sql is given, writes the expression there with each variable replaced by '?'.
     */
    private static void parse(String expression, StringBuilder sql, List<String> names)
    {
        if (expression == null) {
            return;
        }
        boolean quoted = false;
        int i = 0;
        while (i < expression.length()) {
            char c = expression.charAt(i);
            if (c == '\'') {
                quoted = !quoted;
            } else if (!quoted && c == ':' && i + 1 < expression.length()
                    && Character.isJavaIdentifierStart(expression.charAt(i + 1))) {
                int end = i + 1;
                while (end < expression.length() && Character.isJavaIdentifierPart(expression.charAt(end))) {
                    end++;
                }
                names.add(expression.substring(i + 1, end));
                if (sql != null) {
                    sql.append('?');
                }
                i = end;
                continue;
            }
            if (sql != null) {
                sql.append(c);
            }
            i++;
        }
    }
}
