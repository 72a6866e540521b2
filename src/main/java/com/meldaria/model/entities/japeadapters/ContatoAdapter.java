/*
 * Adapts the "Contato" entity, keyed by a partner code and a contact code, to ContatoLocal and
 * ContatoLocalHome. Lookups go through the jape facade. findByParceiro narrows findGeneric to one
 * partner, and findByPrimaryKey wraps the found entity in a new adapter. The default filter handed
 * to the base class matches rows whose ATIVO is 'S'.
 */
package com.meldaria.model.entities.japeadapters;

import br.com.meldaria.jape.bmp.PersistentLocalEntity;
import br.com.meldaria.jape.dao.EntityPrimaryKey;
import br.com.meldaria.modelcore.util.EntityFacadeFactory;
import br.com.meldaria.util.troubleshooting.SKError;
import br.com.meldaria.util.troubleshooting.TSLevel;

import com.meldaria.dao.client.vo.GenericVO;
import com.meldaria.model.entities.bmp.ContatoLocal;
import com.meldaria.model.entities.bmp.ContatoLocalHome;
import com.meldaria.model.entities.pk.ContatoPK;
import com.meldaria.model.entities.vo.ContatoVO;
import com.meldaria.util.BigDecimalUtil;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;
import javax.naming.Context;
import javax.naming.InitialContext;

public class ContatoAdapter extends Adapter implements ContatoLocal, ContatoLocalHome {
	
	public static void bindToJNDI() throws Exception {
		Context ctx = new InitialContext();
		ContatoAdapter inst = new ContatoAdapter();
		ctx.bind("ejb/ContatoLocal", inst);
	}

	public static void unbindToJNDI() throws Exception {
		Context ctx = new InitialContext();
		ctx.unbind("ejb/ContatoLocal");
	}

	@SuppressWarnings("deprecation")
	public ContatoLocal create(
			BigDecimal codparc, String nomecontato, 
			String apelido, String cargo, BigDecimal codend, String numend,
			String complemento, BigDecimal codbai, BigDecimal codcid,
			String cep, String telefone, BigDecimal ramal, String fax, String email,
			Timestamp dtnasc, String cpf, BigDecimal prioridade, String ativo,
			String celular, Timestamp dtcad) throws CreateException {
		return null;
	}

	public Collection findAll() throws FinderException {
		return findAll("Contato");
	}

	/**
	 * The int partner code becomes a BigDecimal before it is bound, in the same way numeric keys
	 * are passed to the facade elsewhere in these adapters.
	 */
	public Collection findByParceiro(int codParc) throws FinderException {
		return findGeneric("this.CODPARC = ?", new Object[]{ BigDecimalUtil.valueOf(codParc)});
	}
	
	public ContatoLocal findByPrimaryKey(ContatoPK pk) throws FinderException {
		try {
			// The two key values go in the order partner code, contact code, and getPrimaryKey
			// reads them back at indexes 0 and 1 in that order.
			PersistentLocalEntity entity = EntityFacadeFactory.getDWFFacade()
					.findEntityByPrimaryKey(
							"Contato",
							new Object[]{BigDecimalUtil.valueOf(pk.codparc),
										 BigDecimalUtil.valueOf(pk.codcontato)
									});
			ContatoAdapter adp = new ContatoAdapter();
			adp.japeEntity = entity;
			return adp;
		} catch (Exception e) {
			FinderException error = SKError.registry(
					TSLevel.ERROR, "SVC_E00359", 
					new FinderException(e.getMessage()));
			error.initCause(e);
			throw error;
		}
	}

	public Collection findGeneric(String where, Object[] params) throws FinderException {
		return findGeneric("Contato", where, params, null);
	}

	public EJBLocalHome getEJBLocalHome() throws EJBException {
		return this;
	}

	public Object getPrimaryKey() throws EJBException {
		EntityPrimaryKey japeKey = (EntityPrimaryKey)( japeEntity.getPrimaryKey());
		return ContatoPK.getInstance( ((BigDecimal)( japeKey.getValues()[0] )).intValue(), ((BigDecimal)( japeKey.getValues()[1] )).intValue() );
	}

	public GenericVO getValueObject() {
		return fillGenericVO(ContatoVO.class);
	}

	protected Map<String, String> getExternalFields() {
		return null;
	}

	/**
	 * Written in the same this.COLUMN form as the where clauses that the finders pass to
	 * findGeneric.
	 */
	protected String getDefaultFilter() {
		return "this.ATIVO = 'S'";
	}
}
