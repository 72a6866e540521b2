/*
 * Local home for Parametro with lookup by ParametroPK or by a where string with params; unlike
 * most homes here, it declares no findAll.
 */
package com.meldaria.model.entities.bmp;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface ParametroLocalHome extends EJBLocalHome {
	public static final String COMP_NAME = "java:comp/env/"
			+ ParametroLocalHome.JNDI_NAME;
	public static final String JNDI_NAME = "ejb/ParametroLocal";

	public com.meldaria.model.entities.bmp.ParametroLocal findByPrimaryKey(
			com.meldaria.model.entities.pk.ParametroPK key)
			throws FinderException;

	/**
	 * The only multi-entity finder in this home; its result is a raw Collection with no declared
	 * element type.
	 */
	public java.util.Collection findGeneric(String where, Object[] params)
			throws FinderException;

}
