package com.meldaria.model.entities.vo;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Container-facing subclass; every lifecycle callback delegates to AgendaVOABean, so the lifecycle
 * behaviour lives there.
 */
public class AgendaVOASession extends AgendaVOABean implements SessionBean {

	/**
	 * Method ejbActivate.
	 *
	 * @throws EJBException
	 * @throws RemoteException
	 */
	@Override
	public void ejbActivate() throws EJBException, RemoteException {
		super.ejbActivate();
	}

	/**
	 * Method ejbPassivate.
	 *
	 * @throws EJBException
	 * @throws RemoteException
	 */
	@Override
	public void ejbPassivate() throws EJBException, RemoteException {
		super.ejbPassivate();
	}

	/**
	 * Method setSessionContext.
	 *
	 * @param ctx
	 * @throws EJBException
	 * @throws RemoteException
	 */
	@Override
	public void setSessionContext(final SessionContext ctx) throws EJBException, RemoteException {
		super.setSessionContext(ctx);
	}

	/**
	 * Method unsetSessionContext.
	 */
	public void unsetSessionContext() {
	}

	/**
	 * Method ejbRemove.
	 *
	 * @throws EJBException
	 * @throws RemoteException
	 */
	@Override
	public void ejbRemove() throws EJBException, RemoteException {
		super.ejbRemove();
	}

}
