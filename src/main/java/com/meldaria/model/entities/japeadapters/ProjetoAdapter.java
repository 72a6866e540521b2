/*
 * Exposes the Projeto entity through both the ProjetoLocal and ProjetoLocalHome EJB interfaces, so
 * one class serves as both home and entity object. The instance bound by bindToJNDI handles the
 * finders, which go to the inherited Adapter helpers or to the DWF facade. findByPrimaryKey
 * returns a new adapter that holds the found entity in japeEntity, and getPrimaryKey and
 * getValueObject read that entity.
 */
package com.meldaria.model.entities.japeadapters;

import br.com.meldaria.jape.bmp.PersistentLocalEntity;
import br.com.meldaria.jape.dao.EntityPrimaryKey;
import br.com.meldaria.modelcore.util.EntityFacadeFactory;
import br.com.meldaria.util.troubleshooting.SKError;
import br.com.meldaria.util.troubleshooting.TSLevel;

import com.meldaria.dao.client.vo.GenericVO;
import com.meldaria.model.entities.bmp.ProjetoLocal;
import com.meldaria.model.entities.bmp.ProjetoLocalHome;
import com.meldaria.model.entities.pk.ProjetoPK;
import com.meldaria.model.entities.vo.ProjetoVO;
import com.meldaria.util.BigDecimalUtil;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Map;

import javax.ejb.EJBException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;
import javax.naming.Context;
import javax.naming.InitialContext;

public class ProjetoAdapter extends Adapter implements ProjetoLocal, ProjetoLocalHome  {

	/** Faz o bind da instância da adapter no JNDI */
	public static void bindToJNDI() throws Exception
	{
		Context ctx = new InitialContext();
		ProjetoAdapter inst = new ProjetoAdapter();
	    ctx.bind("ejb/ProjetoLocal", inst);
	}

	/** Desfaz o bind da instância da adapter no JNDI */
	public static void unbindToJNDI() throws Exception {
		Context ctx = new InitialContext();
		ctx.unbind("ejb/ProjetoLocal");
	}
	
	public Collection findAll() throws FinderException {
        return super.findAll("Projeto");
    }
	
	public Collection findByIdentificacao(String identificacao) throws FinderException {
		// This is a prefix match: the input AB becomes AB%. Any % or _ in the input also acts as a
		// wildcard, and a null input becomes the text null%.
		return findGeneric("this.IDENTIFICACAO LIKE ?", new Object[]{ identificacao+"%" }); 
	}
	
	public ProjetoLocal findByPrimaryKey(ProjetoPK projetokey)
	throws FinderException {
		try {
			// Any failure, including a null key object, is registered and rethrown as a
			// FinderException below.
			PersistentLocalEntity entity = EntityFacadeFactory.getDWFFacade().findEntityByPrimaryKey("Projeto", new Object[]{BigDecimalUtil.valueOf(projetokey.codproj)});
			ProjetoAdapter adp = new ProjetoAdapter();
			adp.japeEntity = entity;
			return adp;
		} catch(Exception e) {
			FinderException error = SKError.registry(TSLevel.ERROR, "SVC_E00578", new FinderException(e.getMessage()));
			error.initCause(e);
			throw error;
		}
	}
	
	public Collection findGeneric(java.lang.String whereClause,
			java.lang.Object[] paranList) throws FinderException {
		return super.findGeneric("Projeto", whereClause, paranList, null);
	}
	
	public EJBLocalHome getEJBLocalHome() throws EJBException
	{
		// Returning itself works because the adapter also implements the home interface.
		return this;
	}
	
	public Object getPrimaryKey() throws EJBException {
		EntityPrimaryKey japeKey = (EntityPrimaryKey)japeEntity.getPrimaryKey();
		// Reads the single key value from position 0, where findByPrimaryKey put codproj.
		return ProjetoPK.getInstance(((BigDecimal)japeKey.getValues()[0]).intValue());
	}
	
	public GenericVO getValueObject() {
		return super.fillGenericVO(ProjetoVO.class);
	}
	
	protected String getDefaultFilter() {
		return null;
	}

	protected Map<String, String> getExternalFields() {
		return null;
	}

}
