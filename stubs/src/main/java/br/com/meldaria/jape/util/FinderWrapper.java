// Stand-in for the platform's persistence layer: a dynamic finder (entity, where clause, arguments).
package br.com.meldaria.jape.util;

/**
 * The where clause uses {@code this.} as the entity table's alias, positional {@code ?}
 * arguments, relation paths ({@code Rel.COL}) and the platform macros.
 */
public class FinderWrapper {

    private final String entityName;
    private String where;
    private Object[] values;
    private int maxResults;
    private String orderBy;

    public FinderWrapper(String entityName, String where) {
        this(entityName, where, null);
    }

    public FinderWrapper(String entityName, String where, Object[] params) {
        this.entityName = entityName;
        this.where = where;
        this.values = params;
    }

    public void setFinderArguments(Object[] params) {
        this.values = params;
    }

    public Object[] getValues() {
        return values;
    }

    /** The where clause as given (may be null). */
    public String getWhere() {
        return where;
    }

    public void setWhere(String where) {
        this.where = where;
    }

    /** -1: no limit; 0 (not set): the session's finder limit. */
    public void setMaxResults(int max) {
        this.maxResults = max;
    }

    public int getMaxResults() {
        return maxResults;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public String getEntityName() {
        return entityName;
    }
}
