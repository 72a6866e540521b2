// Stand-in for the platform's hierarchical-code helper: a mask such as "9.99.999" gives the digits per level {1, 2, 3}.
package br.com.meldaria.modelcore.util;

import java.util.ArrayList;
import java.util.List;

public class BuilderHierarqUtil {
    /** Each '9' is one digit of the current level and each '.' starts the next level; other characters are ignored. */
    public static int[] buildMascara(String mask) {
        List<Integer> levels = new ArrayList<Integer>();
        int digits = 0;
        for (char c : (mask + ".").toCharArray()) {
            if (c == '9') {
                digits++;
            } else if (c == '.') {
                if (digits > 0) {
                    levels.add(digits);
                }
                digits = 0;
            }
        }
        int[] result = new int[levels.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = levels.get(i);
        }
        return result;
    }
}
