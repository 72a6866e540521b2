/*
 * Exposes the Anexo entity through the local and local-home interfaces, so one class plays both
 * roles. The instance bound in JNDI serves as the home and holds no entity; create and the finders
 * return new instances that are bound to one entity. The key has five values in a fixed order
 * (codAta, tipo, descricao, sequencia, sequenciapr), and findByPrimaryKey, getPrimaryKey and
 * getConteudoAnexo must keep that order. The CONTEUDO property is read and written directly, and
 * attachments are counted with native SQL against TSIATA.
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
import br.com.meldaria.util.troubleshooting.SKError;
import br.com.meldaria.util.troubleshooting.TSLevel;

import com.meldaria.dao.client.vo.GenericVO;
import com.meldaria.model.entities.bmp.AnexoLocal;
import com.meldaria.model.entities.bmp.AnexoLocalHome;
import com.meldaria.model.entities.pk.AnexoPK;
import com.meldaria.model.entities.vo.AnexoVO;
import com.meldaria.util.BigDecimalUtil;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public class AnexoAdapter extends Adapter
		  implements AnexoLocal, AnexoLocalHome
{

	public static void bindToJNDI() throws Exception
	{
		javax.naming.Context ctx = new javax.naming.InitialContext();
		// The bound instance has no entity, so only its home-side methods, such as the finders and
		// create, can be used on it.
		AnexoAdapter inst = new AnexoAdapter();
		ctx.bind("ejb/AnexoLocal", inst);
	}

	public void atualizaConteudo(AnexoPK pk, byte[] conteudo) throws AppException
	{
		try
		{
			// Loads through the normal key lookup and then changes only CONTEUDO, leaving every
			// other property as stored.
			AnexoAdapter adp = (AnexoAdapter)findByPrimaryKey(pk);
			DynamicVO japeVO = (DynamicVO) adp.japeEntity.getValueObject();
			japeVO.setProperty("CONTEUDO", conteudo);
			adp.japeEntity.setValueObject((EntityVO) japeVO);
		}
		catch(Exception e)
		{
			AppException.throwMe(e);
		}
	}
	
	public static void unbindToJNDI() throws Exception
	{
		javax.naming.Context ctx = new javax.naming.InitialContext();
		ctx.unbind("ejb/AnexoLocal");
	}
	public AnexoLocal create(AnexoVO vo)
			throws CreateException
	{
		try
		{
			EntityFacade dwfFacade = EntityFacadeFactory.getDWFFacade();
            // Starting from the default value object means properties absent from vo keep their
            // entity defaults. Only the properties that match vo's fields are overwritten.
            DynamicVO japeVO = (DynamicVO) dwfFacade.getDefaultValueObjectInstance("Anexo");
            fillDynamicVO(vo, japeVO);
            AnexoAdapter adp = new AnexoAdapter();
            // The new entity is wrapped in a fresh adapter. The home instance stays without an
            // entity.
            adp.japeEntity = dwfFacade.createEntity("Anexo", (EntityVO) japeVO);
            return adp;
		}
		catch(Exception e)
		{
            CreateException error = SKError.registry(TSLevel.ERROR
                      , "SVC_E00865"
                      , new CreateException(e.getMessage()));
            error.initCause(e);
            throw error;
		}
	}

	protected String getDefaultFilter()
	{
		return null;
	}

	
	public Collection findAll()
			throws FinderException
	{
		return findAll("Anexo");
	}

	public AnexoLocal findByPrimaryKey(AnexoPK pk)
			throws FinderException
	{
		try
		{
                Collection japePK = new ArrayList();
		        // Integer parts are converted to BigDecimal. The string parts are passed as they
		        // are, in key order.
		        japePK.add(BigDecimalUtil.valueOf(pk.codAta));
		        japePK.add(pk.tipo);
		        japePK.add(pk.descricao);
		        japePK.add(BigDecimalUtil.valueOf(pk.sequencia));
		        japePK.add(BigDecimalUtil.valueOf(pk.sequenciapr));
                PersistentLocalEntity entity = EntityFacadeFactory.getDWFFacade()
                        .findEntityByPrimaryKey("Anexo", japePK.toArray());

                AnexoAdapter adp = new AnexoAdapter();
                adp.japeEntity = entity;
                return adp;
                    }
		catch(Exception e)
		{
            FinderException error = SKError.registry(TSLevel.ERROR
                        , "SVC_E00866"
                        , new FinderException(e.getMessage()));
            error.initCause(e);
            throw error;
		}
	}

	public Collection findGeneric(String where, Object params[])
			throws FinderException
	{
		return findGeneric("Anexo", where, params, null);
	}

	public EJBLocalHome getEJBLocalHome()
			throws EJBException
	{
		// The same object serves as the home, so it returns itself.
		return this;
	}

	/**
	 * All five key values are read, in the order of findByPrimaryKey.
	 */
	public Object getPrimaryKey()
			throws EJBException
	{
		EntityPrimaryKey japeKey = (EntityPrimaryKey) japeEntity.getPrimaryKey();
		return new AnexoPK(
			((BigDecimal)japeKey.getValues()[0]).intValue(),
			japeKey.getValues()[1].toString(),
			japeKey.getValues()[2].toString(),
			((BigDecimal)japeKey.getValues()[3]).intValue(),
			((BigDecimal)japeKey.getValues()[4]).intValue()
		);
	}

    public Object getConteudoAnexo(int codAta, String descricao, String tipo) throws AppException
    {
        try
        {
        	Collection japePK = new ArrayList();
			// The key is built from the first three values with sequencia and sequenciapr fixed at
			// zero, so only the row whose last two key values are both zero is read.
			japePK.add(BigDecimalUtil.valueOf(codAta));
			japePK.add(tipo);
			japePK.add(descricao);
			japePK.add(BigDecimal.ZERO);
			japePK.add(BigDecimal.ZERO);
                DynamicVO japeVO = 
                        (DynamicVO) EntityFacadeFactory.getDWFFacade().findEntityByPrimaryKeyAsVO("Anexo", japePK.toArray());
                return japeVO.getProperty("CONTEUDO");
        }
        catch(Exception e)
        {
            AppException.throwMe(e);
            return null;
        }
    }
    
    /**
     * Counts all attachments, public or not.
     */
    public int getTotalDeAnexos(int codigoAnexo, String tipo) throws AppException
    {
    	return getTotalDeAnexos(codigoAnexo, tipo, false);
    }
    public int getTotalDeAnexos(int codigoAnexo, String tipo, boolean somentePublicos) throws AppException
    {
        JdbcWrapper jdbc = null;
        NativeSql nativeSQL = null;
    	try
        {
            jdbc = EntityFacadeFactory.getDWFFacade().getJdbcWrapper();
            nativeSQL = new NativeSql(jdbc);
            
            nativeSQL.appendSql( "SELECT COUNT(1) FROM TSIATA WHERE TIPO = ? AND CODATA = ?");
            
            if(somentePublicos)
            {
            	// The PUBLICO condition is appended after the base clause, so its parameter must
            	// be added last.
            	nativeSQL.appendSql(" AND PUBLICO = ?");            	
            }
            
            // Parameters follow the placeholder order: tipo, CODATA, then "S". For example, (10,
            // "X", true) binds "X", 10, "S".
            nativeSQL.addParameter(tipo);
            nativeSQL.addParameter(BigDecimalUtil.valueOf(codigoAnexo));
            
            if(somentePublicos)
            {
            	nativeSQL.addParameter("S");
            }
            
            ResultSet rs = nativeSQL.executeQuery();
            // If no row is returned, the count is 0.
            if(rs.next())
                return rs.getInt(1);
            return 0;
        }
        catch(Exception e)
        {
            AppException.throwMe(e);
            return 0;
        }
        finally
        {
            // Closed in finally so the statement and session are released on success and on error.
            NativeSql.releaseResources(nativeSQL);
            JdbcWrapper.closeSession(jdbc);
        }
    }
    public GenericVO getValueObject()
	{
		// No external fields are mapped, so only fields whose upper-cased names match entity
		// properties are filled.
		return fillGenericVO(AnexoVO.class);
	}

	@Override
	protected Map<String, String> getExternalFields() {
		return null;
	}
}
