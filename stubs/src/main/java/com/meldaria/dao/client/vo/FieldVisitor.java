// Stand-in for the platform's value-object layer: fills a field wrapper from a raw column value.
package com.meldaria.dao.client.vo;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;

public class FieldVisitor {

    /**
     * Stores a value read from the database into the field, converted to the field's type
     * (numbers to BigDecimal, 'S'/'N' to Boolean, dates to Timestamp). The field stays clean.
     */
    public static void setFieldValue(FieldVO field, Object value) {
        Object v = value;
        if (v != null) {
            if (field instanceof BigDecimalFieldVO) {
                v = toBigDecimal(v);
            } else if (field instanceof StringFieldVO) {
                v = v.toString();
            } else if (field instanceof TimestampFieldVO) {
                v = toTimestamp(v);
            } else if (field instanceof BooleanFieldVO) {
                v = toBoolean(v);
            }
        }
        field.store(v);
        field.setDirty(false);
    }

    private static BigDecimal toBigDecimal(Object v) {
        if (v instanceof BigDecimal) {
            return (BigDecimal) v;
        }
        if (v instanceof Number || v instanceof String) {
            return new BigDecimal(v.toString().trim());
        }
        if (v instanceof Boolean) {
            return ((Boolean) v).booleanValue() ? BigDecimal.ONE : BigDecimal.ZERO;
        }
        throw new IllegalArgumentException("Not a number: " + v.getClass().getName());
    }

    private static Timestamp toTimestamp(Object v) {
        if (v instanceof Timestamp) {
            return (Timestamp) v;
        }
        if (v instanceof Date) {
            return new Timestamp(((Date) v).getTime());
        }
        if (v instanceof Number) {
            return new Timestamp(((Number) v).longValue());
        }
        if (v instanceof String) {
            return Timestamp.valueOf(((String) v).trim());
        }
        throw new IllegalArgumentException("Not a date: " + v.getClass().getName());
    }

    private static Boolean toBoolean(Object v) {
        if (v instanceof Boolean) {
            return (Boolean) v;
        }
        if (v instanceof Number) {
            return Boolean.valueOf(((Number) v).intValue() != 0);
        }
        return Boolean.valueOf("S".equalsIgnoreCase(v.toString().trim()));
    }
}
