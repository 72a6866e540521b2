/*
 * Records transfer sizes in LogApontamento rows through the DWF entity facade. registraLogRebebido
 * creates a row with the received byte count and returns the stored value object. registraLogEnvio
 * must then receive that object: it finds the same row by CODUSU, TIPOEVENTO and DHMOV and sets
 * BYTESENVIADOS.
 */
package com.meldaria.model.util;

import br.com.meldaria.jape.EntityFacade;
import br.com.meldaria.jape.bmp.PersistentLocalEntity;
import br.com.meldaria.jape.vo.DynamicVO;
import br.com.meldaria.jape.vo.EntityVO;
import br.com.meldaria.modelcore.util.EntityFacadeFactory;

import java.math.BigDecimal;
import java.sql.Timestamp;

public class LogApontamentoHelpper{
	public static DynamicVO registraLogRebebido(BigDecimal codUsuario, BigDecimal evento, BigDecimal qtdBytes, Timestamp dhMov)throws Exception {
		EntityFacade dwfEntityFacade = EntityFacadeFactory.getDWFFacade();
		
		// Starting from the default value object gives every unset column its default before the
		// row is created.
		DynamicVO vo = (DynamicVO)dwfEntityFacade.getDefaultValueObjectInstance("LogApontamento");
		
		vo.setProperty("CODUSU",codUsuario);
		vo.setProperty("TIPOEVENTO",evento);
		vo.setProperty("DHMOV",dhMov);
		vo.setProperty("BYTESRECEBIDOS",qtdBytes);
		
		PersistentLocalEntity entity = dwfEntityFacade.createEntity("LogApontamento", (EntityVO)vo);
		// The returned object carries the key columns that registraLogEnvio needs to find this row
		// again.
		return (DynamicVO)entity.getValueObject();
	}
	
	public static void registraLogEnvio(DynamicVO vo, BigDecimal qtdBytes) throws Exception{
		EntityFacade dwfEntityFacade = EntityFacadeFactory.getDWFFacade();
		
		// The key is built from CODUSU, TIPOEVENTO and DHMOV in that order, so the passed object
		// must hold all three.
		Object[] chave = new Object[]{vo.getProperty("CODUSU"),vo.getProperty("TIPOEVENTO"),vo.getProperty("DHMOV")};
		PersistentLocalEntity entity = dwfEntityFacade.findEntityByPrimaryKey("LogApontamento", chave);
		// The caller's object is replaced by the stored row, so only BYTESENVIADOS changes when it
		// is written back.
		vo = (DynamicVO)entity.getValueObject();
		vo.setProperty("BYTESENVIADOS",qtdBytes);
		entity.setValueObject((EntityVO)vo);
	}
}
