/*
 * Remote home that creates TableDSFacade instances with no arguments; COMP_NAME and JNDI_NAME are
 * its environment-relative and plain lookup names.
 */
package com.meldaria.model.apps.servico;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface TableDSFacadeHome extends EJBHome {
public static final String COMP_NAME="java:comp/env/ejb/TableDSFacade";
public static final String JNDI_NAME="ejb/TableDSFacade";
   public TableDSFacade create() throws CreateException, RemoteException;
}
