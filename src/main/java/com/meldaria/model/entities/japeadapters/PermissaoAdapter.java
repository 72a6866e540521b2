/*
 * Exposes the PermissaoAcesso entity through both the PermissaoLocal and PermissaoLocalHome EJB
 * interfaces, so one class plays both roles. bindToJNDI binds an instance under a JNDI name, and
 * that instance acts as the home: its finders delegate to the inherited Adapter helpers or look
 * the entity up through the DWF facade. findByPrimaryKey returns a new adapter whose inherited
 * japeEntity field holds the found entity. getPrimaryKey and getValueObject read that field, so
 * they are meant for such instances rather than the bare bound one.
 */
package com.meldaria.model.entities.japeadapters;

import br.com.meldaria.jape.bmp.PersistentLocalEntity;
import br.com.meldaria.jape.dao.EntityPrimaryKey;
import br.com.meldaria.modelcore.util.EntityFacadeFactory;
import br.com.meldaria.util.troubleshooting.SKError;
import br.com.meldaria.util.troubleshooting.TSLevel;

import com.meldaria.dao.client.vo.GenericVO;
import com.meldaria.model.entities.bmp.PermissaoLocal;
import com.meldaria.model.entities.bmp.PermissaoLocalHome;
import com.meldaria.model.entities.pk.PermissaoPK;
import com.meldaria.model.entities.vo.PermissaoVO;
import com.meldaria.util.BigDecimalUtil;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Map;

import javax.ejb.EJBException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;
import javax.naming.Context;
import javax.naming.InitialContext;

public class PermissaoAdapter extends Adapter implements PermissaoLocal, PermissaoLocalHome {

	/** Faz o bind da instância da adapter no JNDI */
	public static void bindToJNDI() throws Exception {
		Context ctx = new InitialContext();
		PermissaoAdapter inst = new PermissaoAdapter();
		// The bound instance carries no entity of its own; callers get entity-backed adapters from
		// its finders.
		ctx.bind("ejb/PermissaoLocal", inst);
	}

	/** Desfaz o bind da instância da adapter no JNDI */
	public static void unbindToJNDI() throws Exception {
		Context ctx = new InitialContext();
		ctx.unbind("ejb/PermissaoLocal");
	}

	public Collection findAll() throws FinderException {
		return super.findAll("PermissaoAcesso");
	}

	public PermissaoLocal findByPrimaryKey(PermissaoPK permissaokey) throws FinderException {
		try {
			// The key values go in the order codgrupo, permissao, codusu, and getPrimaryKey reads
			// them back by positions 0, 1 and 2, so changing one order without the other would
			// swap the group and user codes.
			PersistentLocalEntity entity = EntityFacadeFactory.getDWFFacade().findEntityByPrimaryKey("PermissaoAcesso", new Object[] { BigDecimalUtil.valueOf(permissaokey.codgrupo), permissaokey.permissao, BigDecimalUtil.valueOf(permissaokey.codusu) });
			PermissaoAdapter adp = new PermissaoAdapter();
			adp.japeEntity = entity;
			return adp;
		} catch (Exception e) {
			// Any lookup failure, including a null key object, is registered at ERROR level and
			// rethrown as a FinderException that keeps the original as its cause.
			FinderException error = SKError.registry(TSLevel.ERROR, "SVC_E01076", new FinderException(e.getMessage()));
			error.initCause(e);
			throw error;
		}
	}

	public Collection findGeneric(String whereClause, Object[] paranList) throws FinderException {
		return super.findGeneric("PermissaoAcesso", whereClause, paranList, null);
	}

	public EJBLocalHome getEJBLocalHome() throws EJBException {
		// Returning itself works because this class also implements the home interface.
		return this;
	}

	public Object getPrimaryKey() throws EJBException {
		EntityPrimaryKey japeKey = (EntityPrimaryKey) japeEntity.getPrimaryKey();
		// Assumes positions 0 and 2 hold BigDecimal values; intValue drops any fraction and wraps
		// values outside the int range.
		return PermissaoPK.getInstance(((BigDecimal) japeKey.getValues()[0]).intValue(), japeKey.getValues()[1].toString(), ((BigDecimal) japeKey.getValues()[2]).intValue());
	}

	public GenericVO getValueObject() {
		return super.fillGenericVO(PermissaoVO.class);
	}

	protected String getDefaultFilter() {
		return null;
	}

	protected Map<String, String> getExternalFields() {
		return null;
	}
}
