// Stand-in for the platform's project (FAP) helper. Plain rules: planned stage time = EtapaProjeto.TEMPOPREVISTO (minutes, a column added for this stand-in); time spent = SUM(TCSITE.TEMPGASTO) of the stage's items in the FAP's OSs; path = project identification (or "FAP n") + " / " + stage description.
package br.com.meldaria.mgeserv.model.utils;

import br.com.meldaria.jape.dao.JdbcWrapper;
import br.com.meldaria.jape.sql.NativeSql;
import br.com.meldaria.jape.vo.DynamicVO;
import br.com.meldaria.mgeserv.model.dwfdata.vo.EtapaProjetoVO;
import br.com.meldaria.modelcore.util.EntityFacadeFactory;

import java.math.BigDecimal;
import java.sql.ResultSet;

public class ProjetoUtils {
    public static int getTempoTotalProjetoEtapa(EtapaProjetoVO etapa) {
        BigDecimal minutos = etapa.getTEMPOPREVISTO();
        return minutos == null ? 0 : minutos.intValue();
    }

    /** Minutes spent on items of stage numEtapa in the OSs of FAP nuFap. Uses the caller's session and leaves it open. */
    public static int getTempoGastoProjetoEtapa(BigDecimal nuFap, BigDecimal numEtapa, JdbcWrapper jdbc) throws Exception {
        NativeSql sql = new NativeSql(jdbc);
        sql.addParameter(nuFap);
        sql.addParameter(numEtapa);
        ResultSet rs = sql.executeQuery("SELECT COALESCE(SUM(OSI.TEMPGASTO), 0) FROM TCSITE OSI, TCSOSE OSE"
                + " WHERE OSI.NUMOS = OSE.NUMOS AND OSE.NUFAP = ? AND OSI.NUMETAPA = ?");
        try {
            return rs.next() ? rs.getInt(1) : 0;
        } finally {
            rs.close();
        }
    }

    /** "<project identification> / <stage description>"; the FAP's project is reached through its order (CabecalhoNota.Projeto). */
    public static String montaPathEtapa(BigDecimal nuFap, BigDecimal numEtapa) throws Exception {
        DynamicVO fap = (DynamicVO) EntityFacadeFactory.getDWFFacade().findEntityByPrimaryKeyAsVO("ProjetoServico", new Object[] { nuFap });
        DynamicVO etapa = (DynamicVO) EntityFacadeFactory.getDWFFacade().findEntityByPrimaryKeyAsVO("EtapaProjeto", new Object[] { nuFap, numEtapa });
        Object projeto = fap.getProperty("CabecalhoNota.Projeto.IDENTIFICACAO");
        return (projeto != null ? projeto.toString() : "FAP " + nuFap) + " / " + etapa.asString("DESCRICAO");
    }
}
