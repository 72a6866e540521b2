/*
 * Local home for in-container callers, found under either name, whose create returns the
 * OrdemServicoVOALocal view.
 */
package com.meldaria.model.entities.vo;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface OrdemServicoVOALocalHome extends EJBLocalHome
{
  static final String COMP_NAME="java:comp/env/ejb/OrdemServicoVOALocal";
  static final String JNDI_NAME="ejb/OrdemServicoVOALocal";

  OrdemServicoVOALocal create() throws CreateException;
}
