/*
 * Adapts the jape "Relacionamento" entity to the RelacionamentoLocal and RelacionamentoLocalHome
 * EJB interfaces, so one class serves as both home and entity. The instance bound in JNDI acts as
 * the home. create and findByPrimaryKey each return a fresh adapter whose japeEntity holds the
 * created or found row, while the collection finders delegate to the inherited Adapter helpers.
 * findByAtendente and findByExecutante share aplicaFiltroAgenda, which builds a where clause for
 * pending items in a date range, narrowed by user, group or both. Failures are rethrown as
 * registered CreateException or FinderException with the original as cause.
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
import com.meldaria.model.entities.bmp.RelacionamentoLocal;
import com.meldaria.model.entities.bmp.RelacionamentoLocalHome;
import com.meldaria.model.entities.pk.RelacionamentoPK;
import com.meldaria.model.entities.vo.RelacionamentoVO;
import com.meldaria.util.BigDecimalUtil;
import com.meldaria.util.TimeUtils;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;
import javax.naming.Context;
import javax.naming.InitialContext;

public class RelacionamentoAdapter extends Adapter implements RelacionamentoLocal, RelacionamentoLocalHome{
	
	/**
	 * Shared by all instances and filled once by the static block. Keys are property names and
	 * values are joined column paths, the same Atendente.CODGRUPO and Executante.CODGRUPO paths
	 * that aplicaFiltroAgenda writes into its where clause.
	 */
	private static Map<String, String> externalFields = new HashMap<String, String>();
	
	static{
		externalFields.put("grupoExecutante", "Executante.CODGRUPO");
		externalFields.put("grupoAtendente", "Atendente.CODGRUPO");
	}
	
	//Rotina que faz o bind
	public static void bindToJNDI() throws Exception {
		Context ctx = new InitialContext();
		RelacionamentoAdapter inst = new RelacionamentoAdapter();
		// Context.bind fails when the name is already bound, so unbindToJNDI has to run before
		// binding again.
		ctx.bind("ejb/RelacionamentoLocal", inst);
	}
	
	
	//rotina que faz o unbind
	public static void unbindToJNDI() throws Exception {
		Context ctx = new InitialContext();
		ctx.unbind("ejb/RelacionamentoLocal");
	}
	
	public RelacionamentoLocal create(RelacionamentoVO vo) throws CreateException
	{
		try
		{
			EntityFacade dwfFacade = EntityFacadeFactory.getDWFFacade();
			// Starting from the entity's default value object keeps default values in fields the
			// caller's VO does not fill; fillDynamicVO then copies the VO onto it before the row
			// is created.
			DynamicVO japeVO = (DynamicVO)dwfFacade.getDefaultValueObjectInstance("Relacionamento");
			fillDynamicVO(vo, japeVO);
			RelacionamentoAdapter adp = new RelacionamentoAdapter();
			adp.japeEntity = dwfFacade.createEntity("Relacionamento", (EntityVO)japeVO);
			return adp;
		}
		catch (Exception e)
		{
			CreateException error = SKError.registry(TSLevel.ERROR, "SVC_E00342", new CreateException(e.getMessage())); 
			// The CreateException is built from the message only, so the original exception is
			// attached here to keep its stack trace.
			error.initCause(e);
			throw error;
		}
	}

	public Collection findAll() throws FinderException
	{
		return findAll("Relacionamento");
	}

	public Collection findByAtendente(Date dataInicial, Date dataFinal, BigDecimal codUsuario, BigDecimal codGrupo) throws FinderException
	{
		return aplicaFiltroAgenda(dataInicial, dataFinal, codUsuario, codGrupo, true);
	}

	public Collection findByExecutante(Date dataInicial, Date dataFinal, BigDecimal codUsuario, BigDecimal codGrupo) throws FinderException
	{
		return aplicaFiltroAgenda(dataInicial, dataFinal, codUsuario, codGrupo, false);
	}

	public RelacionamentoLocal findByPrimaryKey(RelacionamentoPK pk) throws FinderException
	{
		try
		{
			PersistentLocalEntity entity = EntityFacadeFactory.getDWFFacade().findEntityByPrimaryKey("Relacionamento", new Object[]{BigDecimalUtil.valueOf(pk.nurel)});
			RelacionamentoAdapter adp = new RelacionamentoAdapter();
			adp.japeEntity = entity;
			return adp;
		}
		catch (Exception e)
		{
			FinderException error = SKError.registry(TSLevel.ERROR, "SVC_E00343", new FinderException(e.getMessage())); 
			error.initCause(e);
			throw error;
		}
	}
	
	public Collection findGeneric(String where, Object[] params) throws FinderException
	{
		return findGeneric("Relacionamento", where, params, null);
	}
	
	public EJBLocalHome getEJBLocalHome() throws EJBException
	{
		return this;
	}
	
	public Object getPrimaryKey() throws EJBException
	{
		EntityPrimaryKey japeKey = (EntityPrimaryKey)japeEntity.getPrimaryKey();
		// Reverses findByPrimaryKey: the single key value, nurel, is read back as BigDecimal and
		// narrowed to int for RelacionamentoPK.
		return RelacionamentoPK.getInstance(((BigDecimal)japeKey.getValues()[0]).intValue());
	}
	
	public GenericVO getValueObject()
	{
		return fillGenericVO(RelacionamentoVO.class);
	}
	
	protected String getDefaultFilter()
	{
		return "this.CODHIST IS NOT NULL AND this.CODATENDENTE IS NOT NULL AND this.CODUSU IS NOT NULL"; 
	}
	
	protected Map<String, String> getExternalFields()
	{
		return externalFields;
	}

	/**
	 * Monta o filtro da agenda de pendentes pelo atendente ou pelo executante, por usuario e/ou grupo.
	 */
	private Collection aplicaFiltroAgenda(Date dataInicial, Date dataFinal, BigDecimal codUsuario, BigDecimal codGrupo, boolean atendente) throws FinderException
	{
		Collection parans = new ArrayList();
		StringBuffer buf = new StringBuffer(200);
		
		// At least one of user or group is required. With both null an unchecked
		// IllegalArgumentException is thrown, not a FinderException. Null dates fail further on,
		// at getTime.
		if (codUsuario == null && codGrupo == null)
		{
			throw SKError.registry(TSLevel.ERROR, "SVC_E00344", new IllegalArgumentException("Informe Usuário ou Grupo de Usuários."));
		}
		
		Timestamp dtInicial = new Timestamp(TimeUtils.clearTime(dataInicial.getTime()));
		Timestamp dtFinal = new Timestamp(TimeUtils.clearTime(dataFinal.getTime()));
		
		// The range is half-open, with the start included and the end excluded, so if both dates
		// yield the same timestamp no row can match. Only these two dates are bound as parameters.
		buf.append("this.DHPROXCHAM >= ? AND this.DHPROXCHAM < ?");
		parans.add(dtInicial);
		parans.add(dtFinal);
		
		buf.append(" AND this.PENDENTE = 'S'");

		// atendente selects the columns: CODATENDENTE and Atendente.CODGRUPO for the attendant
		// agenda, CODUSU and Executante.CODGRUPO for the executor one. Codes are appended as text;
		// e.g. atendente true, codUsuario 12, no group gives "this.DHPROXCHAM >= ? AND
		// this.DHPROXCHAM < ? AND this.PENDENTE = 'S' AND this.CODATENDENTE = 12".
		if (atendente)
		{
			if (codUsuario != null)
			{
				buf.append(" AND this.CODATENDENTE = ");
				buf.append(codUsuario);
			}
			if (codGrupo != null)
			{
				buf.append(" AND Atendente.CODGRUPO = ");
				buf.append(codGrupo);
			}
		}
		else
		{
			if (codUsuario != null)
			{
				buf.append(" AND this.CODUSU = ");
				buf.append(codUsuario);
			}
			if (codGrupo != null)
			{
				buf.append(" AND Executante.CODGRUPO = ");
				buf.append(codGrupo);
			}
		}
		
		return findGeneric(buf.toString(), parans.toArray());
	}	
}
