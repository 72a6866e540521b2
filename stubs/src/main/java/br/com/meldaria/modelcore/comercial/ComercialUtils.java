// Stand-in for the platform's price lookup. Plain rule, not the platform's: the table in force is the TGFTAB row with the latest DTVIGOR <= the date (partner, seller, sale type, location and table type are not used); the price is TGFEXC.VLRVENDA for the product in that table, null if none. TGFTAB/TGFEXC were added for this stand-in.
package br.com.meldaria.modelcore.comercial;

import br.com.meldaria.jape.dao.JdbcWrapper;
import br.com.meldaria.jape.sql.NativeSql;
import br.com.meldaria.modelcore.util.EntityFacadeFactory;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.Timestamp;

public class ComercialUtils {
    /** NUTAB of the price table in force at {@code data}, or null. The first argument (callers pass null) is not used. */
    public static BigDecimal getNumeroUnicoTabela(Object contexto, BigDecimal codParc, BigDecimal codVend, BigDecimal codTipVenda, BigDecimal codLocal, Timestamp data, int tipoTabela) throws Exception {
        return first("SELECT NUTAB FROM TGFTAB WHERE DTVIGOR <= ? ORDER BY DTVIGOR DESC, NUTAB DESC", data);
    }

    /** Price of the product in table nuTab, or null. */
    public static BigDecimal obtemPreco2(BigDecimal nuTab, BigDecimal codProd, Timestamp data) throws Exception {
        return nuTab == null ? null : first("SELECT VLRVENDA FROM TGFEXC WHERE NUTAB = ? AND CODPROD = ?", nuTab, codProd);
    }

    private static BigDecimal first(String sql, Object... params) throws Exception {
        JdbcWrapper jdbc = null;
        try {
            jdbc = EntityFacadeFactory.getDWFFacade().getJdbcWrapper();
            NativeSql nativeSql = new NativeSql(jdbc);
            for (Object p : params) {
                nativeSql.addParameter(p);
            }
            ResultSet rs = nativeSql.executeQuery(sql);
            return rs.next() ? rs.getBigDecimal(1) : null;
        } finally {
            JdbcWrapper.closeSession(jdbc);
        }
    }
}
