/*
 * Remote home for the AgendaVOA session bean; its create method returns the remote interface.
 */
package com.meldaria.model.entities.vo;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface AgendaVOAHome extends EJBHome {

	public static final String JNDI_NAME = "ejb/AgendaVOARemote";

	/**
	 * Component-environment reference name, written out in full rather than built from JNDI_NAME.
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/AgendaVOA";

	public AgendaVOA create() throws CreateException, RemoteException;

}
