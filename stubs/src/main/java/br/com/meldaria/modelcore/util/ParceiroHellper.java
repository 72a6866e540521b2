// Stand-in for the platform's partner arrears check. Plain rule, not the platform's: open receivables in table TITULORECEBER (added for this stand-in; DHBAIXA null = open) due more than Parceiro.TOLERINADIMP days before today, of the given contract (0 = all the partner's).
package br.com.meldaria.modelcore.util;

import br.com.meldaria.jape.dao.JdbcWrapper;
import br.com.meldaria.jape.sql.NativeSql;
import br.com.meldaria.jape.vo.DynamicVO;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

public class ParceiroHellper {
    /** Empty when not in arrears; else "data" (earliest overdue due date, dd/MM/yyyy) and "valor" (BigDecimal total overdue). */
    public Map validarAtrasoParceiro(int codParc, int numContrato) throws Exception {
        BigDecimal parceiro = BigDecimal.valueOf(codParc);
        DynamicVO parceiroVO = (DynamicVO) EntityFacadeFactory.getDWFFacade().findEntityByPrimaryKeyAsVO("Parceiro", new Object[] { parceiro });
        BigDecimal tolerancia = parceiroVO.asBigDecimal("TOLERINADIMP");
        LocalDate limite = LocalDate.now().minusDays(tolerancia == null ? 0 : tolerancia.longValue());

        Map result = new HashMap();
        JdbcWrapper jdbc = null;
        try {
            jdbc = EntityFacadeFactory.getDWFFacade().getJdbcWrapper();
            NativeSql sql = new NativeSql(jdbc);
            sql.addParameter(parceiro);
            sql.addParameter(Timestamp.valueOf(limite.atStartOfDay()));
            String contrato = "";
            if (numContrato > 0) {
                contrato = " AND NUMCONTRATO = ?";
                sql.addParameter(BigDecimal.valueOf(numContrato));
            }
            ResultSet rs = sql.executeQuery("SELECT MIN(DTVENC), SUM(VALOR) FROM TITULORECEBER"
                    + " WHERE CODPARC = ? AND DHBAIXA IS NULL AND DTVENC < ?" + contrato);
            if (rs.next() && rs.getTimestamp(1) != null) {
                result.put("data", new SimpleDateFormat("dd/MM/yyyy").format(rs.getTimestamp(1)));
                result.put("valor", rs.getBigDecimal(2));
            }
        } finally {
            JdbcWrapper.closeSession(jdbc);
        }
        return result;
    }
}
