// Stand-in for the platform's order helper. Plain rule: negotiated service time of an order = SUM(TGFITE.QTDNEG * 60) minutes over its items in the given volume whose product is in the service group (exact for an analytic group, else the group's code range by mge.mascara.grupoproduto), as PedidoAdapter.getResumoPedido counts it.
package br.com.meldaria.mgeserv.model.utils;

import br.com.meldaria.jape.dao.JdbcWrapper;
import br.com.meldaria.jape.sql.NativeSql;
import br.com.meldaria.jape.vo.DynamicVO;
import br.com.meldaria.modelcore.util.EntityFacadeFactory;
import br.com.meldaria.modelcore.util.MGEUtils;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

public class PedidoUtil {
    /**
     * Scalar sub-query (no enclosing parentheses) giving the negotiated minutes of the order named by
     * nunotaColumn (an SQL expression, e.g. "this.NUNOTA"); its bind values are appended to params in
     * the order of its "?" marks.
     */
    public static String montaQueryTotalServicosNegociado(Collection params, String nunotaColumn, int grupoServicos, String volumeServico) throws Exception {
        BigDecimal grupo = BigDecimal.valueOf(grupoServicos);
        DynamicVO grupoVO = (DynamicVO) EntityFacadeFactory.getDWFFacade().findEntityByPrimaryKeyAsVO("GrupoProduto", new Object[] { grupo });

        StringBuffer sql = new StringBuffer();
        sql.append("SELECT COALESCE(SUM(NEGITE.QTDNEG * 60), 0) FROM TGFITE NEGITE, TGFPRO NEGPRO");
        sql.append(" WHERE NEGITE.NUNOTA = ").append(nunotaColumn);
        sql.append(" AND NEGITE.CODVOL = ? AND NEGPRO.CODPROD = NEGITE.CODPROD AND ");
        params.add(volumeServico);
        if (grupoVO.asBoolean("ANALITICO")) {
            sql.append("NEGPRO.CODGRUPOPROD = ?");
            params.add(grupo);
        } else {
            sql.append("(NEGPRO.CODGRUPOPROD >= ? AND NEGPRO.CODGRUPOPROD < ?)");
            params.add(grupo);
            params.add(MGEUtils.getProximoNivel(MGEUtils.getMascaraPorParametro("mge.mascara.grupoproduto"), grupo));
        }
        return sql.toString();
    }

    /** The same total for one order, in minutes. */
    public static int getTotalServicosNegociado(int nuNota, int grupoServicos, String volume) throws Exception {
        Collection params = new ArrayList();
        params.add(BigDecimal.valueOf(nuNota));
        String sql = montaQueryTotalServicosNegociado(params, "?", grupoServicos, volume);
        JdbcWrapper jdbc = null;
        try {
            jdbc = EntityFacadeFactory.getDWFFacade().getJdbcWrapper();
            NativeSql nativeSql = new NativeSql(jdbc);
            for (Object p : params) {
                nativeSql.addParameter(p);
            }
            ResultSet rs = nativeSql.executeQuery(sql);
            return rs.next() ? rs.getInt(1) : 0;
        } finally {
            JdbcWrapper.closeSession(jdbc);
        }
    }
}
