package com.meldaria.model.entities.japeadapters;

import br.com.meldaria.jape.bmp.PersistentLocalEntity;
import br.com.meldaria.jape.dao.EntityPrimaryKey;
import br.com.meldaria.modelcore.util.EntityFacadeFactory;
import br.com.meldaria.util.troubleshooting.SKError;
import br.com.meldaria.util.troubleshooting.TSLevel;

import com.meldaria.dao.client.vo.GenericVO;
import com.meldaria.model.entities.bmp.FapLocal;
import com.meldaria.model.entities.bmp.FapLocalHome;
import com.meldaria.model.entities.pk.FapPK;
import com.meldaria.model.entities.vo.FapVO;
import com.meldaria.model.util.CentroResultadoUtils;
import com.meldaria.util.BigDecimalUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.ejb.EJBException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;
import javax.naming.Context;
import javax.naming.InitialContext;

/**
 * Adapter to FapLocal. <BR>
 * Adaptador para FapLocal.
 * @see <CODE>ProjetoServico</CODE>
 */

public class FapAdapter extends Adapter implements FapLocal, FapLocalHome {

	private static Map<String, String> externalFields = new HashMap<String, String>();

	static {
		// These fields come from the linked invoice header through CabecalhoNota, not from the
		// ProjetoServico row.
		externalFields.put("dtneg", "CabecalhoNota.DTNEG");
		externalFields.put("dtval", "CabecalhoNota.DTVAL");
		externalFields.put("codproj", "CabecalhoNota.CODPROJ");
		externalFields.put("codnat", "CabecalhoNota.CODNAT");
		// Two levels deep: the nature description is reached through the header's Natureza.
		externalFields.put("DescrNat", "CabecalhoNota.Natureza.DESCRNAT");
	}

	/**
	 * Bind this Adapter to JNDI tree. <BR>
	 * Associa este Adaptador à JNDI.
	 */

	public static void bindToJNDI() throws Exception {
		Context ctx = new InitialContext();
		FapAdapter inst = new FapAdapter();
		ctx.bind("ejb/FapLocal", inst);
	}

	/**
	 * Unbind this Adapter from JNDI tree. <BR>
	 * Desassocia este Adaptador da JNDI.
	 */

	public static void unbindToJNDI() throws Exception {
		Context ctx = new InitialContext();
		ctx.unbind("ejb/FapLocal");
	}

	/**
	 * Find all Faps. <BR>
	 * Localiza todos Faps.
	 */

	public Collection findAll() throws FinderException {
		return findAll("ProjetoServico");
	}
	
	/**
	 * Find all Faps by parceiro. <BR>
	 * Localiza todos Faps pelo parceiro.
	 */
	public Collection findByParceiro(int codParc, BigDecimal codCenCus) throws FinderException {
		
		// Parameters are added in the same order as the placeholders appended to sql.
		Collection parans = new ArrayList();
		StringBuffer sql = new StringBuffer();
		
		sql.append("this.CODPARC = ?");
		parans.add(BigDecimalUtil.valueOf(codParc));

		// A null, zero or negative cost center skips the cost center filter and returns all of the
		// partner's entries.
		if (codCenCus != null && codCenCus.intValue() > 0) {
			// Buscar FAPs por nota do parceiro + centro de resultado
			sql.append(" AND " +
					"EXISTS(SELECT 1 FROM TGFCAB CAB WHERE CAB.NUNOTA = this.NUNOTA AND " +
					"(CAB.CODCENCUS >= ? AND CAB.CODCENCUS < ?))");
			parans.add(codCenCus);
			// The range [codCenCus, next level) covers the given result center and everything
			// under it.
			parans.add(CentroResultadoUtils.getProximoNivelCR(codCenCus));
		}
		
		// Goes through this class's findGeneric, so the ProjetoServico entity is used.
		return findGeneric(sql.toString(), parans.toArray());
	}	

	/**
	 * Find a Fap with primary key. <BR>
	 * Localiza um Fap pela chave primária.
	 */

	public FapLocal findByPrimaryKey(FapPK pk) throws FinderException {
		try {
			// Single key pk.nuFap, passed as BigDecimal.
			PersistentLocalEntity entity = EntityFacadeFactory.getDWFFacade().findEntityByPrimaryKey("ProjetoServico", new Object[] { BigDecimalUtil.valueOf(pk.nuFap), });
			FapAdapter adp = new FapAdapter();
			adp.japeEntity = entity;
			return adp;
		} catch (Exception e) {
			// Every failure, including a missing row, is registered under this error code and
			// rethrown with the original cause kept.
			FinderException error = SKError.registry(TSLevel.ERROR, "SVC_E00592", new FinderException(e.getMessage()));
			error.initCause(e);
			throw error;
		}
	}

	/**
	 * Find Faps with filter. <BR>
	 * Localiza Faps com cláusula.
	 */

	public Collection findGeneric(String where, Object[] params) throws FinderException {
		return findGeneric("ProjetoServico", where, params, null);
	}

	/**
	 * Get the EJBLocalHome. <BR>
	 * Obtém um EJBLocalHome.
	 */

	public EJBLocalHome getEJBLocalHome() throws EJBException {
		return this;
	}

	/**
	 * Get the primary key of this Fap. <BR>
	 * Obtém a chave primária deste Fap.
	 */

	public Object getPrimaryKey() throws EJBException {
		EntityPrimaryKey japeKey = (EntityPrimaryKey) this.japeEntity.getPrimaryKey();
		return FapPK.getInstance(((BigDecimal) japeKey.getValues()[0]).intValue());
	}

	/**
	 * Get the Value Object. <BR>
	 * Obtém o Value Object.
	 */

	public GenericVO getValueObject() {
		return fillGenericVO(FapVO.class);
	}

	protected String getDefaultFilter() {
		// Used as the default filter for finds; only rows with STATUS 'P' are returned.
		return "this.STATUS = 'P'";
	}

	protected Map<String, String> getExternalFields() {
		return externalFields;
	}

}
