package com.meldaria.model.entities.bmp;

import com.meldaria.model.entities.pk.GrupoUsuarioPK;

import java.util.Collection;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local Home Interface for GrupoUsuarioEJB.
 */
public interface GrupoUsuarioLocalHome extends EJBLocalHome {
	/** 
	 * The JNDI lookup name for this local home reference. Note it already
	 * considers the local env scope of the ejb (top level: java:comp/env/).
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/GrupoUsuarioLocal";

	/** 
	 * The JNDI lookup name for this local home reference. Use it to relookup a
	 * new local EJB reference.
	 */
	public static final String JNDI_NAME = "ejb/GrupoUsuarioLocal";

	/** 
	 * Implements the 'findGeneric' method of the EJBLocalHome interface.
	 */
	Collection findGeneric( String filter, Object[] param ) throws FinderException;

	/** 
	 * Implements the 'findAll' method of the EJBLocalHome interface.
	 */
	Collection findAll(  ) throws FinderException;

	/** 
	 * Implements the findByPrimaryKey method of the EJBLocalHome interface.
	 */
	GrupoUsuarioLocal findByPrimaryKey( GrupoUsuarioPK primaryKey ) throws FinderException;
}
