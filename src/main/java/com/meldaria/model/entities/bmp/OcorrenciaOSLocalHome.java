/*
 * Local home for OcorrenciaOS that declares finders only, so entities are never created through
 * this interface.
 */
package com.meldaria.model.entities.bmp;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface OcorrenciaOSLocalHome extends EJBLocalHome
{
	public static final String COMP_NAME="java:comp/env/" + OcorrenciaOSLocalHome.JNDI_NAME;
	public static final String JNDI_NAME="ejb/OcorrenciaOSLocal";

	/**
	 * The only finder here that returns a single OcorrenciaOSLocal; findGeneric and findAll return
	 * Collections.
	 */
	public com.meldaria.model.entities.bmp.OcorrenciaOSLocal findByPrimaryKey(
		com.meldaria.model.entities.pk.OcorrenciaOSPK key) throws FinderException;

	public java.util.Collection findGeneric(String where, Object[] params) throws FinderException;

	public java.util.Collection findAll() throws FinderException;

}
