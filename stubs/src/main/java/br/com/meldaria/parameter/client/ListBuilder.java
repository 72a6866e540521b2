// Stand-in for the platform's parameter list parser: "10, 20" -> [10, 20]; non-numeric items throw NumberFormatException.
package br.com.meldaria.parameter.client;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ListBuilder {
    public static List<BigDecimal> buildNumericListFromParameter(String csv) {
        List<BigDecimal> list = new ArrayList<BigDecimal>();
        for (String item : csv.split(",")) {
            item = item.trim();
            if (item.length() > 0) {
                list.add(new BigDecimal(item));
            }
        }
        return list;
    }
}
