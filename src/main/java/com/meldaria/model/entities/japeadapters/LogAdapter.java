/*
 * Exposes the "LogSistema" entity of the entity facade through LogLocal and LogLocalHome, with
 * create, finders and key and value access on one class. The instance bound by bindToJNDI acts as
 * the home. create and findByPrimaryKey each return a new adapter holding the facade entity in the
 * inherited japeEntity. Its key combines a numeric codusu with a Timestamp dhevento.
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
import com.meldaria.model.entities.bmp.LogLocal;
import com.meldaria.model.entities.bmp.LogLocalHome;
import com.meldaria.model.entities.pk.LogPK;
import com.meldaria.model.entities.vo.LogVO;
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

public class LogAdapter extends Adapter implements LogLocal, LogLocalHome {

    /**
     * Binds a new adapter under "ejb/LogLocal"; that instance answers lookups as the home.
     */
    public static void bindToJNDI() throws Exception {
        Context ctx = new InitialContext();
        LogAdapter inst = new LogAdapter();
        ctx.bind("ejb/LogLocal", inst);
    }

    public static void unbindToJNDI() throws Exception {
        Context ctx = new InitialContext();
        ctx.unbind("ejb/LogLocal");
    }

    /**
     * Fills the facade's default "LogSistema" value object from vo with the inherited
     * fillDynamicVO, then persists it. The result is wrapped in a new adapter, not in this one.
     * Any exception becomes a CreateException with code SVC_E01066 that carries the original
     * cause.
     */
    @Override
    public LogLocal create(LogVO vo) throws CreateException {
        try {
            EntityFacade dwfFacade = EntityFacadeFactory.getDWFFacade();
            DynamicVO japeVO = (DynamicVO)dwfFacade.getDefaultValueObjectInstance("LogSistema");
            fillDynamicVO(vo, japeVO);
            LogAdapter adp = new LogAdapter();
            adp.japeEntity = dwfFacade.createEntity("LogSistema", (EntityVO)japeVO);
            return adp;
        } catch (Exception e) {
            CreateException error = SKError.registry(TSLevel.ERROR, "SVC_E01066", new CreateException(e.getMessage()));
            error.initCause(e);
            throw error;
        }
    }

    @Override
    public Collection findAll() throws FinderException {
        return findAll("LogSistema");
    }

    /**
     * codusu is converted with BigDecimalUtil.valueOf, while dhevento is passed unchanged as the
     * second key value. This order matches what getPrimaryKey reads back. A failure becomes a
     * FinderException with code SVC_E01067.
     */
    @Override
    public LogLocal findByPrimaryKey(LogPK pk) throws FinderException {
        try {
            PersistentLocalEntity entity = EntityFacadeFactory.getDWFFacade().findEntityByPrimaryKey("LogSistema", new Object[] {BigDecimalUtil.valueOf(pk.codusu), pk.dhevento});
            LogAdapter adp = new LogAdapter();
            adp.japeEntity = entity;
            return adp;
        } catch (Exception e) {
            FinderException error = SKError.registry(TSLevel.ERROR, "SVC_E01067", new FinderException(e.getMessage()));
            error.initCause(e);
            throw error;
        }
    }

    @Override
    public Collection findGeneric(String where, Object[] params) throws FinderException {
        return findGeneric("LogSistema", where, params, null);
    }

    /**
     * Returns this because the adapter also implements the home interface.
     */
    public EJBLocalHome getEJBLocalHome() throws EJBException {
        return this;
    }

    /**
     * Value 0 is narrowed from BigDecimal to int and value 1 is cast to Timestamp. If the facade
     * holds the second value as any other type, the cast throws ClassCastException.
     */
    @Override
    public Object getPrimaryKey() throws EJBException {
        EntityPrimaryKey japeKey = (EntityPrimaryKey)this.japeEntity.getPrimaryKey();
        return LogPK.getInstance(((BigDecimal)japeKey.getValues()[0]).intValue(), (Timestamp)japeKey.getValues()[1]);
    }

    @Override
    public GenericVO getValueObject() {
        return fillGenericVO(LogVO.class);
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
