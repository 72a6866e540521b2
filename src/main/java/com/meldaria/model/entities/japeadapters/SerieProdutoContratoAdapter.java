package com.meldaria.model.entities.japeadapters;

import br.com.meldaria.jape.bmp.PersistentLocalEntity;
import br.com.meldaria.jape.dao.EntityPrimaryKey;
import br.com.meldaria.modelcore.util.EntityFacadeFactory;
import br.com.meldaria.util.troubleshooting.SKError;
import br.com.meldaria.util.troubleshooting.TSLevel;

import com.meldaria.dao.client.vo.GenericVO;
import com.meldaria.model.entities.bmp.SerieProdutoContratoLocal;
import com.meldaria.model.entities.bmp.SerieProdutoContratoLocalHome;
import com.meldaria.model.entities.pk.SerieProdutoContratoPK;
import com.meldaria.model.entities.vo.SerieProdutoContratoVO;
import com.meldaria.util.BigDecimalUtil;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Map;

import javax.ejb.EJBException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;
import javax.naming.Context;
import javax.naming.InitialContext;

/**
 * Adapter for the "ProdutoServicoSerie" entity, acting as local object and home, with a three-part
 * key: contract, product and serial.
 */
public class SerieProdutoContratoAdapter extends Adapter implements SerieProdutoContratoLocal, SerieProdutoContratoLocalHome
{
	//Rotina que faz o bind
	public static void bindToJNDI() throws Exception {
		Context ctx = new InitialContext();
		SerieProdutoContratoAdapter inst = new SerieProdutoContratoAdapter();
		ctx.bind("ejb/SerieProdutoContratoLocal", inst);
	}
	
	//rotina que faz o unbind
	public static void unbindToJNDI() throws Exception {
		Context ctx = new InitialContext();
		ctx.unbind("ejb/SerieProdutoContratoLocal");
	}
	
	/**
	 * Metodo que retorno todas as Series de Produtos/Contratos
	 */
	public Collection findAll() throws FinderException
	{
		return findAll("ProdutoServicoSerie");
	}
	
	/**
	 * Metodo que retorna uma Serie de Produto/Contrato de acordo com a sua PK
	 */
	public SerieProdutoContratoLocal findByPrimaryKey(SerieProdutoContratoPK pk) throws FinderException
	{
		try
		{
			// Key values must follow the entity key order: contract number, product code, then
			// serial as a string.
			PersistentLocalEntity entity = EntityFacadeFactory.getDWFFacade()
								.findEntityByPrimaryKey("ProdutoServicoSerie", 
															new Object[]{BigDecimalUtil.valueOf(pk.numContrato), 
																		 BigDecimalUtil.valueOf(pk.codProd), 
																		 pk.serie
																		});
			SerieProdutoContratoAdapter adp = new SerieProdutoContratoAdapter();
			adp.japeEntity = entity;
			return adp;
		}
		catch (Exception e)
		{
			FinderException error = SKError.registry(TSLevel.ERROR, "SVC_E00001", new FinderException(e.getMessage())); 
			error.initCause(e);
			throw error;
		}		
	}
	
	/**
	 * Consulta Generica de Serie de Produto/Contrato
	 */
	public Collection findGeneric(String where, Object[] params) throws FinderException
	{
		return findGeneric("ProdutoServicoSerie", where, params, null);
	}
	
	/**
	 * Metodo que retorna o EJBLocalHome
	 */
	public EJBLocalHome getEJBLocalHome() throws EJBException
	{
		return this;
	}
	
	/**
	 * Metodo para retorna a PK de Serie de Produtos do Contrato
	 */
	public Object getPrimaryKey() throws EJBException
	{
		EntityPrimaryKey japeKey = (EntityPrimaryKey)japeEntity.getPrimaryKey();
		// The key comes back in the order used by findByPrimaryKey (contract, product, serial) and
		// getInstance takes the product first; the first two parts are narrowed to int.
		return SerieProdutoContratoPK.getInstance(((BigDecimal)japeKey.getValues()[1]).intValue(),
								  ((BigDecimal)japeKey.getValues()[0]).intValue(),	
								  japeKey.getValues()[2].toString());
	}
	
	/**
	 * Metodo que retorna um VO de Serie de Produtos do Contrato
	 */
	public GenericVO getValueObject()
	{
		return fillGenericVO(SerieProdutoContratoVO.class);
	}
	
	/**
	 * Sem filtro padrao
	 */
	protected String getDefaultFilter()
	{
	    // A null filter means findAll and findGeneric add no default condition for this entity.
	    return null;
	}
	
	protected Map<String, String> getExternalFields()
	{
		return null;
	}
}
