/*
 * Adapts the "Cidade" entity of the jape facade to CidadeLocal and CidadeLocalHome with the same
 * home-and-entity pattern as the other adapters here. The JNDI-bound instance acts as the home,
 * and create and findByPrimaryKey return new adapters that wrap an entity. The key is the single
 * int codcid, carried as a BigDecimal inside the facade. Two external fields, siglauf and nomereg,
 * are mapped for the base class.
 */
package com.meldaria.model.entities.japeadapters;

import br.com.meldaria.jape.EntityFacade;
import br.com.meldaria.jape.bmp.PersistentLocalEntity;
import br.com.meldaria.jape.dao.EntityPrimaryKey;
import br.com.meldaria.jape.vo.DynamicVO;
import br.com.meldaria.jape.vo.EntityVO;
import br.com.meldaria.modelcore.util.EntityFacadeFactory;
import br.com.meldaria.util.troubleshooting.SKError;
import br.com.meldaria.util.troubleshooting.TSLevel;

import com.meldaria.dao.client.vo.GenericVO;
import com.meldaria.model.entities.bmp.CidadeLocal;
import com.meldaria.model.entities.bmp.CidadeLocalHome;
import com.meldaria.model.entities.pk.CidadePK;
import com.meldaria.model.entities.vo.CidadeVO;
import com.meldaria.util.BigDecimalUtil;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;
import javax.naming.Context;
import javax.naming.InitialContext;

public class CidadeAdapter extends Adapter implements CidadeLocal, CidadeLocalHome {
	/**
	 * Initialized at its declaration, which runs before the static block at the end of the class.
	 * If that order were reversed, the block's put calls would hit a null map.
	 */
	private static Map<String, String> externalFields = new HashMap();

	public static void bindToJNDI() throws Exception {
		Context ctx = new InitialContext();
		CidadeAdapter inst = new CidadeAdapter();
		ctx.bind("ejb/CidadeLocal", inst);
	}

	public static void unbindToJNDI() throws Exception {
		Context ctx = new InitialContext();
		ctx.unbind("ejb/CidadeLocal");
	}

	/**
	 * Errors from getting the defaults, filling the value object or creating the entity are
	 * registered under SVC_E00239 and rethrown as CreateException with the original exception
	 * attached as cause.
	 */
	@SuppressWarnings("deprecation")
	public CidadeLocal create(CidadeVO vo) throws CreateException {
		try {
			EntityFacade dwfFacade = EntityFacadeFactory.getDWFFacade();
			DynamicVO japeVO = (DynamicVO) dwfFacade.getDefaultValueObjectInstance(
					"Cidade");
			fillDynamicVO(vo, japeVO);
			CidadeAdapter adp = new CidadeAdapter();
			adp.japeEntity = dwfFacade.createEntity("Cidade", (EntityVO) japeVO);
			return adp;
		} catch (Exception e) {
			CreateException error = SKError.registry(
					TSLevel.ERROR, "SVC_E00239", new CreateException(e.getMessage()));
			error.initCause(e);
			throw error;
		}
	}

	public Collection findAll() throws FinderException {
		return findAll("Cidade");
	}

	public CidadeLocal findByPrimaryKey(CidadePK pk) throws FinderException {
		try {
			// The key array has one value, codcid at index 0, which is where getPrimaryKey reads
			// it back.
			PersistentLocalEntity entity = EntityFacadeFactory.getDWFFacade()
					.findEntityByPrimaryKey(
							"Cidade",
							new Object[]{ BigDecimalUtil.valueOf( pk.codcid) });
			CidadeAdapter adp = new CidadeAdapter();
			adp.japeEntity = entity;
			return adp;
		} catch (Exception e) {
			FinderException error = SKError.registry(
					TSLevel.ERROR, "SVC_E00240", 
					new FinderException(e.getMessage()));
			error.initCause(e);
			throw error;
		}
	}

	public Collection findGeneric(String where, Object[] params) throws FinderException {
		return findGeneric("Cidade", where, params, null);
	}

	public EJBLocalHome getEJBLocalHome() throws EJBException {
		return this;
	}

	public Object getPrimaryKey() throws EJBException {
		EntityPrimaryKey japeKey = (EntityPrimaryKey)( japeEntity.getPrimaryKey());
		return CidadePK.getInstance( ((BigDecimal)( japeKey.getValues()[0] )).intValue() );
	}

	public GenericVO getValueObject() {
		return fillGenericVO(CidadeVO.class);
	}

	protected Map<String, String> getExternalFields() {
		return externalFields;
	}

	protected String getDefaultFilter() {
		return null;
	}

	static	 {
		// Keys are lower-case VO field names, and values are dotted paths such as
		// UnidadeFederativa.UF.
		externalFields.put("siglauf", "UnidadeFederativa.UF");
		externalFields.put("nomereg", "Regiao.NOMEREG");
	}
}
