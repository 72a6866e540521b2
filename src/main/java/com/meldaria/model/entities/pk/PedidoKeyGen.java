/*
 * Produces the next order number from the TGFNUM row of file TGFCAB for company 1. It reads
 * ULTCOD, adds one, writes the result back and returns it. A missing row, an update that changes
 * other than one row, or any other failure is rethrown as SVC_E00816 with the original as cause.
 */
package com.meldaria.model.entities.pk;

import br.com.meldaria.util.troubleshooting.SKError;
import br.com.meldaria.util.troubleshooting.TSLevel;

import com.meldaria.dao.KeyGenerator;
import com.meldaria.dao.dbcolumns.DBColumn;
import com.meldaria.dao.dbcolumns.RuntimeMetaData;
import com.meldaria.util.BigDecimalUtil;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class PedidoKeyGen implements KeyGenerator {

	@Override
	public Object generate(Connection conn, DBColumn[] dbColumns, RuntimeMetaData meta) throws Exception {
		BigDecimal result = null;
		PreparedStatement pstm = null;
		
		try {
			StringBuffer buf = new StringBuffer("SELECT ULTCOD FROM TGFNUM WHERE ARQUIVO = 'TGFCAB' AND CODEMP = 1");
			// Trava a linha de numeração quando o tipo de banco é 0
			if (meta.getDatabaseInfo().getDatabaseType() == 0) {
				buf.append(" FOR UPDATE");
			}
	        pstm = conn.prepareStatement(buf.toString());
	        ResultSet rset = pstm.executeQuery();
	        if (!rset.next()) {
	        	throw SKError.registry(TSLevel.ERROR, "SVC_E00817", new Exception("TGFCAB não encontrada na tabela de numeração para a empresa 1"));
	        }

	        // A NULL ULTCOD reads as 0 through getInt, giving 1; otherwise 99 gives 100.
	        int ultimo = rset.getInt(1);
	        // Closing the select also closes its result set; the update is closed in finally.
	        pstm.close();
	        result = BigDecimalUtil.valueOf(ultimo + 1);

	        pstm = conn.prepareStatement("UPDATE TGFNUM SET ULTCOD = ? WHERE ARQUIVO = 'TGFCAB' AND CODEMP = 1");
	        pstm.setBigDecimal(1, result);
	        // Exactly one row must change; otherwise the number is refused.
	        if (pstm.executeUpdate() != 1) {
	        	throw SKError.registry(TSLevel.ERROR, "SVC_E00818", new Exception("Tabela de numeração não pôde ser atualizada."));
	        }
		} catch (Exception e) {
			Exception error = SKError.registry(TSLevel.ERROR, "SVC_E00816", new Exception("Erro ao gerar número único de nota: " + e.getMessage()));
			error.initCause(e);
			throw error;
		} finally {
			// pstm holds the update, or the already-closed select if preparing the update failed;
			// closing a closed statement has no effect.
			if (pstm != null) {
				pstm.close();
			}
		}
		
		return result;
	}

}
