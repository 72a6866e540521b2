/*
 * Local home for Projeto that declares finders only: by ProjetoPK, by a where string with params,
 * by an identificacao string, or through findAll.
 */
package com.meldaria.model.entities.bmp;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface ProjetoLocalHome extends EJBLocalHome
{
	public static final String COMP_NAME="java:comp/env/" + ProjetoLocalHome.JNDI_NAME;
	public static final String JNDI_NAME="ejb/ProjetoLocal";

	public com.meldaria.model.entities.bmp.ProjetoLocal findByPrimaryKey(com.meldaria.model.entities.pk.ProjetoPK key)
		throws FinderException;

	public java.util.Collection findGeneric(String where, Object[] params) throws FinderException;

	/**
	 * Returns a Collection, so identificacao is not treated as unique, unlike the key passed to
	 * findByPrimaryKey.
	 */
	public java.util.Collection findByIdentificacao(String identificacao) throws FinderException;

	public java.util.Collection findAll() throws FinderException;

}
