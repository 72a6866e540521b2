/*
 * Concrete session bean class that adds the SessionBean callbacks to OrdemServicoVOABean and
 * passes activation, passivation, context setting and removal on to it.
 */
package com.meldaria.model.entities.vo;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class OrdemServicoVOASession extends OrdemServicoVOABean implements SessionBean 
{
  public void ejbActivate() throws EJBException,RemoteException 
  {
    super.ejbActivate();
  }

  public void ejbPassivate() throws EJBException,RemoteException 
  {
    super.ejbPassivate();
  }

  /**
   * The container calls this before any business method, so the inherited code receives its
   * context first.
   */
  public void setSessionContext( SessionContext sessionContext ) throws EJBException,RemoteException 
  {
    super.setSessionContext( sessionContext );
  }

  /**
   * Left empty: OrdemServicoVOABean has no unsetSessionContext to hand this to.
   */
  public void unsetSessionContext() 
  {
  }

  public void ejbRemove() throws EJBException,RemoteException 
  {
    super.ejbRemove();
  }
}
