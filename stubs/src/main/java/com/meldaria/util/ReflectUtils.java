// Stand-in for the platform's utilities: reflection helpers.
package com.meldaria.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReflectUtils {

    /** Gives the map key of one item. */
    public interface KeyBuilder {
        Object build(Object item);
    }

    /** Map of keyBuilder.build(item) to item, in the collection's order. */
    public static Map buildMapFromCollection(Collection items, KeyBuilder keyBuilder) {
        Map map = new LinkedHashMap();
        for (Iterator it = items.iterator(); it.hasNext();) {
            Object item = it.next();
            map.put(keyBuilder.build(item), item);
        }
        return map;
    }

    public static Field[] getAllFieldsAsArray(Class type) {
        Collection fields = getAllFieldsAsCollection(type);
        return (Field[]) fields.toArray(new Field[fields.size()]);
    }

    /**
     * The instance fields of type and its superclasses (superclass fields first, each class in
     * declaration order), made accessible. Static and synthetic fields are left out.
     */
    public static Collection getAllFieldsAsCollection(Class type) {
        List result = new ArrayList();
        if (type == null || type == Object.class) {
            return result;
        }
        result.addAll(getAllFieldsAsCollection(type.getSuperclass()));
        Field[] declared = type.getDeclaredFields();
        for (int i = 0; i < declared.length; i++) {
            Field f = declared[i];
            if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) {
                continue;
            }
            f.setAccessible(true);
            result.add(f);
        }
        return result;
    }
}
