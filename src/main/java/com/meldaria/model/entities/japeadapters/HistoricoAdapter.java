package com.meldaria.model.entities.japeadapters;

import br.com.meldaria.jape.bmp.PersistentLocalEntity;
import br.com.meldaria.jape.dao.EntityPrimaryKey;
import br.com.meldaria.modelcore.util.EntityFacadeFactory;
import br.com.meldaria.util.troubleshooting.SKError;
import br.com.meldaria.util.troubleshooting.TSLevel;

import com.meldaria.dao.client.vo.GenericVO;
import com.meldaria.model.entities.bmp.HistoricoLocal;
import com.meldaria.model.entities.bmp.HistoricoLocalHome;
import com.meldaria.model.entities.pk.HistoricoPK;
import com.meldaria.model.entities.vo.HistoricoVO;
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
 * Adapter to HistoricoLocal. <BR>
 * Adaptador para HistoricoLocal.
 * @see <CODE>HistoricoTele</CODE>
 */

public class HistoricoAdapter extends Adapter implements HistoricoLocal, HistoricoLocalHome {

	/**
	 * Bind this Adapter to JNDI tree. <BR>
	 * Associa este Adaptador à JNDI.
	 */

	public static void bindToJNDI() throws Exception {
		// bind fails if the name is already bound, so unbindToJNDI must run before binding again.
		Context ctx = new InitialContext();
		HistoricoAdapter inst = new HistoricoAdapter();
		ctx.bind("ejb/HistoricoLocal", inst);
	}

	/**
	 * Unbind this Adapter from JNDI tree. <BR>
	 * Desassocia este Adaptador da JNDI.
	 */

	public static void unbindToJNDI() throws Exception {
		Context ctx = new InitialContext();
		ctx.unbind("ejb/HistoricoLocal");
	}

	/**
	 * Find all Historicos. <BR>
	 * Localiza todos Historicos.
	 */

	public Collection findAll() throws FinderException {
		// The facade entity name is "HistoricoTele"; all finders here must use the same name.
		return findAll("HistoricoTele");
	}

	/**
	 * Find a Historico with primary key. <BR>
	 * Localiza um Historico pela chave primária.
	 */

	public HistoricoLocal findByPrimaryKey(HistoricoPK pk)
	throws FinderException {
		try {
			// Single key pk.codhist, passed as BigDecimal; a null pk throws and is reported as a
			// FinderException.
			PersistentLocalEntity entity = EntityFacadeFactory.getDWFFacade().findEntityByPrimaryKey("HistoricoTele", 
				new Object[] {
					BigDecimalUtil.valueOf(pk.codhist), 
				 }
			);
			HistoricoAdapter adp = new HistoricoAdapter();
			adp.japeEntity = entity;
			return adp;
		} catch (Exception e) {
			// Every failure, including a missing row, is registered under this error code and
			// rethrown with the original cause kept.
			FinderException error = SKError.registry(TSLevel.ERROR
			, "SVC_E00409", new FinderException(e.getMessage()));
			error.initCause(e);
			throw error;
		}
	}

	/**
	 * Find Historicos with filter. <BR>
	 * Localiza Historicos com cláusula.
	 */

	public Collection findGeneric(String where, Object[] params)
	throws FinderException {
		return findGeneric("HistoricoTele", where, params, null);
	}

	/**
	 * Get the EJBLocalHome. <BR>
	 * Obtém um EJBLocalHome.
	 */

	public EJBLocalHome getEJBLocalHome() throws EJBException {
		return this;
	}

	/**
	 * Get the primary key of this Historico. <BR>
	 * Obtém a chave primária deste Historico.
	 */

	public Object getPrimaryKey() throws EJBException {
		EntityPrimaryKey japeKey = (EntityPrimaryKey) this.japeEntity.getPrimaryKey();
		// Assumes a single BigDecimal key; intValue wraps values beyond int range.
		return HistoricoPK.getInstance(((BigDecimal)japeKey.getValues()[0]).intValue()
		 );
	}

	/**
	 * Get the Value Object. <BR>
	 * Obtém o Value Object.
	 */

	public GenericVO getValueObject() {
		return fillGenericVO(HistoricoVO.class);
	}

	protected String getDefaultFilter () {
		// Null means no filter is added to finds.
		return null;
	}

	protected Map<String, String> getExternalFields() {
		// Null means no related entity fields are joined into the value object.
		return null;
	}

}
