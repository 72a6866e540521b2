/*
 * Exposes the "OcorrenciaOS" entity of the entity facade through OcorrenciaOSLocal and
 * OcorrenciaOSLocalHome, with finders only. The instance bound by bindToJNDI acts as the home.
 * findByPrimaryKey returns a new adapter that wraps the found entity in the inherited japeEntity,
 * and getPrimaryKey and getValueObject read from that entity.
 */
package com.meldaria.model.entities.japeadapters;

import br.com.meldaria.jape.bmp.PersistentLocalEntity;
import br.com.meldaria.jape.dao.EntityPrimaryKey;
import br.com.meldaria.modelcore.util.EntityFacadeFactory;
import br.com.meldaria.util.troubleshooting.SKError;
import br.com.meldaria.util.troubleshooting.TSLevel;

import com.meldaria.dao.client.vo.GenericVO;
import com.meldaria.model.entities.bmp.OcorrenciaOSLocal;
import com.meldaria.model.entities.bmp.OcorrenciaOSLocalHome;
import com.meldaria.model.entities.pk.OcorrenciaOSPK;
import com.meldaria.model.entities.vo.OcorrenciaOSVO;
import com.meldaria.util.BigDecimalUtil;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Map;

import javax.ejb.EJBException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;
import javax.naming.Context;
import javax.naming.InitialContext;

public class OcorrenciaOSAdapter extends Adapter implements OcorrenciaOSLocal, OcorrenciaOSLocalHome {

    /**
     * Binds a new adapter under "ejb/OcorrenciaOSLocal" for use as the home.
     */
    public static void bindToJNDI() throws Exception {
        Context ctx = new InitialContext();
        OcorrenciaOSAdapter inst = new OcorrenciaOSAdapter();
        ctx.bind("ejb/OcorrenciaOSLocal", inst);
    }

    public static void unbindToJNDI() throws Exception {
        Context ctx = new InitialContext();
        ctx.unbind("ejb/OcorrenciaOSLocal");
    }

    @Override
    public Collection findAll() throws FinderException {
        return findAll("OcorrenciaOS");
    }

    /**
     * Looks up by the single value codocoros, converted with BigDecimalUtil.valueOf. The result
     * goes into a fresh adapter. Any failure becomes a FinderException with code SVC_E00850,
     * chained to the original.
     */
    @Override
    public OcorrenciaOSLocal findByPrimaryKey(OcorrenciaOSPK pk) throws FinderException {
        try {
            PersistentLocalEntity entity = EntityFacadeFactory.getDWFFacade().findEntityByPrimaryKey("OcorrenciaOS", new Object[] {BigDecimalUtil.valueOf(pk.codocoros)});
            OcorrenciaOSAdapter adp = new OcorrenciaOSAdapter();
            adp.japeEntity = entity;
            return adp;
        } catch (Exception e) {
            FinderException error = SKError.registry(TSLevel.ERROR, "SVC_E00850", new FinderException(e.getMessage()));
            error.initCause(e);
            throw error;
        }
    }

    @Override
    public Collection findGeneric(String where, Object[] params) throws FinderException {
        return findGeneric("OcorrenciaOS", where, params, null);
    }

    /**
     * Returns this since one object is both the home and the entity.
     */
    public EJBLocalHome getEJBLocalHome() throws EJBException {
        return this;
    }

    /**
     * Takes value 0 of the entity key as a BigDecimal and narrows it with intValue; a value of 7
     * gives the key (7), and any fraction is dropped.
     */
    @Override
    public Object getPrimaryKey() throws EJBException {
        EntityPrimaryKey japeKey = (EntityPrimaryKey)this.japeEntity.getPrimaryKey();
        return OcorrenciaOSPK.getInstance(((BigDecimal)japeKey.getValues()[0]).intValue());
    }

    @Override
    public GenericVO getValueObject() {
        return fillGenericVO(OcorrenciaOSVO.class);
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
