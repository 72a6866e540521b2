/*
 * Remote home of OrdemServicoVOA: clients look it up under JNDI_NAME, or COMP_NAME from their own
 * environment, and call create.
 */
package com.meldaria.model.entities.vo;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface OrdemServicoVOAHome extends EJBHome 
{
  static final String COMP_NAME = "java:comp/env/ejb/OrdemServicoVOA";
  static final String JNDI_NAME = "ejb/OrdemServicoVOARemote";
  OrdemServicoVOA create() throws CreateException,RemoteException;
}
