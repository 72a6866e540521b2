package com.meldaria.model.entities.bmp;

import br.com.meldaria.modelcore.servicos.exceptions.AppException;

import com.meldaria.model.entities.pk.ConfiguracaoPK;
import com.meldaria.model.entities.vo.ConfiguracaoVO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local Home Interface for ConfiguracaoEJB.
 */
public interface ConfiguracaoLocalHome extends EJBLocalHome {
	/** 
	 * The JNDI lookup name for this local home reference. Note it already
	 * considers the local env scope of the ejb (top level: java:comp/env/).
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/ConfiguracaoLocal";

	/** 
	 * The JNDI lookup name for this local home reference. Use it to relookup a
	 * new local EJB reference.
	 */
	public static final String JNDI_NAME = "ejb/ConfiguracaoLocal";

	/** 
	 * Implements the 'create' method of the EJBLocalHome interface.
	 */
	ConfiguracaoLocal create(ConfiguracaoVO vo  ) throws CreateException;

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
	ConfiguracaoLocal findByPrimaryKey( ConfiguracaoPK primaryKey ) throws FinderException;

	/**
	 * Returns the next number for the user's forms named formName plus ":" and a number: the
	 * highest such number plus one, or 1 when there is none.
	 */
	public int getNextID(String formName, int codUsuario) throws AppException ;
	/**
	 * Finder declared beside the home methods; it returns the user's configurations whose form
	 * starts with formName followed by ":".
	 */
	public Collection findByFormAndUser(String formName, int codUsuario) throws FinderException ;
}
