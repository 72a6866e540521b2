/*
 * Remote EJB home for OrdemServicoSF, with lookup names COMP_NAME, relative to java:comp/env, and
 * JNDI_NAME. Its two create overloads authenticate by user name and password or by an
 * AuthenticationInfo.
 */
package com.meldaria.model.apps.servico;

import br.com.meldaria.modelcore.auth.AuthenticationInfo;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public abstract interface OrdemServicoSFHome
  extends EJBHome
{
	public static final String COMP_NAME = "java:comp/env/ejb/OrdemServicoSF";
	public static final String JNDI_NAME = "ejb/OrdemServicoSFRemote";

	public abstract OrdemServicoSF create(String usuario, String senha)
		    throws CreateException, RemoteException;

	public abstract OrdemServicoSF create(AuthenticationInfo authInfo)
		    throws CreateException, RemoteException;
}
