/*
 * Exposes the Bairro entity through its local and local-home interfaces, and one instance plays
 * both roles. The instance bound in JNDI serves as the home, while findByPrimaryKey and the
 * inherited finders return instances bound to one entity. The key is the single integer codbai,
 * stored as a BigDecimal. There is no default filter and no external field mapping, so queries use
 * only the caller's clause and value objects are filled only by direct name matches.
 */
package com.meldaria.model.entities.japeadapters;

import br.com.meldaria.jape.bmp.PersistentLocalEntity;
import br.com.meldaria.jape.dao.EntityPrimaryKey;
import br.com.meldaria.modelcore.util.EntityFacadeFactory;
import br.com.meldaria.util.troubleshooting.SKError;
import br.com.meldaria.util.troubleshooting.TSLevel;

import com.meldaria.dao.client.vo.GenericVO;
import com.meldaria.model.entities.bmp.BairroLocal;
import com.meldaria.model.entities.bmp.BairroLocalHome;
import com.meldaria.model.entities.pk.BairroPK;
import com.meldaria.model.entities.vo.BairroVO;
import com.meldaria.util.BigDecimalUtil;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Map;

import javax.ejb.EJBException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public class BairroAdapter extends Adapter
		  implements BairroLocal, BairroLocalHome
{

	public static void bindToJNDI() throws Exception
	{
		javax.naming.Context ctx = new javax.naming.InitialContext();
		BairroAdapter inst = new BairroAdapter();
		// The bound instance has no entity and serves only home-side calls.
		ctx.bind("ejb/BairroLocal", inst);
	}

	public static void unbindToJNDI() throws Exception
	{
		javax.naming.Context ctx = new javax.naming.InitialContext();
		ctx.unbind("ejb/BairroLocal");
	}

	protected String getDefaultFilter()
	{
		// With no default filter, findAll applies no condition and findGeneric uses only the
		// caller's where clause.
		return null;
	}

	protected Map<String, String> getExternalFields()
	{
		return null;
	}
	public Collection findAll()
			throws FinderException
	{
		return findAll("Bairro");
	}

	public BairroLocal findByPrimaryKey(BairroPK pk)
			throws FinderException
	{
		try
		{
                PersistentLocalEntity entity = EntityFacadeFactory.getDWFFacade()
                    .findEntityByPrimaryKey("Bairro",
            				new Object[] { BigDecimalUtil.valueOf(pk.codbai) });
                BairroAdapter adp = new BairroAdapter();
                adp.japeEntity = entity;
                return adp;
                    }
		catch(Exception e)
		{
            FinderException error = SKError.registry(TSLevel.ERROR
                        , "SVC_E00864"
                        , new FinderException(e.getMessage()));
            error.initCause(e);
            throw error;
		}
	}

	public Collection findGeneric(String where, Object params[])
			throws FinderException
	{
		return findGeneric("Bairro", where, params, null);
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
		// The first key value is read as a BigDecimal and narrowed to int, mirroring the
		// conversion in findByPrimaryKey.
		return BairroPK.getInstance(
			((BigDecimal)japeKey.getValues()[0]).intValue()
		);
	}

	public GenericVO getValueObject()
	{
		return fillGenericVO(BairroVO.class);
	}
}
