package com.meldaria.model.entities.bmp;

import br.com.meldaria.modelcore.servicos.exceptions.AppException;

import com.meldaria.model.entities.pk.FaturamentoServicoPK;
import com.meldaria.model.entities.vo.FaturamentoServicoVO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local Home Interface for FaturamentoServicoEJB.
 */
public interface FaturamentoServicoLocalHome extends EJBLocalHome {
	/** 
	 * The JNDI lookup name for this local home reference. Note it already
	 * considers the local env scope of the ejb (top level: java:comp/env/).
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/FaturamentoServicoLocal";

	/** 
	 * The JNDI lookup name for this local home reference. Use it to relookup a
	 * new local EJB reference.
	 */
	public static final String JNDI_NAME = "ejb/FaturamentoServicoLocal";

	/** 
	 * Implements the 'create' method of the EJBLocalHome interface.
	 */
	FaturamentoServicoLocal create(FaturamentoServicoVO vo  ) throws CreateException;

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
	FaturamentoServicoLocal findByPrimaryKey( FaturamentoServicoPK primaryKey ) throws FinderException;
	
	/**
	 * Tells whether the order with this code was already billed; callers can use it to block
	 * changes to billed orders.
	 */
	boolean pedidoFaturado(final int codPed) throws AppException;
}
