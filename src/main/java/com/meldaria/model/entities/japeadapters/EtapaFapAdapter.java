package com.meldaria.model.entities.japeadapters;

import br.com.meldaria.jape.bmp.PersistentLocalEntity;
import br.com.meldaria.jape.dao.EntityPrimaryKey;
import br.com.meldaria.modelcore.util.EntityFacadeFactory;
import br.com.meldaria.util.troubleshooting.SKError;
import br.com.meldaria.util.troubleshooting.TSLevel;

import com.meldaria.dao.client.vo.GenericVO;
import com.meldaria.model.entities.bmp.EtapaFapLocal;
import com.meldaria.model.entities.bmp.EtapaFapLocalHome;
import com.meldaria.model.entities.pk.EtapaFapPK;
import com.meldaria.model.entities.vo.EtapaFapVO;
import com.meldaria.util.BigDecimalUtil;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.ejb.EJBException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;
import javax.naming.Context;
import javax.naming.InitialContext;

/**
 * Adapter to EtapaFapLocal. <BR>
 * Adaptador para EtapaFapLocal.
 * @see <CODE>EtapaProjeto</CODE>
 */

public class EtapaFapAdapter extends Adapter implements EtapaFapLocal, EtapaFapLocalHome {

	/**
	 * Maps a value object field to a path through a related entity, read when filling the value
	 * object.
	 */
	private static Map<String, String> externalFields = new HashMap<String, String>();

	static {
		// descrProd is filled from the product linked to the stage, not from the stage row.
		externalFields.put("descrProd", "Produto.DESCRPROD");
	}

	/**
	 * Bind this Adapter to JNDI tree. <BR>
	 * Associa este Adaptador à JNDI.
	 */

	public static void bindToJNDI() throws Exception {
		Context ctx = new InitialContext();
		EtapaFapAdapter inst = new EtapaFapAdapter();
		// bind fails if the name is already bound, so unbindToJNDI must run before binding again.
		ctx.bind("ejb/EtapaFapLocal", inst);
	}

	/**
	 * Unbind this Adapter from JNDI tree. <BR>
	 * Desassocia este Adaptador da JNDI.
	 */

	public static void unbindToJNDI() throws Exception {
		Context ctx = new InitialContext();
		ctx.unbind("ejb/EtapaFapLocal");
	}

	/**
	 * Find all EtapasFaps. <BR>
	 * Localiza todos EtapasFaps.
	 */

	public Collection findAll() throws FinderException {
		// The facade entity name is "EtapaProjeto", not "EtapaFap"; all finders here must use the
		// same name.
		return findAll("EtapaProjeto");
	}
	
	/**
	 * Find EtapasFaps of a Fap. <BR>
	 * Localiza EtapasFaps de um Fap.
	 */

	public Collection findByFap(int nuFap) throws FinderException {
		// "this." refers to the EtapaProjeto row; nuFap is passed as BigDecimal to match the
		// column type.
		return findGeneric("this.NUFAP = ?", new Object[] { BigDecimalUtil.valueOf(nuFap) });
	}

	/**
	 * Find a EtapaFap with primary key. <BR>
	 * Localiza um EtapaFap pela chave primária.
	 */

	public EtapaFapLocal findByPrimaryKey(EtapaFapPK pk)
	throws FinderException {
		try {
			// Key order is nufap then numetapa; it must match the order read back in
			// getPrimaryKey.
			PersistentLocalEntity entity = EntityFacadeFactory.getDWFFacade().findEntityByPrimaryKey("EtapaProjeto", 
				new Object[] {
					BigDecimalUtil.valueOf(pk.nufap), 
					BigDecimalUtil.valueOf(pk.numetapa), 
				 }
			);
			EtapaFapAdapter adp = new EtapaFapAdapter();
			adp.japeEntity = entity;
			return adp;
		} catch (Exception e) {
			// Every failure, including a missing row, is registered under this error code and
			// rethrown with the original cause kept.
			FinderException error = SKError.registry(TSLevel.ERROR
			, "SVC_E00786", new FinderException(e.getMessage()));
			error.initCause(e);
			throw error;
		}
	}

	/**
	 * Find EtapaFaps with filter. <BR>
	 * Localiza EtapaFaps com cláusula.
	 */

	public Collection findGeneric(String where, Object[] params)
	throws FinderException {
		return findGeneric("EtapaProjeto", where, params, null);
	}

	/**
	 * Get the EJBLocalHome. <BR>
	 * Obtém um EJBLocalHome.
	 */

	public EJBLocalHome getEJBLocalHome() throws EJBException {
		return this;
	}

	/**
	 * Get the primary key of this EtapaFap. <BR>
	 * Obtém a chave primária deste EtapaFap.
	 */

	public Object getPrimaryKey() throws EJBException {
		EntityPrimaryKey japeKey = (EntityPrimaryKey) this.japeEntity.getPrimaryKey();
		// Index 0 is nufap and index 1 is numetapa; intValue wraps values beyond int range.
		return EtapaFapPK.getInstance(((BigDecimal)japeKey.getValues()[0]).intValue()
									,((BigDecimal)japeKey.getValues()[1]).intValue()
			);
	}

	/**
	 * Get the Value Object. <BR>
	 * Obtém o Value Object.
	 */

	public GenericVO getValueObject() {
		return fillGenericVO(EtapaFapVO.class);
	}

	protected String getDefaultFilter () {
		return null;
	}

	protected Map<String, String> getExternalFields() {
		// Returns the shared static map; callers that change it change it for every instance.
		return externalFields;
	}

}
