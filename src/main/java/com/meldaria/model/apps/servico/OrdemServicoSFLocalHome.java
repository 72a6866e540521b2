/*
 * Local home for the order-service session facade; both create methods return the local interface,
 * authenticating either by user name and password or by an existing AuthenticationInfo.
 */
package com.meldaria.model.apps.servico;

import br.com.meldaria.modelcore.auth.AuthenticationInfo;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
  *
  * Interface Local Home da session facade
  *
  *
  */
public interface OrdemServicoSFLocalHome extends EJBLocalHome {
  /**
   * Environment-relative lookup name; JNDI_NAME is the same name without the java:comp/env prefix.
   */
  public static final String COMP_NAME="java:comp/env/ejb/OrdemServicoSFLocal";
  public static final String JNDI_NAME="ejb/OrdemServicoSFLocal";

  abstract OrdemServicoSFLocal create(String nomeUsuario,String senhaLogin) throws CreateException;
  
  abstract OrdemServicoSFLocal create(AuthenticationInfo info) throws CreateException;
}
