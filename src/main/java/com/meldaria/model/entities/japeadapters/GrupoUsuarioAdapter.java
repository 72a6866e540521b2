package com.meldaria.model.entities.japeadapters;

import br.com.meldaria.jape.bmp.PersistentLocalEntity;
import br.com.meldaria.jape.dao.EntityPrimaryKey;
import br.com.meldaria.modelcore.util.EntityFacadeFactory;
import br.com.meldaria.util.troubleshooting.SKError;
import br.com.meldaria.util.troubleshooting.TSLevel;

import com.meldaria.dao.client.vo.GenericVO;
import com.meldaria.model.entities.bmp.GrupoUsuarioLocal;
import com.meldaria.model.entities.bmp.GrupoUsuarioLocalHome;
import com.meldaria.model.entities.pk.GrupoUsuarioPK;
import com.meldaria.model.entities.vo.GrupoUsuarioVO;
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
 * Adapter to GrupoUsuarioLocal. <BR>
 * Adaptador para GrupoUsuarioLocal.
 * 
 * @see <CODE>GrupoUsuario</CODE>
 */

public class GrupoUsuarioAdapter extends Adapter implements GrupoUsuarioLocal, GrupoUsuarioLocalHome {

	/**
	 * Bind this Adapter to JNDI tree. <BR>
	 * Associa este Adaptador à JNDI.
	 */

	public static void bindToJNDI() throws Exception {
		// bind fails if the name is already bound, so unbindToJNDI must run before binding again.
		Context ctx = new InitialContext();
		GrupoUsuarioAdapter inst = new GrupoUsuarioAdapter();
		ctx.bind("ejb/GrupoUsuarioLocal", inst);
	}

	/**
	 * Unbind this Adapter from JNDI tree. <BR>
	 * Desassocia este Adaptador da JNDI.
	 */

	public static void unbindToJNDI() throws Exception {
		Context ctx = new InitialContext();
		ctx.unbind("ejb/GrupoUsuarioLocal");
	}

	/**
	 * Find all GrupoUsuarios. <BR>
	 * Localiza todos GrupoUsuarios.
	 */

	public Collection findAll() throws FinderException {
		return findAll("GrupoUsuario");
	}

	/**
	 * Find a GrupoUsuario with primary key. <BR>
	 * Localiza um GrupoUsuario pela chave primária.
	 */

	public GrupoUsuarioLocal findByPrimaryKey(GrupoUsuarioPK pk) throws FinderException {
		try {
			// Single key pk.codGrupo, passed as BigDecimal; a null pk throws and is reported as a
			// FinderException.
			PersistentLocalEntity entity = EntityFacadeFactory.getDWFFacade().findEntityByPrimaryKey("GrupoUsuario", new Object[] {
					BigDecimalUtil.valueOf(pk.codGrupo), });
			GrupoUsuarioAdapter adp = new GrupoUsuarioAdapter();
			adp.japeEntity = entity;
			return adp;
		} catch (Exception e) {
			// Every failure, including a missing row, is registered under this error code and
			// rethrown with the original cause kept.
			FinderException error = SKError.registry(TSLevel.ERROR, "SVC_E00121", new FinderException(e.getMessage()));
			error.initCause(e);
			throw error;
		}
	}

	/**
	 * Find GrupoUsuarios with filter. <BR>
	 * Localiza GrupoUsuarios com cláusula.
	 */

	public Collection findGeneric(String where, Object[] params) throws FinderException {
		return findGeneric("GrupoUsuario", where, params, null);
	}

	/**
	 * Get the EJBLocalHome. <BR>
	 * Obtém um EJBLocalHome.
	 */

	public EJBLocalHome getEJBLocalHome() throws EJBException {
		return this;
	}

	/**
	 * Get the primary key of this GrupoUsuario. <BR>
	 * Obtém a chave primária deste GrupoUsuario.
	 */

	public Object getPrimaryKey() throws EJBException {
		EntityPrimaryKey japeKey = (EntityPrimaryKey) this.japeEntity.getPrimaryKey();
		// Assumes a single BigDecimal key; intValue wraps values beyond int range.
		return GrupoUsuarioPK.getInstance(((BigDecimal) japeKey.getValues()[0]).intValue());
	}

	/**
	 * Get the Value Object. <BR>
	 * Obtém o Value Object.
	 */

	public GenericVO getValueObject() {
		return fillGenericVO(GrupoUsuarioVO.class);
	}

	protected String getDefaultFilter() {
		// Null means no filter is added to finds.
		return null;
	}

	protected Map<String, String> getExternalFields() {
		// Null means no related entity fields are joined into the value object.
		return null;
	}

}
