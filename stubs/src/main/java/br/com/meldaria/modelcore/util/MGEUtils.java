// Stand-in for the platform's hierarchical-code helpers (mask from a text parameter in BuilderHierarqUtil's format, next code on a level).
package br.com.meldaria.modelcore.util;

import java.math.BigDecimal;
import java.math.BigInteger;

public class MGEUtils {
    /** Reads the text parameter (e.g. "99.99.99") and returns the digits per level. */
    public static int[] getMascaraPorParametro(String paramName) throws Exception {
        String mask = (String) MGECoreParameter.getParameter(paramName);
        if (mask == null || mask.trim().length() == 0) {
            throw new IllegalStateException("Parametro de mascara nao definido: " + paramName);
        }
        return BuilderHierarqUtil.buildMascara(mask);
    }

    /**
     * The next code on the level of {@code code}: the deepest level whose digits are not all zero
     * is increased by one and the levels below it stay zero. With mask {2, 2, 2}, 10000 gives 20000
     * and 10100 gives 10200. This is the (exclusive) upper bound of the code's subtree. Zero gives
     * 10^(all digits).
     */
    public static BigDecimal getProximoNivel(int[] mask, BigDecimal code) {
        BigInteger value = code.toBigInteger();
        BigInteger unit = BigInteger.ONE;
        for (int i = mask.length - 1; i >= 0; i--) {
            BigInteger size = BigInteger.TEN.pow(mask[i]);
            BigInteger above = value.divide(unit);
            BigInteger digits = i == 0 ? above : above.mod(size);
            if (digits.signum() != 0) {
                return new BigDecimal(above.add(BigInteger.ONE).multiply(unit));
            }
            unit = unit.multiply(size);
        }
        return new BigDecimal(unit);
    }
}
