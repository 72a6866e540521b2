/*
 * Adapts the "OrdemServico" entity of the jape facade to CabecalhoLocal and CabecalhoLocalHome, so
 * one class plays both roles. The instance bound in JNDI acts as the home. create and
 * findByPrimaryKey return new adapters whose japeEntity field holds the created or found entity,
 * and getPrimaryKey and getValueObject read from that field. Two extra methods run native SQL
 * through a JdbcWrapper that is closed on every exit path. One reads whether a service order is
 * closed; the other reads whether service-order numbering is automatic for the configured company.
 */
package com.meldaria.model.entities.japeadapters;

import br.com.meldaria.jape.EntityFacade;
import br.com.meldaria.jape.bmp.PersistentLocalEntity;
import br.com.meldaria.jape.dao.EntityPrimaryKey;
import br.com.meldaria.jape.dao.JdbcWrapper;
import br.com.meldaria.jape.sql.NativeSql;
import br.com.meldaria.jape.vo.DynamicVO;
import br.com.meldaria.jape.vo.EntityVO;
import br.com.meldaria.modelcore.servicos.exceptions.AppException;
import br.com.meldaria.modelcore.util.EntityFacadeFactory;
import br.com.meldaria.modelcore.util.MGECoreParameter;
import br.com.meldaria.util.troubleshooting.SKError;
import br.com.meldaria.util.troubleshooting.TSLevel;

import com.meldaria.dao.client.vo.GenericVO;
import com.meldaria.model.entities.bmp.CabecalhoLocal;
import com.meldaria.model.entities.bmp.CabecalhoLocalHome;
import com.meldaria.model.entities.pk.CabecalhoPK;
import com.meldaria.model.entities.vo.CabecalhoVO;
import com.meldaria.util.BigDecimalUtil;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;
import javax.naming.Context;
import javax.naming.InitialContext;

public class CabecalhoAdapter extends Adapter implements CabecalhoLocal, CabecalhoLocalHome {
	private static Map<String, String> externalFields;
	
	/**
	 * Binds a fresh adapter that holds no entity under "ejb/CabecalhoLocal", so lookups of that
	 * name get the home side of the class.
	 */
	public static void bindToJNDI() throws Exception {
		Context ctx = new InitialContext();
		CabecalhoAdapter inst = new CabecalhoAdapter();
		ctx.bind("ejb/CabecalhoLocal", inst);
	}
	
	public static void unbindToJNDI() throws Exception {
		Context ctx = new InitialContext();
		ctx.unbind("ejb/CabecalhoLocal");
	}
	
	/**
	 * Starts from the facade's default value object for "OrdemServico", copies the fields of vo
	 * into it, creates the entity and wraps it in a new adapter. A failure in any of these steps
	 * is registered under SVC_E00496.
	 */
	@SuppressWarnings("deprecation")
	public CabecalhoLocal create(CabecalhoVO vo) throws CreateException {
		try {
			EntityFacade dwfFacade = EntityFacadeFactory.getDWFFacade();
			DynamicVO japeVO = (DynamicVO) dwfFacade.getDefaultValueObjectInstance(
					"OrdemServico");
			fillDynamicVO(vo, japeVO);
			CabecalhoAdapter adp = new CabecalhoAdapter();
			adp.japeEntity = dwfFacade.createEntity("OrdemServico", (EntityVO) japeVO);
			return adp;
		} catch (Exception e) {
			// registry returns the CreateException it is handed; the cause is attached so the
			// underlying error survives.
			CreateException error = SKError.registry(
					TSLevel.ERROR, "SVC_E00496", new CreateException(e.getMessage()));
			error.initCause(e);
			throw error;
		}
	}
	
	public Collection findAll() throws FinderException {
		return findAll("OrdemServico");
	}
	
	public CabecalhoLocal findByPrimaryKey(CabecalhoPK pk) throws FinderException {
		try {
			// The int numos is converted to BigDecimal because the facade holds key values as
			// BigDecimal, as getPrimaryKey shows when it casts them back.
			PersistentLocalEntity entity = EntityFacadeFactory.getDWFFacade()
					.findEntityByPrimaryKey(
							"OrdemServico",
							new Object[]{ BigDecimalUtil.valueOf( pk.numos) });
			CabecalhoAdapter adp = new CabecalhoAdapter();
			adp.japeEntity = entity;
			return adp;
		} catch (Exception e) {
			FinderException error = SKError.registry(
					TSLevel.ERROR, "SVC_E00497", 
					new FinderException(e.getMessage()));
			error.initCause(e);
			throw error;
		}
	}
	
	public Collection findGeneric(String where, Object[] params) throws FinderException {
		return findGeneric("OrdemServico", where, params, null);
	}
	
	public EJBLocalHome getEJBLocalHome() throws EJBException {
		return this;
	}
	
	/**
	 * Needs japeEntity to be set, as it is on adapters returned by create or findByPrimaryKey; it
	 * rebuilds the key from index 0 of the entity's key values.
	 */
	public Object getPrimaryKey() throws EJBException {
		EntityPrimaryKey japeKey = (EntityPrimaryKey)( japeEntity.getPrimaryKey());
		return CabecalhoPK.getInstance( ((BigDecimal)( japeKey.getValues()[0] )).intValue() );
	}
	
	public GenericVO getValueObject() {
		return fillGenericVO(CabecalhoVO.class);
	}
	
	protected Map<String, String> getExternalFields() {
		return externalFields;
	}
	
	protected String getDefaultFilter() {
		return null;
	}

	/**
	 * Returns true only when the order's SITUACAO is "F"; any other value, including null, gives
	 * false. When numOs has no row, an error is registered under SVC_E00498 and thrown, so the
	 * catch hands it to AppException.throwMe along with any SQL failure.
	 */
	public boolean ordemServicoFechada(BigDecimal numOs) throws AppException {
		JdbcWrapper jdbc = null;
		try {
			jdbc = EntityFacadeFactory.getDWFFacade().getJdbcWrapper();
			NativeSql nativeSQL = new NativeSql(jdbc);
			nativeSQL.addParameter(numOs);
			ResultSet rs = nativeSQL.executeQuery(
					"SELECT SITUACAO FROM TCSOSE WHERE NUMOS = ?");
			if (rs.next()) {
				return "F".equals(rs.getString(1));
			}
			throw SKError.registry(TSLevel.ERROR, "SVC_E00498", 
					new Exception("Ordem de Serviço não encontrada: " + numOs));
		} catch (Exception e) {
			AppException.throwMe(e);
			// Reached only if throwMe returns instead of throwing.
			return false;
		} finally {
			JdbcWrapper.closeSession(jdbc);
		}
	}
  
	public boolean usaNumeracaoAutomatica() throws AppException {
		JdbcWrapper jdbc = null;
		// The default of true means a missing TGFNUM row for the company counts as automatic
		// numbering; a row that exists gives true only when AUTOMATICO is "S".
		boolean result = true;
		try {
			jdbc = EntityFacadeFactory.getDWFFacade().getJdbcWrapper();
			// The company code comes from the parameter "os.empresa.numeracao" and is bound as the
			// query's single parameter.
			BigDecimal codEmp = (BigDecimal) MGECoreParameter.getParameter(
					"os.empresa.numeracao");
			NativeSql nativeSQL = new NativeSql(jdbc);
			nativeSQL.addParameter(codEmp);
			ResultSet rs = nativeSQL.executeQuery(
					"SELECT AUTOMATICO FROM TGFNUM WHERE ARQUIVO = 'TCSOSE' AND CODEMP = ?");
			if (rs.next()) {
				result = "S".equals(rs.getString(1));
			}
		} catch (Exception e) {
			AppException.throwMe(e);
		} finally {
			JdbcWrapper.closeSession(jdbc);
		}
		return result;
	}
	
	static	 {
		// Built once at class initialization. It maps the VO field descroat to the dotted path
		// OrigemAtendimento.DESCROAT and is handed out by getExternalFields.
		externalFields = new HashMap<String, String>();
		externalFields.put("descroat", "OrigemAtendimento.DESCROAT");
	}
	
}
