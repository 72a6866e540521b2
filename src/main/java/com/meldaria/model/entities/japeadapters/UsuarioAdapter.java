/*
 * Adapts the jape "Usuario" entity to the UsuarioLocal and UsuarioLocalHome EJB interfaces, with
 * the instance bound in JNDI serving as the home and each single-row finder returning a fresh
 * adapter around the found row. Collection finders other than findAll funnel through the
 * three-argument findGeneric, which fixes the entity name and passes an ordering.
 * getExecutoresServico and validarProdutoServico query the entity facade directly with
 * FinderWrapper. The first returns raw user codes enabled for a product and service, and the
 * second raises an AppException naming the user, service and product when no enabling row exists.
 */
package com.meldaria.model.entities.japeadapters;

import br.com.meldaria.jape.EntityFacade;
import br.com.meldaria.jape.bmp.PersistentLocalEntity;
import br.com.meldaria.jape.dao.EntityPrimaryKey;
import br.com.meldaria.jape.util.FinderWrapper;
import br.com.meldaria.jape.vo.DynamicVO;
import br.com.meldaria.modelcore.servicos.exceptions.AppException;
import br.com.meldaria.modelcore.util.EntityFacadeFactory;
import br.com.meldaria.util.troubleshooting.SKError;
import br.com.meldaria.util.troubleshooting.TSLevel;

import com.meldaria.dao.client.vo.GenericVO;
import com.meldaria.model.entities.bmp.UsuarioLocal;
import com.meldaria.model.entities.bmp.UsuarioLocalHome;
import com.meldaria.model.entities.pk.UsuarioPK;
import com.meldaria.model.entities.vo.UsuarioVO;
import com.meldaria.util.BigDecimalUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import javax.ejb.EJBException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;
import javax.naming.Context;
import javax.naming.InitialContext;

public class UsuarioAdapter extends Adapter implements UsuarioLocal, UsuarioLocalHome
{

	//Rotina que faz o bind
	public static void bindToJNDI() throws Exception {
		Context ctx = new InitialContext();
		UsuarioAdapter inst = new UsuarioAdapter();
		ctx.bind("ejb/UsuarioLocal", inst);
	}
	
	
	//rotina que faz o unbind
	public static void unbindToJNDI() throws Exception {
		Context ctx = new InitialContext();
		ctx.unbind("ejb/UsuarioLocal");
	}
	
	public Collection findAll() throws FinderException {
		return findAll("Usuario");
	}
	
	public Collection findByFapEtapa(int numeroFap, int numeroEtapa) throws FinderException
	{
		Collection parans = new ArrayList();
		parans.add(BigDecimalUtil.valueOf(numeroFap));
		parans.add(BigDecimalUtil.valueOf(numeroEtapa));
		// Keeps users that have a TCSFEE row for this stage of the FAP; the arguments are bound in
		// order, NUFAP then NUMETAPA.
		return findGeneric("EXISTS(SELECT 1 FROM TCSFEE FEE WHERE FEE.NUFAP = ? AND FEE.NUMETAPA = ? AND FEE.CODUSU = this.CODUSU)", parans.toArray());
	}
	
	/**
	 * Retorna o primeiro local encontrado com o nome informado
	 */
	public UsuarioLocal findByNomeUsuario(String nome) throws FinderException
	{
		try
		{
			// Uppercasing the argument matches the case-insensitive comparison of NOMEUSU; with
			// several matches only the first returned is used.
			Collection usuarios = findGeneric("ignorecase(this.NOMEUSU) = ?", new Object[]{nome.toUpperCase()});
			// The FinderException thrown here when nothing matches is caught below and rewrapped,
			// so callers see code SVC_E00593 with the SVC_E00594 error as cause. A null name ends
			// the same way, through a NullPointerException.
			if (usuarios.isEmpty())
			{
				throw SKError.registry(TSLevel.ERROR, "SVC_E00594", new FinderException());
			}
			UsuarioAdapter adp = new UsuarioAdapter();
			// The result elements are cast to UsuarioAdapter, and only their japeEntity is carried
			// into the new adapter.
			adp.japeEntity = ((UsuarioAdapter)usuarios.iterator().next()).japeEntity;
			return adp;
		}
		catch (Exception e)
		{
			FinderException error = SKError.registry(TSLevel.ERROR, "SVC_E00593", new FinderException(e.getMessage())); 
			error.initCause(e);
			throw error;
		}
	}
	
	public UsuarioLocal findByPrimaryKey(UsuarioPK pk) throws FinderException {
		try
		{
			PersistentLocalEntity entity = EntityFacadeFactory.getDWFFacade().findEntityByPrimaryKey("Usuario", new Object[]{BigDecimalUtil.valueOf(pk.codusu)});
			UsuarioAdapter adp = new UsuarioAdapter();
			adp.japeEntity = entity;
			return adp;
		}
		catch (Exception e)
		{
			FinderException error = SKError.registry(TSLevel.ERROR, "SVC_E00595", new FinderException(e.getMessage())); 
			error.initCause(e);
			throw error;
		}
	}
	
	public Collection findByProdutoServico(int codProduto, int codServico) throws FinderException
	{
		Collection parans = new ArrayList();		
		parans.add(BigDecimalUtil.valueOf(codProduto));
		parans.add(BigDecimalUtil.valueOf(codServico));			
		// The arguments are bound CODPROD then CODSERV, and results are sorted by NOMEUSU.
		return findGeneric("EXISTS(SELECT 1 FROM TGFSEU SEU WHERE SEU.CODUSU = this.CODUSU AND SEU.CODPROD = ? AND SEU.CODSERV = ?)", parans.toArray(), "this.NOMEUSU");
	}
	
	public Collection findByUsuariosAtivos() throws FinderException
	{
		// Adds no condition or arguments of its own, only the NOMEUSU ordering.
		return findGeneric(null, null, "this.NOMEUSU");
	}
	
	public Collection findGeneric(String where, Object[] params) throws FinderException {
		return findGeneric(where, params, null);
	}
	
	/**
	 * All finders except findAll and findByPrimaryKey end here, fixing the entity name "Usuario".
	 */
	public Collection findGeneric(String where, Object[] params, String orderBy) throws FinderException {
		return findGeneric("Usuario", where, params, orderBy);
	}
	
	public EJBLocalHome getEJBLocalHome() throws EJBException {
		return this;
	}
	
	/**
	 *  
	 * @return Codigo dos executores de servico que possuem a capacidade de executar o servico em questao.
	 */
	public Collection getExecutoresServico(int codProduto, int codServico) throws AppException
	{
		try
		{
			// The access filter from getDefaultFilter is prefixed explicitly, so only users with
			// no DTLIMACESSO, or one not before dbDate(), qualify. They are further limited to
			// those with a TGFSEU row for the product and service.
			FinderWrapper finder = new FinderWrapper("Usuario", getDefaultFilter() + " AND EXISTS(SELECT 1 FROM TGFSEU SEU WHERE SEU.CODUSU = this.CODUSU AND SEU.CODPROD = ? AND SEU.CODSERV = ?)");
			finder.setFinderArguments(new Object[]{BigDecimalUtil.valueOf(codProduto), BigDecimalUtil.valueOf(codServico)});
			Collection usus = EntityFacadeFactory.getDWFFacade().findByDynamicFinder(finder);
			
			Collection result = new ArrayList();
			Iterator ite = usus.iterator();
			while (ite.hasNext())
			{
				PersistentLocalEntity usu = (PersistentLocalEntity)ite.next();
				// Only the first key value, CODUSU, is collected, uncast; an empty collection
				// comes back when nobody qualifies.
				result.add(((EntityPrimaryKey)usu.getPrimaryKey()).getValues()[0]);
			}
			
			return result;
		}
		catch (Exception e)
		{
			AppException.throwMe(e);
			// throwMe is a plain method call, so Java still requires a return on this path.
			return null;
		}
	}
	
	public Object getPrimaryKey() throws EJBException
	{
		EntityPrimaryKey japeKey = (EntityPrimaryKey)japeEntity.getPrimaryKey();
		return UsuarioPK.getInstance(((BigDecimal)japeKey.getValues()[0]).intValue());
	}
	
	public GenericVO getValueObject()
	{
		return fillGenericVO(UsuarioVO.class);
	}
	
	/**
	 * Lanca erro se o usuario nao estiver habilitado a executar o servico para o produto.
	 */
	public void validarProdutoServico(int codUsuario, int codProduto, int codServico) throws AppException
	{
		try
		{
			EntityFacade dwf = EntityFacadeFactory.getDWFFacade();
				
			FinderWrapper finder = new FinderWrapper("ServicoProdutoExecutante", "this.CODUSU = ? AND this.CODPROD = ? AND this.CODSERV = ?");
			finder.setFinderArguments(new Object[]{BigDecimalUtil.valueOf(codUsuario), BigDecimalUtil.valueOf(codProduto), BigDecimalUtil.valueOf(codServico)});
			Collection seu = dwf.findByDynamicFinder(finder);
								
			// An empty result means no ServicoProdutoExecutante row enables this user for this
			// product and service.
			if (seu.isEmpty())
			{
				DynamicVO usuVO = (DynamicVO)dwf.findEntityByPrimaryKeyAsVO("Usuario", new Object[]{BigDecimalUtil.valueOf(codUsuario)});
				DynamicVO proVO = (DynamicVO)dwf.findEntityByPrimaryKeyAsVO("Produto", new Object[]{BigDecimalUtil.valueOf(codProduto)});
				// These lookups only build the message. The service code is also looked up in the
				// Produto entity, and both descriptions come from DESCRPROD.
				DynamicVO servVO = (DynamicVO)dwf.findEntityByPrimaryKeyAsVO("Produto", new Object[]{BigDecimalUtil.valueOf(codServico)});
				
				// For user 5, product 10 and service 20, the message lists user 5, then service
				// 20, then product 10, each with its name or description. Because it is thrown
				// inside the try, it goes through the catch to throwMe.
				throw SKError.registry(TSLevel.ERROR, "SVC_E00596", new AppException("Usuário '" + codUsuario + " - " + usuVO.asString("NOMEUSU") + "' sem permissão de execução do serviço '" + codServico + " - " + servVO.asString("DESCRPROD") + "' para o produto '" + codProduto + " - " + proVO.asString("DESCRPROD") + "'."));
			}
		}
		catch (Exception e)
		{
			AppException.throwMe(e);
		}
	}
	
	protected String getDefaultFilter()
	{
		// Matches users whose DTLIMACESSO is unset or falls on or after the database's current
		// date.
		return "(this.DTLIMACESSO IS NULL OR this.DTLIMACESSO >= dbDate())";
	}
	
	protected Map<String, String> getExternalFields()
	{
		return null;
	}
}
