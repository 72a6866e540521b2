// Stand-in for the platform's value-object layer: copies a value object field by field.
package com.meldaria.dao.client.vo;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Date;

public class ValueObjectCloner {

    /**
     * Returns a new instance of type with every public instance field copied from vo. Field
     * wrappers and dates are copied into new objects; other values (immutable or shared) are
     * copied by reference.
     */
    public static GenericVO cloneVO(GenericVO vo, Class type) throws Exception {
        GenericVO copy = (GenericVO) type.newInstance();
        Field[] fields = type.getFields();
        for (int i = 0; i < fields.length; i++) {
            Field f = fields[i];
            int mod = f.getModifiers();
            if (Modifier.isStatic(mod) || Modifier.isFinal(mod)) {
                continue;
            }
            Object value = f.get(vo);
            if (value instanceof FieldVO) {
                value = ((FieldVO) value).copy();
            } else if (value instanceof Date) {
                value = ((Date) value).clone();
            }
            f.set(copy, value);
        }
        return copy;
    }
}
