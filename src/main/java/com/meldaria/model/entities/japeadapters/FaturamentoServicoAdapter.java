/*
 * Exposes the FaturamentoServico entity through EJB-style local and home interfaces by delegating
 * to the entity facade. One instance bound in JNDI acts as the home; create and findByPrimaryKey
 * each return a fresh adapter whose japeEntity holds the created or located entity. Instance
 * methods such as getPrimaryKey and getValueObject read that field, so they apply to adapters
 * returned by create or a finder. pedidoFaturado runs its own native query and does not use
 * japeEntity.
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
import com.meldaria.model.entities.bmp.FaturamentoServicoLocal;
import com.meldaria.model.entities.bmp.FaturamentoServicoLocalHome;
import com.meldaria.model.entities.pk.FaturamentoServicoPK;
import com.meldaria.model.entities.vo.FaturamentoServicoVO;
import com.meldaria.util.BigDecimalUtil;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.util.Collection;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;
import javax.naming.Context;
import javax.naming.InitialContext;

/**
 * Adapter to FaturamentoServicoLocal.
 *<BR>
 * Adaptador para FaturamentoServicoLocal.
 * @see <CODE>FaturamentoServico</CODE>
 */

public class FaturamentoServicoAdapter extends Adapter
    implements FaturamentoServicoLocal, FaturamentoServicoLocalHome {

    /**
     * Bind this Adapter to JNDI tree.
     * <BR>
     * Associa este Adaptador à JNDI.
     */

    public static void bindToJNDI() throws Exception {
        Context ctx = new InitialContext();
        FaturamentoServicoAdapter inst = new FaturamentoServicoAdapter();
        // Callers look this adapter up as the home under "ejb/FaturamentoServicoLocal";
        // unbindToJNDI must use the same name to remove it.
        ctx.bind("ejb/FaturamentoServicoLocal", inst);
    }

    /**
     * Unbind this Adapter from JNDI tree.
     * <BR>
     * Desassocia este Adaptador da JNDI.
     */

    public static void unbindToJNDI() throws Exception {
        Context ctx = new InitialContext();
        ctx.unbind("ejb/FaturamentoServicoLocal");
    }

    /**
     * Create a FaturamentoServico.
     * <BR>
     * Cria um FaturamentoServico.
     */

    public FaturamentoServicoLocal create(com.meldaria.model.entities.vo.FaturamentoServicoVO vo)
        throws CreateException {
        try {
            EntityFacade dwfFacade = EntityFacadeFactory.getDWFFacade();
            // The entity starts from the facade's default value object for "FaturamentoServico",
            // and fillDynamicVO then copies the values from vo into it before the entity is
            // created.
            DynamicVO japeVO = (DynamicVO) dwfFacade
                .getDefaultValueObjectInstance("FaturamentoServico");
            fillDynamicVO(vo, japeVO);
            FaturamentoServicoAdapter adp = new FaturamentoServicoAdapter();
            adp.japeEntity = dwfFacade.createEntity("FaturamentoServico", (EntityVO) japeVO);
            return adp;
        } catch (Exception e) {
            // Any failure, including one in fillDynamicVO, is registered under "SVC_E00376" and
            // rethrown as CreateException with the original exception as its cause.
            CreateException error = SKError.registry(TSLevel.ERROR
                , "SVC_E00376", new CreateException(e.getMessage()));
            error.initCause(e);
            throw error;
        }
    }

    /**
     * Find all FaturamentoServicos.
     * <BR>
     * Localiza todos FaturamentoServicos.
     */

    public Collection findAll() throws FinderException {
        return findAll("FaturamentoServico");
    }

    /**
     * Find a FaturamentoServico with primary key.
     * <BR>
     * Localiza um FaturamentoServico pela chave primária.
     */

    public FaturamentoServicoLocal findByPrimaryKey(FaturamentoServicoPK pk)
        throws FinderException {
        try {
            // Key values are passed in the order numos, then numitem; getPrimaryKey reads index 0
            // and 1 back in that same order, so the two methods must stay aligned.
            PersistentLocalEntity entity = EntityFacadeFactory.getDWFFacade()
                .findEntityByPrimaryKey("FaturamentoServico",
                    new Object[] { BigDecimalUtil.valueOf(pk.numos),
                    BigDecimalUtil.valueOf(pk.numitem), });
            FaturamentoServicoAdapter adp = new FaturamentoServicoAdapter();
            adp.japeEntity = entity;
            return adp;
        } catch (Exception e) {
            FinderException error = SKError.registry(TSLevel.ERROR
                , "SVC_E00377", new FinderException(e.getMessage()));
            error.initCause(e);
            throw error;
        }
    }

    /**
     * Find FaturamentoServicos with filter.
     * <BR>
     * Localiza FaturamentoServicos com cláusula.
     */

    public Collection findGeneric(String where, Object[] params) throws FinderException {
        return findGeneric("FaturamentoServico", where, params, null);
    }

    /**
     * Get the EJBLocalHome.
     * <BR>
     * Obtém um EJBLocalHome.
     */

    public EJBLocalHome getEJBLocalHome() throws EJBException {
        return this;
    }

    public Object getPrimaryKey() throws EJBException {
        EntityPrimaryKey japeKey = (EntityPrimaryKey) this.japeEntity.getPrimaryKey();
        // Each key value is a BigDecimal, and intValue keeps only the integer part within int
        // range; for example, values 12 and 3 become getInstance(12, 3).
        return FaturamentoServicoPK.getInstance(((BigDecimal) japeKey.getValues()[0]).intValue()
            , ((BigDecimal) japeKey.getValues()[1]).intValue());
    }

    /**
     * Get the Value Object.
     * <BR>
     * Obtém o Value Object.
     */

    public GenericVO getValueObject() {
        return fillGenericVO(FaturamentoServicoVO.class);
    }

    /**
     * Returns true as soon as at least one TGFVAR row has NUNOTAORIG equal to nuNota; only
     * existence is checked, so one matching row or many give the same answer.
     */
    public boolean pedidoFaturado(int nuNota) throws AppException {
        boolean faturado = false;
        JdbcWrapper jdbc = null;
        try {
            // jdbc is declared before the try so that the finally block can close the session
            // whether the query succeeds or fails; it is still null there if getJdbcWrapper itself
            // throws.
            jdbc = EntityFacadeFactory.getDWFFacade().getJdbcWrapper();
            NativeSql nativeSQL = new NativeSql(jdbc);
            nativeSQL.addParameter(BigDecimalUtil.valueOf(nuNota));
            String query = "SELECT 1 FROM TGFVAR WHERE NUNOTAORIG = ?";
            ResultSet rs = nativeSQL.executeQuery(query);
            if (rs.next()){
                faturado = true;
            }
        } catch (Exception e) {
            AppException.throwMe(e);
        } finally {
            JdbcWrapper.closeSession(jdbc);
        }
        return faturado;
    }

    /**
     * Returning null supplies no default filter condition; FapAdapter, by contrast, returns
     * "this.STATUS = 'P'".
     */
    protected String getDefaultFilter() {
        return null;
    }

    /**
     * Returning null maps no value-object fields to related-entity paths, unlike the
     * externalFields map that EtapaFapAdapter returns.
     */
    protected Map<String, String> getExternalFields() {
        return null;
    }
}
