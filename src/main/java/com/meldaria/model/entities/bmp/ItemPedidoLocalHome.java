package com.meldaria.model.entities.bmp;

import com.meldaria.model.entities.pk.ItemPedidoPK;
import com.meldaria.model.entities.vo.ItemPedidoVO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local Home Interface for ItemPedidoEJB.
 */
public interface ItemPedidoLocalHome extends EJBLocalHome {
	/** 
	 * The JNDI lookup name for this local home reference. Note it already
	 * considers the local env scope of the ejb (top level: java:comp/env/).
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/ItemPedidoLocal";

	/** 
	 * The JNDI lookup name for this local home reference. Use it to relookup a
	 * new local EJB reference.
	 */
	public static final String JNDI_NAME = "ejb/ItemPedidoLocal";

	/** 
	 * Implements the 'findByNuNota' method of the EJBLocalHome interface.
	 */
	Collection findByNuNota( int nuNota ) throws FinderException;

	/** 
	 * Implements the 'create' method of the EJBLocalHome interface.
	 */
	ItemPedidoLocal create(ItemPedidoVO vo  ) throws CreateException;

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
	ItemPedidoLocal findByPrimaryKey( ItemPedidoPK primaryKey ) throws FinderException;
}
