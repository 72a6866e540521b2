package com.meldaria.model.entities.bmp;

import br.com.meldaria.modelcore.servicos.exceptions.AppException;

import com.meldaria.model.entities.pk.CabecalhoPK;
import com.meldaria.model.entities.vo.CabecalhoVO;

import java.math.BigDecimal;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local Home Interface for CabecalhoEJB.
 */
public interface CabecalhoLocalHome extends EJBLocalHome {
	/** 
	 * The JNDI lookup name for this local home reference. Note it already
	 * considers the local env scope of the ejb (top level: java:comp/env/).
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/CabecalhoLocal";

	/** 
	 * The JNDI lookup name for this local home reference. Use it to relookup a
	 * new local EJB reference.
	 */
	public static final String JNDI_NAME = "ejb/CabecalhoLocal";

	/** 
	 * Implements the 'create' method of the EJBLocalHome interface.
	 */
	CabecalhoLocal create(CabecalhoVO vo  ) throws CreateException;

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
	CabecalhoLocal findByPrimaryKey( CabecalhoPK primaryKey ) throws FinderException;
	
	/**
	 * Reports whether new headers take their number automatically instead of from the caller.
	 */
	boolean usaNumeracaoAutomatica() throws AppException;
	/**
	 * Tells whether the service order with this number is closed; the number is a BigDecimal,
	 * unlike the int order numbers used elsewhere.
	 */
	boolean ordemServicoFechada(BigDecimal numOS) throws AppException;
}
