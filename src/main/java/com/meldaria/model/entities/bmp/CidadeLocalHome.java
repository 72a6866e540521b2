package com.meldaria.model.entities.bmp;

import com.meldaria.model.entities.pk.CidadePK;
import com.meldaria.model.entities.vo.CidadeVO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local Home Interface for CidadeEJB.
 */
public interface CidadeLocalHome extends EJBLocalHome {
	/** 
	 * The JNDI lookup name for this local home reference. Note it already
	 * considers the local env scope of the ejb (top level: java:comp/env/).
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/CidadeLocal";

	/** 
	 * The JNDI lookup name for this local home reference. Use it to relookup a
	 * new local EJB reference.
	 */
	public static final String JNDI_NAME = "ejb/CidadeLocal";

	/** 
	 * Implements the 'create' method of the EJBLocalHome interface.
	 */
	CidadeLocal create(CidadeVO vo  ) throws CreateException;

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
	CidadeLocal findByPrimaryKey( CidadePK primaryKey ) throws FinderException;
}
