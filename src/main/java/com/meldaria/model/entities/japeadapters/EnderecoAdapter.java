package com.meldaria.model.entities.japeadapters;

import br.com.meldaria.jape.bmp.PersistentLocalEntity;
import br.com.meldaria.jape.dao.EntityPrimaryKey;
import br.com.meldaria.modelcore.util.EntityFacadeFactory;
import br.com.meldaria.util.troubleshooting.SKError;
import br.com.meldaria.util.troubleshooting.TSLevel;

import com.meldaria.dao.client.vo.GenericVO;
import com.meldaria.model.entities.bmp.EnderecoLocal;
import com.meldaria.model.entities.bmp.EnderecoLocalHome;
import com.meldaria.model.entities.pk.EnderecoPK;
import com.meldaria.model.entities.vo.EnderecoVO;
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
 * Adapter to EnderecoLocal. <BR>
 * Adaptador para EnderecoLocal.
 * @see <CODE>Endereco</CODE>
 */

public class EnderecoAdapter extends Adapter implements EnderecoLocal, EnderecoLocalHome {

	/**
	 * Bind this Adapter to JNDI tree. <BR>
	 * Associa este Adaptador à JNDI.
	 */

	public static void bindToJNDI() throws Exception {
		// The same instance serves as both the local home and, for lookups, a factory of
		// per-entity adapters; this one has no japeEntity.
		Context ctx = new InitialContext();
		EnderecoAdapter inst = new EnderecoAdapter();
		// bind fails if the name is already bound, so unbindToJNDI must run before binding again.
		ctx.bind("ejb/EnderecoLocal", inst);
	}

	/**
	 * Unbind this Adapter from JNDI tree. <BR>
	 * Desassocia este Adaptador da JNDI.
	 */

	public static void unbindToJNDI() throws Exception {
		Context ctx = new InitialContext();
		ctx.unbind("ejb/EnderecoLocal");
	}

	/**
	 * Find all Enderecos. <BR>
	 * Localiza todos Enderecos.
	 */

	public Collection findAll() throws FinderException {
		// "Endereco" is the entity name known to the DWF facade, not the class name; it must match
		// findByPrimaryKey and findGeneric.
		return findAll("Endereco");
	}

	/**
	 * Find a Endereco with primary key. <BR>
	 * Localiza um Endereco pela chave primária.
	 */

	public EnderecoLocal findByPrimaryKey(EnderecoPK pk)
	throws FinderException {
		try {
			// pk.codend is converted to BigDecimal because the facade keys are numeric decimals; a
			// null pk throws here and is reported as a FinderException.
			PersistentLocalEntity entity = EntityFacadeFactory.getDWFFacade().findEntityByPrimaryKey("Endereco", 
				new Object[] {
					BigDecimalUtil.valueOf(pk.codend), 
				 }
			);
			// Each found entity gets a fresh adapter; the bound home instance is never reused for
			// an entity.
			EnderecoAdapter adp = new EnderecoAdapter();
			adp.japeEntity = entity;
			return adp;
		} catch (Exception e) {
			// Every failure, including a missing row, is registered under this error code and
			// rethrown as FinderException with the original cause kept.
			FinderException error = SKError.registry(TSLevel.ERROR
			, "SVC_E00009", new FinderException(e.getMessage()));
			error.initCause(e);
			throw error;
		}
	}

	/**
	 * Find Enderecos with filter. <BR>
	 * Localiza Enderecos com cláusula.
	 */

	public Collection findGeneric(String where, Object[] params)
	throws FinderException {
		// A null extra argument is passed through, so only the where clause and params filter the
		// result.
		return findGeneric("Endereco", where, params, null);
	}

	/**
	 * Get the EJBLocalHome. <BR>
	 * Obtém um EJBLocalHome.
	 */

	public EJBLocalHome getEJBLocalHome() throws EJBException {
		return this;
	}

	/**
	 * Get the primary key of this Endereco. <BR>
	 * Obtém a chave primária deste Endereco.
	 */

	public Object getPrimaryKey() throws EJBException {
		EntityPrimaryKey japeKey = (EntityPrimaryKey) this.japeEntity.getPrimaryKey();
		// Assumes the key has a single BigDecimal value; intValue drops any fraction and wraps
		// values beyond int range.
		return EnderecoPK.getInstance(((BigDecimal)japeKey.getValues()[0]).intValue()
		 );
	}

	/**
	 * Get the Value Object. <BR>
	 * Obtém o Value Object.
	 */

	public GenericVO getValueObject() {
		return fillGenericVO(EnderecoVO.class);
	}

	protected String getDefaultFilter () {
		// Null means no filter is added to finds.
		return null;
	}

	protected Map<String, String> getExternalFields() {
		// Null means no fields from related entities are joined into the value object.
		return null;
	}

}
