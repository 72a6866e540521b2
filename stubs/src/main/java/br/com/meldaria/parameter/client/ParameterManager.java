// Stand-in for the platform's parameter service: reads the ParametroSistema rows (TSIPAR).
package br.com.meldaria.parameter.client;

import br.com.meldaria.jape.core.EntityDictionary;
import br.com.meldaria.jape.dao.JdbcWrapper;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ParameterManager {

    /**
     * The value of row CHAVE=id, CODUSU=codEmp (0: shared by all companies), typed by TIPO:
     * L Boolean (LOGICO = 'S'), I BigDecimal (INTEIRO), N BigDecimal (NUMDEC), D Timestamp (DATA),
     * otherwise String (TEXTO); null when there is no row.
     */
    public Object getParameter(String id, int codEmp) {
        JdbcWrapper jdbc = new JdbcWrapper();
        try {
            PreparedStatement ps = jdbc.getPreparedStatement("SELECT TIPO, LOGICO, INTEIRO, NUMDEC, TEXTO, DATA FROM "
                    + EntityDictionary.get("ParametroSistema").getTable() + " WHERE CHAVE = ? AND CODUSU = ?");
            ps.setString(1, id);
            ps.setBigDecimal(2, BigDecimal.valueOf(codEmp));
            ResultSet rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            String tipo = rs.getString(1) == null ? "" : rs.getString(1).trim();
            if (tipo.equals("L")) {
                return Boolean.valueOf("S".equals(rs.getString(2)));
            } else if (tipo.equals("I")) {
                return rs.getBigDecimal(3);
            } else if (tipo.equals("N")) {
                return rs.getBigDecimal(4);
            } else if (tipo.equals("D")) {
                return rs.getTimestamp(6);
            }
            return rs.getString(5);
        } catch (SQLException e) {
            throw new IllegalStateException("Cannot read parameter " + id + ": " + e.getMessage(), e);
        } finally {
            jdbc.closeSession();
        }
    }
}
