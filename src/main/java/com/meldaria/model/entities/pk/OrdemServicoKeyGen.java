/*
 * Produces the service-order number for a new row from the TGFNUM numbering row of file TCSOSE,
 * for the company given by the os.empresa.numeracao parameter. Automatic numbering adds one to
 * ULTCOD and writes it back. Manual numbering returns the NUMOS value already in the row. If no
 * number was supplied and negative numbering is on, it takes one from ULTCOD and writes that back
 * instead. Any failure is rethrown as SVC_E00360 with the original as cause.
 */
package com.meldaria.model.entities.pk;

import br.com.meldaria.modelcore.util.MGECoreParameter;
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
import java.util.Map;

public class OrdemServicoKeyGen implements KeyGenerator {

	@Override
	public Object generate(Connection conn, DBColumn[] dbColumns, RuntimeMetaData meta) throws Exception {
		BigDecimal result = null;
		// Tracks the statement being run so the catch can print which SQL failed; it stays null if
		// reading the parameters fails first.
		String lastSql = null;
		PreparedStatement pstm = null;
		
		try {
			BigDecimal codEmpresa = (BigDecimal)MGECoreParameter.getParameter("os.empresa.numeracao");
			boolean numeracaoNegativa = (Boolean)MGECoreParameter.getParameter("os.numeracao.negativa");
			
			Map fieldsByName = meta.getFieldIndexByName();
			BigDecimal numOs = (BigDecimal)dbColumns[((Integer)fieldsByName.get("NUMOS")).intValue()].getData();
			
			lastSql = "SELECT AUTOMATICO,ULTCOD FROM TGFNUM WHERE ARQUIVO = 'TCSOSE' AND CODEMP = ?";
			pstm = conn.prepareStatement(lastSql);
			pstm.setBigDecimal(1, codEmpresa);
	        ResultSet rset = pstm.executeQuery();
	        if (!rset.next()) {
	        	throw SKError.registry(TSLevel.ERROR, "SVC_E00361", new Exception("TCSOSE não encontrada na tabela de numeração para a empresa " + codEmpresa));
	        }
	        
	        boolean numeracaoAutomatica = "S".equals(rset.getString(1));
	        // JDBC getInt gives 0 for a NULL ULTCOD, so the first automatic number is then 1.
	        int ultimo = rset.getInt(2);
	        // Closing the select also closes its result set; each statement that follows is
	        // closed in finally.
	        pstm.close();
	        
	        if (numeracaoAutomatica) {
	        	// Example: ULTCOD 41 gives 42, which is stored as the new ULTCOD.
	        	result = BigDecimalUtil.valueOf(ultimo + 1);
	        	
		        lastSql = "UPDATE TGFNUM SET ULTCOD = ? WHERE ARQUIVO = 'TCSOSE' AND CODEMP = ?";
		        pstm = conn.prepareStatement(lastSql);
		        pstm.setBigDecimal(1, result);
		        pstm.setBigDecimal(2, codEmpresa);
		        // Exactly one numbering row must change; zero or several rows fail.
		        if (pstm.executeUpdate() != 1) {
		        	throw SKError.registry(TSLevel.ERROR, "SVC_E00364", new Exception("Tabela de numeração não pôde ser atualizada."));
		        }
	        } else {
	        	if (numOs == null) {
	        		if (!numeracaoNegativa) {
	        			throw SKError.registry(TSLevel.ERROR, "SVC_E00363", new Exception("O número da Ordem de Serviço deve ser informado."));
	        		} else {
	        			// Numeração manual sem número informado: usa numeração negativa decrescente
	    	        	result = BigDecimalUtil.valueOf(ultimo - 1);
	    	        	
	    		        // Example: ULTCOD -5 gives -6, which is stored, so each call in this
	    		        // branch goes one lower.
	    		        lastSql = "UPDATE TGFNUM SET ULTCOD = ? WHERE ARQUIVO = 'TCSOSE' AND CODEMP = ?";
	    		        pstm = conn.prepareStatement(lastSql);
	    		        pstm.setBigDecimal(1, result);
	    		        pstm.setBigDecimal(2, codEmpresa);
	    		        if (pstm.executeUpdate() != 1) {
	    		        	throw SKError.registry(TSLevel.ERROR, "SVC_E00364", new Exception("Tabela de numeração não pôde ser atualizada."));
	    		        }
	        		}
	        	} else {
	        		// A negative supplied number is refused only when negative numbering is on;
	        		// otherwise the value is returned as given.
	        		if (numeracaoNegativa && (numOs.intValue() < 0)) {
	        			throw SKError.registry(TSLevel.ERROR, "SVC_E00362", new Exception("Numeração de Ordem de Serviço manual não pode ser menor que zero nesta configuração."));
	        		} else {
	        			result = numOs;
	        		}
	        	}
	        }
		} catch (Exception e) {
			System.out.println(lastSql);
			// The SKError exceptions raised above pass through here too, so every failure surfaces
			// as SVC_E00360.
			Exception error = SKError.registry(TSLevel.ERROR, "SVC_E00360", new Exception("Erro ao gerar número de Ordem de Serviço: " + e.getMessage()));
			error.initCause(e);
			throw error;
		} finally {
			// Closing an already-closed statement has no effect in JDBC, which covers the manual
			// branches that prepare nothing after the select.
			if (pstm != null) {
				pstm.close();
			}
		}
		
		return result;
	}

}
