// Stand-in for the platform's utilities: sorts objects by one field read by reflection.
package com.meldaria.util;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class ReflectSorter {

    private final Field field;
    private final int order;

    /** order 1 (or any value >= 0) sorts ascending, a negative order descending. */
    public ReflectSorter(Class type, String fieldName, int order) {
        Field found = null;
        for (Iterator it = ReflectUtils.getAllFieldsAsCollection(type).iterator(); it.hasNext();) {
            Field f = (Field) it.next();
            if (f.getName().equals(fieldName)) {
                found = f;
            }
        }
        if (found == null) {
            throw new IllegalArgumentException("No field " + fieldName + " in " + type.getName());
        }
        this.field = found;
        this.order = order;
    }

    /** Sorts the list in place by the field's value (Comparable); nulls come first. */
    public void sort(List list) {
        Collections.sort(list, new Comparator() {
            public int compare(Object a, Object b) {
                Comparable va = (Comparable) value(a);
                Comparable vb = (Comparable) value(b);
                int c;
                if (va == null || vb == null) {
                    c = (va == null ? 0 : 1) - (vb == null ? 0 : 1);
                } else {
                    c = va.compareTo(vb);
                }
                return order < 0 ? -c : c;
            }
        });
    }

    private Object value(Object item) {
        try {
            return field.get(item);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
