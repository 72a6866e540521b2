// Stand-in for the platform's SLA clock. Plain rules, not the platform's: the count starts at the item's DHENTRADA when BASECALCTEMPO is 'I', otherwise at the OS's DHCHAMADA; elapsed time is calendar minutes less the minutes that fall on FeriadoUtil holidays (no working-hours schedule).
package br.com.meldaria.mgeserv.model.sla;

import br.com.meldaria.jape.dao.JdbcWrapper;
import br.com.meldaria.jape.sql.NativeSql;
import br.com.meldaria.modelcore.util.FeriadoUtil;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.time.LocalDate;

public class SLAUtil {
    /**
     * Start instant of the SLA count. BASECALCTEMPO 'I' = item entry (TCSITE.DHENTRADA); any other
     * value = OS call (TCSOSE.DHCHAMADA). If the chosen one is null the other is used; null if both
     * are. nuSla and numReg are not used by this rule.
     */
    public static Timestamp obterDataBaseCalculo(BigDecimal numOS, BigDecimal numItem, BigDecimal nuSla, BigDecimal numReg, String baseCalcTempo, JdbcWrapper jdbc) throws Exception {
        NativeSql sql = new NativeSql(jdbc);
        sql.addParameter(numItem);
        sql.addParameter(numOS);
        ResultSet rs = sql.executeQuery("SELECT ITE.DHENTRADA, OSE.DHCHAMADA FROM TCSOSE OSE"
                + " LEFT JOIN TCSITE ITE ON (ITE.NUMOS = OSE.NUMOS AND ITE.NUMITEM = ?) WHERE OSE.NUMOS = ?");
        try {
            if (!rs.next()) {
                return null;
            }
            Timestamp entrada = rs.getTimestamp(1);
            Timestamp chamada = rs.getTimestamp(2);
            boolean item = baseCalcTempo != null && "I".equals(baseCalcTempo.trim());
            Timestamp base = item ? entrada : chamada;
            return base != null ? base : (item ? chamada : entrada);
        } finally {
            rs.close();
        }
    }

    /**
     * Minutes from inicio to fim less the part that falls on holidays; 0 when inicio is null or not
     * before fim. numOS and the last argument (callers pass null) are not used by this rule.
     */
    public static long calculaTempoDecorridoSLA(Timestamp inicio, Timestamp fim, BigDecimal numOS, JdbcWrapper jdbc, Object extra) throws Exception {
        if (inicio == null || fim == null || !fim.after(inicio)) {
            return 0;
        }
        long ms = fim.getTime() - inicio.getTime();
        for (LocalDate dia : FeriadoUtil.getFeriados(jdbc)) {
            long de = Math.max(Timestamp.valueOf(dia.atStartOfDay()).getTime(), inicio.getTime());
            long ate = Math.min(Timestamp.valueOf(dia.plusDays(1).atStartOfDay()).getTime(), fim.getTime());
            if (ate > de) {
                ms -= ate - de;
            }
        }
        return ms / 60000L;
    }
}
