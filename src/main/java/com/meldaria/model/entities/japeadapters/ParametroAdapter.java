/*
 * Exposes the "ParametroSistema" entity of the entity facade through ParametroLocal and
 * ParametroLocalHome, with finders only. The instance bound by bindToJNDI acts as the home, and
 * findByPrimaryKey wraps each found entity in a new adapter. The key is a text chave followed by a
 * numeric codusu. getPrimaryKey rebuilds the key from the wrapped entity in that same order.
 */
package com.meldaria.model.entities.japeadapters;

import br.com.meldaria.jape.bmp.PersistentLocalEntity;
import br.com.meldaria.jape.dao.EntityPrimaryKey;
import br.com.meldaria.modelcore.util.EntityFacadeFactory;
import br.com.meldaria.util.troubleshooting.SKError;
import br.com.meldaria.util.troubleshooting.TSLevel;

import com.meldaria.dao.client.vo.GenericVO;
import com.meldaria.model.entities.bmp.ParametroLocal;
import com.meldaria.model.entities.bmp.ParametroLocalHome;
import com.meldaria.model.entities.pk.ParametroPK;
import com.meldaria.model.entities.vo.ParametroVO;
import com.meldaria.util.BigDecimalUtil;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Map;

import javax.ejb.EJBException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;
import javax.naming.Context;
import javax.naming.InitialContext;

public class ParametroAdapter extends Adapter implements ParametroLocal, ParametroLocalHome {

    /**
     * Binds a new adapter under "ejb/ParametroLocal"; lookups of that name use it as the home.
     */
    public static void bindToJNDI() throws Exception {
        Context ctx = new InitialContext();
        ParametroAdapter inst = new ParametroAdapter();
        ctx.bind("ejb/ParametroLocal", inst);
    }

    public static void unbindToJNDI() throws Exception {
        Context ctx = new InitialContext();
        ctx.unbind("ejb/ParametroLocal");
    }

    public Collection findAll() throws FinderException {
        return findAll("ParametroSistema");
    }

    /**
     * chave is passed unchanged and codusu goes through BigDecimalUtil.valueOf; this order must
     * match getPrimaryKey, which reads the values by position. A failure becomes a FinderException
     * with code SVC_E01019.
     */
    @Override
    public ParametroLocal findByPrimaryKey(ParametroPK pk) throws FinderException {
        try {
            PersistentLocalEntity entity = EntityFacadeFactory.getDWFFacade().findEntityByPrimaryKey("ParametroSistema", new Object[] {pk.chave, BigDecimalUtil.valueOf(pk.codusu)});
            ParametroAdapter adp = new ParametroAdapter();
            adp.japeEntity = entity;
            return adp;
        } catch (Exception e) {
            FinderException error = SKError.registry(TSLevel.ERROR, "SVC_E01019", new FinderException(e.getMessage()));
            error.initCause(e);
            throw error;
        }
    }

    @Override
    public Collection findGeneric(String where, Object[] params) throws FinderException {
        return findGeneric("ParametroSistema", where, params, null);
    }

    /**
     * Returns this because the adapter implements its own home interface.
     */
    public EJBLocalHome getEJBLocalHome() throws EJBException {
        return this;
    }

    /**
     * Value 0 is turned into text with toString, so it accepts any type but throws
     * NullPointerException on null. Value 1 is narrowed from BigDecimal with intValue, so "X" and
     * 5 give the key ("X", 5).
     */
    @Override
    public Object getPrimaryKey() throws EJBException {
        EntityPrimaryKey japeKey = (EntityPrimaryKey)this.japeEntity.getPrimaryKey();
        return ParametroPK.getInstance(japeKey.getValues()[0].toString(), ((BigDecimal)japeKey.getValues()[1]).intValue());
    }

    @Override
    public GenericVO getValueObject() {
        return fillGenericVO(ParametroVO.class);
    }

    @Override
    protected Map<String, String> getExternalFields() {
        return null;
    }

    @Override
    protected String getDefaultFilter() {
        return null;
    }
}
