/*
 * Local home whose create method returns the AgendaVOALocal interface for callers in the same
 * container.
 */
package com.meldaria.model.entities.vo;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface AgendaVOALocalHome extends EJBLocalHome {

	public static final String JNDI_NAME = "ejb/AgendaVOALocal";

	/**
	 * Concatenation yields java:comp/env/ejb/AgendaVOALocal, so renaming JNDI_NAME also renames
	 * this.
	 */
	public static final String COMP_NAME = "java:comp/env/" + JNDI_NAME;

	public AgendaVOALocal create() throws CreateException;

}
