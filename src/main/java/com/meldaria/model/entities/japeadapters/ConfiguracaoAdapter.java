/*
 * Adapts the "ConfiguracaoUsuario" entity, keyed by a FORM string and a user code, to
 * ConfiguracaoLocal and ConfiguracaoLocalHome. Besides the usual create and finders, it finds a
 * user's settings whose FORM starts with a given name followed by ':'. It also computes the next
 * numeric suffix for such names by scanning TSICONF through native SQL, and getNextID assumes that
 * each matching FORM ends in an integer after its last colon. No external fields or default filter
 * are defined.
 */
package com.meldaria.model.entities.japeadapters;

import br.com.meldaria.jape.EntityFacade;
import br.com.meldaria.jape.bmp.PersistentLocalEntity;
import br.com.meldaria.jape.dao.EntityPrimaryKey;
import br.com.meldaria.jape.dao.JdbcWrapper;
import br.com.meldaria.jape.sql.NativeSql;
import br.com.meldaria.jape.util.FinderWrapper;
import br.com.meldaria.jape.vo.DynamicVO;
import br.com.meldaria.jape.vo.EntityVO;
import br.com.meldaria.modelcore.servicos.exceptions.AppException;
import br.com.meldaria.modelcore.util.EntityFacadeFactory;
import br.com.meldaria.util.troubleshooting.SKError;
import br.com.meldaria.util.troubleshooting.TSLevel;

import com.meldaria.dao.client.vo.GenericVO;
import com.meldaria.model.entities.bmp.ConfiguracaoLocal;
import com.meldaria.model.entities.bmp.ConfiguracaoLocalHome;
import com.meldaria.model.entities.pk.ConfiguracaoPK;
import com.meldaria.model.entities.vo.ConfiguracaoVO;
import com.meldaria.util.BigDecimalUtil;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.util.Collection;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;
import javax.naming.Context;
import javax.naming.InitialContext;

public class ConfiguracaoAdapter extends Adapter implements ConfiguracaoLocal, ConfiguracaoLocalHome {
	
	public static void bindToJNDI() throws Exception {
		Context ctx = new InitialContext();
		ConfiguracaoAdapter inst = new ConfiguracaoAdapter();
		ctx.bind("ejb/ConfiguracaoLocal", inst);
	}
	
	public static void unbindToJNDI() throws Exception {
		Context ctx = new InitialContext();
		ctx.unbind("ejb/ConfiguracaoLocal");
	}
	
	/**
	 * A failure anywhere in filling or creating the entity is registered under SVC_E00867 and
	 * rethrown with its cause attached.
	 */
	@SuppressWarnings("deprecation")
	public ConfiguracaoLocal create(ConfiguracaoVO vo) throws CreateException {
		try {
			EntityFacade dwfFacade = EntityFacadeFactory.getDWFFacade();
			DynamicVO japeVO = (DynamicVO) dwfFacade.getDefaultValueObjectInstance("ConfiguracaoUsuario");
			fillDynamicVO(vo, japeVO);
			ConfiguracaoAdapter adp = new ConfiguracaoAdapter();
			adp.japeEntity = dwfFacade.createEntity("ConfiguracaoUsuario", (EntityVO) japeVO);
			return adp;
		} catch (Exception e) {
			CreateException error = SKError.registry(TSLevel.ERROR, "SVC_E00867", new CreateException(e.getMessage()));
			error.initCause(e);
			throw error;
		}
	}
	
	public Collection findAll() throws FinderException {
		return findAll("ConfiguracaoUsuario");
	}
	
	/**
	 * Matches the user's rows whose FORM is formName, then ':', then anything, so "Pedidos" finds
	 * "Pedidos:1" but not "Pedidos2"; a % or _ inside formName also acts as a LIKE wildcard. A
	 * FinderException passes through unchanged, while any other failure is registered under
	 * SVC_E00868 and thrown as the unchecked IllegalStateException.
	 */
	public Collection findByFormAndUser(String formName, int codUsuario) throws FinderException {
		try {
			FinderWrapper finder = new FinderWrapper(
					"ConfiguracaoUsuario",
					"this.CODUSU = ? AND this.FORM LIKE ?",
					new Object[] { BigDecimalUtil.valueOf(codUsuario), formName + ":%" });
			return wrapEntities(EntityFacadeFactory.getDWFFacade().findByDynamicFinder(finder));
		} catch (Exception e) {
			if (e instanceof FinderException) {
				throw (FinderException) e;
			}
			IllegalStateException error = SKError.registry(
					TSLevel.ERROR, "SVC_E00868", new IllegalStateException(e.getMessage()));
			error.initCause(e);
			throw error;
		}

	}
	
	/**
	 * Key values go in the order FORM, then user code, the same order in which getPrimaryKey reads
	 * them back at indexes 0 and 1.
	 */
	public ConfiguracaoLocal findByPrimaryKey(ConfiguracaoPK pk) throws FinderException {
		try {
			PersistentLocalEntity entity = EntityFacadeFactory.getDWFFacade().findEntityByPrimaryKey(
					"ConfiguracaoUsuario",
					new Object[]{ pk.form, BigDecimalUtil.valueOf(pk.codusu) });
			ConfiguracaoAdapter adp = new ConfiguracaoAdapter();
			adp.japeEntity = entity;
			return adp;
		} catch (Exception e) {
			FinderException error = SKError.registry(TSLevel.ERROR, "SVC_E00869", 
					new FinderException(e.getMessage()));
			error.initCause(e);
			throw error;
		}
	}
	
	public Collection findGeneric(String where, Object[] params) throws FinderException {
		return findGeneric("ConfiguracaoUsuario", where, params, null);
	}
	
	public EJBLocalHome getEJBLocalHome() throws EJBException {
		return this;
	}
	
	/**
	 * Returns one more than the largest numeric suffix after the last ':' of the user's FORMs. For
	 * example, "Pedidos:9" and "Pedidos:10" give 11; no match gives 1.
	 */
	public int getNextID(String formName, int codUsuario) throws AppException {
		JdbcWrapper jdbc = null;
		try {
			jdbc = EntityFacadeFactory.getDWFFacade().getJdbcWrapper();
			NativeSql nativeSQL = new NativeSql(jdbc);
			nativeSQL.addParameter(BigDecimalUtil.valueOf(codUsuario));
			nativeSQL.addParameter(formName + ":%");
			// The suffixes are compared as numbers here, so "f:10" ranks above "f:9".
			ResultSet rs = nativeSQL.executeQuery("SELECT FORM FROM TSICONF WHERE CODUSU = ? AND FORM LIKE ?");
			int maxResult = 0;
			while (rs.next()) {
				String form = rs.getString(1);
				// Only the text after the last colon is parsed, so "Pedidos:x:3" yields 3. A
				// suffix that is not an integer, such as "Pedidos:a", makes Integer.valueOf throw
				// NumberFormatException, which goes to AppException.throwMe and is not skipped.
				maxResult = Math.max(maxResult, Integer.valueOf(form.substring(form.lastIndexOf(':') + 1)).intValue());
			}
			return maxResult + 1;
		} catch (Exception e) {
			AppException.throwMe(e);
		} finally {
			JdbcWrapper.closeSession(jdbc);
		}
		// Reached only if throwMe returns after an exception.
		return 1;
	}
	
	public Object getPrimaryKey() throws EJBException {
		EntityPrimaryKey japeKey = (EntityPrimaryKey)( japeEntity.getPrimaryKey());
		return ConfiguracaoPK.getInstance( japeKey.getValues()[0].toString(), ( (BigDecimal)( japeKey.getValues()[1] )).intValue() );
	}
	
	public GenericVO getValueObject() {
		return fillGenericVO(ConfiguracaoVO.class);
	}
	
	/**
	 * Returns null, unlike the Cabecalho and Cidade adapters, because no external fields are
	 * mapped for this entity.
	 */
	protected Map<String, String> getExternalFields() {
		return null;
	}
	
	protected String getDefaultFilter() {
		return null;
	}
	
}
