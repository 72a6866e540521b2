/*
 * Adapts the "Empresa" entity, keyed by one int company code, to EmpresaLocal and EmpresaLocalHome
 * with finders only, since the class declares no create method. The JNDI-bound instance serves as
 * the home. findByPrimaryKey returns a new adapter wrapping the found entity, and getPrimaryKey
 * and getValueObject read back from it.
 */
package com.meldaria.model.entities.japeadapters;

import br.com.meldaria.jape.bmp.PersistentLocalEntity;
import br.com.meldaria.jape.dao.EntityPrimaryKey;
import br.com.meldaria.modelcore.util.EntityFacadeFactory;
import br.com.meldaria.util.troubleshooting.SKError;
import br.com.meldaria.util.troubleshooting.TSLevel;

import com.meldaria.dao.client.vo.GenericVO;
import com.meldaria.model.entities.bmp.EmpresaLocal;
import com.meldaria.model.entities.bmp.EmpresaLocalHome;
import com.meldaria.model.entities.pk.EmpresaPK;
import com.meldaria.model.entities.vo.EmpresaVO;
import com.meldaria.util.BigDecimalUtil;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Map;

import javax.ejb.EJBException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;
import javax.naming.Context;
import javax.naming.InitialContext;

public class EmpresaAdapter extends Adapter
  implements EmpresaLocal, EmpresaLocalHome
{
  public static void bindToJNDI()
    throws Exception
  {
    Context ctx = new InitialContext();
    EmpresaAdapter inst = new EmpresaAdapter();
    ctx.bind("ejb/EmpresaLocal", inst);
  }

  public static void unbindToJNDI() throws Exception {
    Context ctx = new InitialContext();
    ctx.unbind("ejb/EmpresaLocal");
  }

  public Collection findAll()
    throws FinderException
  {
    return findAll("Empresa");
  }

  public EmpresaLocal findByPrimaryKey(EmpresaPK pk)
    throws FinderException
  {
    try
    {
      // The company code is converted to BigDecimal for the facade. On any failure the error is
      // registered under SVC_E01020 and rethrown as a FinderException that carries the original
      // cause.
      PersistentLocalEntity entity = EntityFacadeFactory.getDWFFacade().findEntityByPrimaryKey("Empresa", new Object[] { BigDecimalUtil.valueOf(pk.codemp) });

      EmpresaAdapter adp = new EmpresaAdapter();
      adp.japeEntity = entity;

      return adp;
    } catch (Exception e) {
      FinderException error = SKError.registry(TSLevel.ERROR, "SVC_E01020", new FinderException(e.getMessage()));

      error.initCause(e);
      throw error; }
  }

  public Collection findGeneric(String where, Object[] params)
    throws FinderException
  {
    return findGeneric("Empresa", where, params, null);
  }

  public EJBLocalHome getEJBLocalHome() throws EJBException
  {
    return this;
  }

  public Object getPrimaryKey() throws EJBException
  {
    // Casts the first key value to BigDecimal, the type findByPrimaryKey passes in, and narrows it
    // to int for EmpresaPK.
    EntityPrimaryKey japeKey = (EntityPrimaryKey)this.japeEntity.getPrimaryKey();
    return EmpresaPK.getInstance(((BigDecimal)japeKey.getValues()[0]).intValue());
  }

  public GenericVO getValueObject()
  {
    return fillGenericVO(EmpresaVO.class);
  }

  /**
   * Both hooks return null, so the base class gets no external fields and no default filter for
   * this entity.
   */
  protected Map<String, String> getExternalFields()
  {
    return null;
  }

  protected String getDefaultFilter()
  {
    return null;
  }
 
}
