/*
 * Exposes the "LocalFinanceiro" entity of the entity facade through LocalLocal and LocalLocalHome,
 * offering only finders and no create. The instance bound by bindToJNDI acts as the home.
 * findByPrimaryKey wraps the entity it finds in a new adapter, and getPrimaryKey and
 * getValueObject read that wrapped entity through the inherited japeEntity.
 */
package com.meldaria.model.entities.japeadapters;

import br.com.meldaria.jape.bmp.PersistentLocalEntity;
import br.com.meldaria.jape.dao.EntityPrimaryKey;
import br.com.meldaria.modelcore.util.EntityFacadeFactory;
import br.com.meldaria.util.troubleshooting.SKError;
import br.com.meldaria.util.troubleshooting.TSLevel;

import com.meldaria.dao.client.vo.GenericVO;
import com.meldaria.model.entities.bmp.LocalLocal;
import com.meldaria.model.entities.bmp.LocalLocalHome;
import com.meldaria.model.entities.pk.LocalPK;
import com.meldaria.model.entities.vo.LocalVO;
import com.meldaria.util.BigDecimalUtil;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Map;

import javax.ejb.EJBException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;
import javax.naming.Context;
import javax.naming.InitialContext;

public class LocalAdapter extends Adapter implements LocalLocal, LocalLocalHome {

    /**
     * Binds a new adapter under "ejb/LocalLocal"; that instance serves lookups of the name as the
     * home.
     */
    public static void bindToJNDI() throws Exception {
        Context ctx = new InitialContext();
        LocalAdapter inst = new LocalAdapter();
        ctx.bind("ejb/LocalLocal", inst);
    }

    public static void unbindToJNDI() throws Exception {
        Context ctx = new InitialContext();
        ctx.unbind("ejb/LocalLocal");
    }

    @Override
    public Collection findAll() throws FinderException {
        return findAll("LocalFinanceiro");
    }

    /**
     * The key has a single value, codlocal, converted with BigDecimalUtil.valueOf. The found
     * entity goes into a fresh adapter, leaving the home unchanged. Any failure becomes a
     * FinderException with code SVC_E00025, chained to the original.
     */
    @Override
    public LocalLocal findByPrimaryKey(LocalPK pk) throws FinderException {
        try {
            PersistentLocalEntity entity = EntityFacadeFactory.getDWFFacade().findEntityByPrimaryKey("LocalFinanceiro", new Object[] {BigDecimalUtil.valueOf(pk.codlocal)});
            LocalAdapter adp = new LocalAdapter();
            adp.japeEntity = entity;
            return adp;
        } catch (Exception e) {
            FinderException error = SKError.registry(TSLevel.ERROR, "SVC_E00025", new FinderException(e.getMessage()));
            error.initCause(e);
            throw error;
        }
    }

    @Override
    public Collection findGeneric(String where, Object[] params) throws FinderException {
        return findGeneric("LocalFinanceiro", where, params, null);
    }

    /**
     * Returns this since the adapter is its own home.
     */
    public EJBLocalHome getEJBLocalHome() throws EJBException {
        return this;
    }

    /**
     * Rebuilds the key from value 0 of the entity key, narrowing the BigDecimal with intValue, so
     * 42 gives the key (42).
     */
    @Override
    public Object getPrimaryKey() throws EJBException {
        EntityPrimaryKey japeKey = (EntityPrimaryKey)this.japeEntity.getPrimaryKey();
        return LocalPK.getInstance(((BigDecimal)japeKey.getValues()[0]).intValue());
    }

    @Override
    public GenericVO getValueObject() {
        return fillGenericVO(LocalVO.class);
    }

    @Override
    protected String getDefaultFilter() {
        return null;
    }

    @Override
    protected Map<String, String> getExternalFields() {
        return null;
    }
}
