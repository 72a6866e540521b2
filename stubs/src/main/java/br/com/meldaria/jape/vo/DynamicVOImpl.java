// Stand-in for the platform's persistence layer: the concrete entity row.
package br.com.meldaria.jape.vo;

import br.com.meldaria.jape.core.EntityDao;
import br.com.meldaria.jape.core.EntityDictionary;

import java.io.Serializable;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** A row of one entity: its column values plus any transient properties; relations are read on demand. */
public class DynamicVOImpl implements DynamicVO, Serializable {

    private static final long serialVersionUID = 1L;

    private final String entityName;
    private final Set<String> columns = new LinkedHashSet<String>();
    private final Map<String, Object> values = new LinkedHashMap<String, Object>();
    private boolean acceptTransient;

    /** A row of the entity with these column values (in table order). */
    public DynamicVOImpl(String entityName, Map<String, Object> columnValues) {
        this.entityName = entityName;
        columns.addAll(columnValues.keySet());
        values.putAll(columnValues);
    }

    public Object getProperty(String name) {
        if (values.containsKey(name)) {
            return values.get(name);
        }
        int dot = name.indexOf('.');
        if (dot > 0) {
            Object head = getProperty(name.substring(0, dot));
            if (head == null) {
                return null;
            }
            return ((DynamicVO) head).getProperty(name.substring(dot + 1));
        }
        EntityDictionary.Relation rel = EntityDictionary.get(entityName).getRelation(name);
        if (rel == null) {
            throw new IllegalArgumentException("Entity " + entityName + " has no property or relation " + name);
        }
        Object[] joinValues = new Object[rel.localColumns.size()];
        for (int i = 0; i < joinValues.length; i++) {
            joinValues[i] = getProperty(rel.localColumns.get(i));
            if (joinValues[i] == null) {
                return null;
            }
        }
        try {
            return EntityDao.findFirst(rel.target, rel.targetColumns, joinValues);
        } catch (SQLException e) {
            throw new IllegalStateException("Cannot read relation " + entityName + "." + name + ": " + e.getMessage(), e);
        }
    }

    public void setProperty(String name, Object value) {
        if (!values.containsKey(name) && !acceptTransient) {
            throw new IllegalArgumentException("Entity " + entityName + " has no property " + name);
        }
        values.put(name, value);
    }

    public boolean containsProperty(String name) {
        return values.containsKey(name);
    }

    public String asString(String name) {
        Object v = getProperty(name);
        if (v == null) {
            return null;
        }
        return v instanceof BigDecimal ? ((BigDecimal) v).toPlainString() : v.toString();
    }

    public BigDecimal asBigDecimal(String name) {
        Object v = getProperty(name);
        if (v == null || v instanceof BigDecimal) {
            return (BigDecimal) v;
        }
        return new BigDecimal(v.toString().trim());
    }

    public boolean asBoolean(String name) {
        Object v = getProperty(name);
        if (v instanceof Boolean) {
            return ((Boolean) v).booleanValue();
        }
        return v != null && "S".equals(v.toString().trim());
    }

    public DynamicVO asDymamicVO(String relation) {
        return (DynamicVO) getProperty(relation);
    }

    public void setAceptTransientProperties(boolean accept) {
        this.acceptTransient = accept;
    }

    public String toString() {
        return entityName + values;
    }

    /**
     * The row seen through a VO interface: {@code getXXX()} reads property XXX (converted to the
     * return type when it is String or BigDecimal), {@code setXXX(v)} sets it, and the DynamicVO
     * and Object methods go to the row.
     */
    @SuppressWarnings("unchecked")
    public <T> T as(Class<T> voType) {
        if (voType.isInstance(this)) {
            return (T) this;
        }
        return (T) Proxy.newProxyInstance(voType.getClassLoader(), new Class[] { voType }, new RowHandler(this));
    }

    /** The row behind a value object (the row itself or a VO proxy made by {@link #as}). */
    public static DynamicVOImpl unwrap(Object vo) {
        if (vo instanceof DynamicVOImpl) {
            return (DynamicVOImpl) vo;
        }
        if (vo != null && Proxy.isProxyClass(vo.getClass()) && Proxy.getInvocationHandler(vo) instanceof RowHandler) {
            return ((RowHandler) Proxy.getInvocationHandler(vo)).row;
        }
        throw new IllegalArgumentException("Not an entity row: " + vo);
    }

    private static final class RowHandler implements InvocationHandler, Serializable {
        private static final long serialVersionUID = 1L;
        final DynamicVOImpl row;

        RowHandler(DynamicVOImpl row) {
            this.row = row;
        }

        public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
            if (m.getDeclaringClass().isAssignableFrom(DynamicVOImpl.class)) {
                try {
                    return m.invoke(row, args);
                } catch (java.lang.reflect.InvocationTargetException e) {
                    throw e.getCause();
                }
            }
            String n = m.getName();
            int argc = args == null ? 0 : args.length;
            if (n.startsWith("get") && n.length() > 3 && argc == 0) {
                String prop = n.substring(3);
                if (m.getReturnType() == String.class) {
                    return row.asString(prop);
                }
                if (m.getReturnType() == BigDecimal.class) {
                    return row.asBigDecimal(prop);
                }
                return row.getProperty(prop);
            }
            if (n.startsWith("set") && n.length() > 3 && argc == 1) {
                row.setProperty(n.substring(3), args[0]);
                return null;
            }
            throw new IllegalArgumentException("not a property accessor: " + m.getDeclaringClass().getName() + "." + n);
        }
    }
}
