/*
 * Exposes the Imobilizado entity through the Bem local and local-home interfaces, with one class
 * serving as both. The key pairs codbem, passed as a string, with codprod, converted to
 * BigDecimal. BemVO's descrprod field has no property of its own on the entity, so the external
 * field map fills it from the related product's description path. Finders return instances bound
 * to one entity, while the JNDI-bound instance serves as the home.
 */
package com.meldaria.model.entities.japeadapters;

import br.com.meldaria.jape.bmp.PersistentLocalEntity;
import br.com.meldaria.jape.dao.EntityPrimaryKey;
import br.com.meldaria.modelcore.util.EntityFacadeFactory;
import br.com.meldaria.util.troubleshooting.SKError;
import br.com.meldaria.util.troubleshooting.TSLevel;

import com.meldaria.dao.client.vo.GenericVO;
import com.meldaria.model.entities.bmp.BemLocal;
import com.meldaria.model.entities.bmp.BemLocalHome;
import com.meldaria.model.entities.pk.BemPK;
import com.meldaria.model.entities.vo.BemVO;
import com.meldaria.util.BigDecimalUtil;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.ejb.EJBException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public class BemAdapter extends Adapter
		  implements BemLocal, BemLocalHome
{
	/**
	 * A static map shared by every instance and returned directly from getExternalFields. It is
	 * keyed by the Java field name as declared, not upper-cased.
	 */
	static private Map<String,String> externalFields = new HashMap<String,String>();
	static {
		// It is used only when the entity has no DESCRPROD property. In that case, fillGenericVO
		// reads the value from "Produto.DESCRPROD".
		externalFields.put("descrprod", "Produto.DESCRPROD");
	}
	
	public static void bindToJNDI() throws Exception
	{
		javax.naming.Context ctx = new javax.naming.InitialContext();
		BemAdapter inst = new BemAdapter();
		// The bound instance has no entity and serves only home-side calls.
		ctx.bind("ejb/BemLocal", inst);
	}

	public static void unbindToJNDI() throws Exception
	{
		javax.naming.Context ctx = new javax.naming.InitialContext();
		ctx.unbind("ejb/BemLocal");
	}

	protected String getDefaultFilter()
	{
		return null;
	}

	
	public Collection findAll()
			throws FinderException
	{
		return findAll("Imobilizado");
	}

	public BemLocal findByPrimaryKey(BemPK pk)
			throws FinderException
	{
		try
		{
                PersistentLocalEntity entity = EntityFacadeFactory.getDWFFacade()
                    .findEntityByPrimaryKey("Imobilizado",
            				new Object[] { pk.codbem, BigDecimalUtil.valueOf(pk.codprod) });
                BemAdapter adp = new BemAdapter();
                adp.japeEntity = entity;
                return adp;
                    }
		catch(Exception e)
		{
            FinderException error = SKError.registry(TSLevel.ERROR
                        , "SVC_E00527"
                        , new FinderException(e.getMessage()));
            error.initCause(e);
            throw error;
		}
	}

	public Collection findGeneric(String where, Object params[])
			throws FinderException
	{
		return findGeneric("Imobilizado", where, params, null);
	}

	public EJBLocalHome getEJBLocalHome()
			throws EJBException
	{
		// The same object serves as the home, so it returns itself.
		return this;
	}

	public Object getPrimaryKey()
			throws EJBException
	{
		EntityPrimaryKey japeKey = (EntityPrimaryKey) japeEntity.getPrimaryKey();
		// Reads the key values in the order used by findByPrimaryKey: the first as a string, the
		// second narrowed from BigDecimal to int.
		return BemPK.getInstance(
			japeKey.getValues()[0].toString(), 
			((BigDecimal)japeKey.getValues()[1]).intValue()
		);
	}

	public GenericVO getValueObject()
	{
		// descrprod is filled through the external mapping, and the other FieldVO fields are
		// filled by direct name matches.
		return fillGenericVO(BemVO.class);
	}

	@Override
	protected Map<String, String> getExternalFields() {
		return externalFields;
	}
}
