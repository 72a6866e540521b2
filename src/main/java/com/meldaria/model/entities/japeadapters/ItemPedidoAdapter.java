/*
 * Exposes the "ItemNota" entity of the entity facade through the ItemPedidoLocal and
 * ItemPedidoLocalHome interfaces, so one class serves as both the home and the entity instance.
 * The instance bound by bindToJNDI acts as the home. Each call to create or to findByPrimaryKey
 * returns a new adapter whose inherited japeEntity holds the facade entity. getPrimaryKey and
 * getValueObject then read from that entity. Facade failures come back as CreateException or
 * FinderException that keep the original exception as cause.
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
import com.meldaria.model.entities.bmp.ItemPedidoLocal;
import com.meldaria.model.entities.bmp.ItemPedidoLocalHome;
import com.meldaria.model.entities.pk.ItemPedidoPK;
import com.meldaria.model.entities.vo.ItemPedidoVO;
import com.meldaria.util.BigDecimalUtil;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;
import javax.naming.Context;
import javax.naming.InitialContext;

public class ItemPedidoAdapter extends Adapter implements ItemPedidoLocal, ItemPedidoLocalHome {

    /**
     * Binds a new adapter under "ejb/ItemPedidoLocal"; whoever looks up that name gets this
     * instance and uses it as the home.
     */
    public static void bindToJNDI() throws Exception {
        Context ctx = new InitialContext();
        ItemPedidoAdapter inst = new ItemPedidoAdapter();
        ctx.bind("ejb/ItemPedidoLocal", inst);
    }

    public static void unbindToJNDI() throws Exception {
        Context ctx = new InitialContext();
        ctx.unbind("ejb/ItemPedidoLocal");
    }

    /**
     * Starts from the facade's default value object for "ItemNota" and copies vo into it with the
     * inherited fillDynamicVO before persisting. The created entity goes into a fresh adapter, so
     * the home instance never wraps a row. Any exception, including one raised while copying,
     * becomes a CreateException with code SVC_E00027 and the original as its cause.
     */
    @Override
    public ItemPedidoLocal create(ItemPedidoVO vo) throws CreateException {
        try {
            EntityFacade dwfFacade = EntityFacadeFactory.getDWFFacade();
            DynamicVO japeVO = (DynamicVO)dwfFacade.getDefaultValueObjectInstance("ItemNota");
            fillDynamicVO(vo, japeVO);
            ItemPedidoAdapter adp = new ItemPedidoAdapter();
            adp.japeEntity = dwfFacade.createEntity("ItemNota", (EntityVO)japeVO);
            return adp;
        } catch (Exception e) {
            CreateException error = SKError.registry(TSLevel.ERROR, "SVC_E00027", new CreateException(e.getMessage()));
            error.initCause(e);
            throw error;
        }
    }

    @Override
    public Collection findAll() throws FinderException {
        return findAll("ItemNota");
    }

    /**
     * Selects the items whose NUNOTA matches, through one positional parameter; the int is
     * converted with BigDecimalUtil.valueOf, the same conversion findByPrimaryKey applies to key
     * values.
     */
    @Override
    public Collection findByNuNota(int nuNota) throws FinderException {
        return findGeneric("this.NUNOTA = ?", new Object[] { BigDecimalUtil.valueOf(nuNota)});
    }

    /**
     * Key values are passed in the order nunota, sequencia, which is the order getPrimaryKey reads
     * them back by position. A facade failure becomes a FinderException with code SVC_E00028,
     * chained to the original.
     */
    @Override
    public ItemPedidoLocal findByPrimaryKey(ItemPedidoPK pk) throws FinderException {
        try {
            PersistentLocalEntity entity = EntityFacadeFactory.getDWFFacade().findEntityByPrimaryKey("ItemNota", new Object[] {BigDecimalUtil.valueOf(pk.nunota), BigDecimalUtil.valueOf(pk.sequencia)});
            ItemPedidoAdapter adp = new ItemPedidoAdapter();
            adp.japeEntity = entity;
            return adp;
        } catch (Exception e) {
            FinderException error = SKError.registry(TSLevel.ERROR, "SVC_E00028", new FinderException(e.getMessage()));
            error.initCause(e);
            throw error;
        }
    }

    @Override
    public Collection findGeneric(String where, Object[] params) throws FinderException {
        return findGeneric("ItemNota", where, params, null);
    }

    /**
     * Returns this because the same object also implements the home interface.
     */
    public EJBLocalHome getEJBLocalHome() throws EJBException {
        return this;
    }

    /**
     * Reads the wrapped key by position: value 0 as nunota and value 1 as sequencia, each
     * BigDecimal narrowed with intValue. For example 1500 and 3 give the key (1500, 3); any
     * fractional part is dropped.
     */
    @Override
    public Object getPrimaryKey() throws EJBException {
        EntityPrimaryKey japeKey = (EntityPrimaryKey)this.japeEntity.getPrimaryKey();
        return ItemPedidoPK.getInstance(((BigDecimal)japeKey.getValues()[0]).intValue(), ((BigDecimal)japeKey.getValues()[1]).intValue());
    }

    @Override
    public GenericVO getValueObject() {
        return fillGenericVO(ItemPedidoVO.class);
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
