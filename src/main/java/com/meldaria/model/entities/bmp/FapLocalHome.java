package com.meldaria.model.entities.bmp;

import com.meldaria.model.entities.pk.FapPK;

import java.math.BigDecimal;
import java.util.Collection;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local Home Interface for FapEJB.
 */
public interface FapLocalHome extends EJBLocalHome {
	/** 
	 * The JNDI lookup name for this local home reference. Note it already
	 * considers the local env scope of the ejb (top level: java:comp/env/).
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/FapLocal";

	/** 
	 * The JNDI lookup name for this local home reference. Use it to relookup a
	 * new local EJB reference.
	 */
	public static final String JNDI_NAME = "ejb/FapLocal";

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
	FapLocal findByPrimaryKey( FapPK primaryKey ) throws FinderException;
	
	/** 
	 * Implements a custom finder of the EJBLocalHome interface.
	 */
	Collection findByParceiro( int codigoParceiro, BigDecimal codCenCus ) throws FinderException;
}
