// Stand-in for the platform's utilities: BigDecimal helpers.
package com.meldaria.util;

import java.math.BigDecimal;

public class BigDecimalUtil {

    public static final BigDecimal ZERO_VALUE = BigDecimal.ZERO;

    public static BigDecimal valueOf(long value) {
        return BigDecimal.valueOf(value);
    }

    /** Parses numeric text; null or blank text gives null. */
    public static BigDecimal valueOf(String value) {
        if (value == null || value.trim().length() == 0) {
            return null;
        }
        return new BigDecimal(value.trim());
    }

    public static BigDecimal getValueOrZero(BigDecimal value) {
        return value == null ? ZERO_VALUE : value;
    }

    /** True for null and for zero (any scale). */
    public static boolean isEmpty(BigDecimal value) {
        return value == null || value.signum() == 0;
    }
}
