/*
 * Local home for SerieProdutoContrato that declares finders only: by SerieProdutoContratoPK, by a
 * where string with params, or through findAll.
 */
package com.meldaria.model.entities.bmp;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface SerieProdutoContratoLocalHome extends EJBLocalHome {
	/**
	 * Both constants are compile-time constants, so this resolves at compile time to
	 * "java:comp/env/ejb/SerieProdutoContratoLocal".
	 */
	public static final String COMP_NAME = "java:comp/env/"
			+ SerieProdutoContratoLocalHome.JNDI_NAME;
	public static final String JNDI_NAME = "ejb/SerieProdutoContratoLocal";

	public com.meldaria.model.entities.bmp.SerieProdutoContratoLocal findByPrimaryKey(
			com.meldaria.model.entities.pk.SerieProdutoContratoPK key)
			throws FinderException;

	public java.util.Collection findGeneric(String where, Object[] params)
			throws FinderException;

	public java.util.Collection findAll() throws FinderException;

}
