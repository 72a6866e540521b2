/*
 * Local home for Permissao with lookup by PermissaoPK only; it offers no create method, no
 * where-string finder and no findAll.
 */
package com.meldaria.model.entities.bmp;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface PermissaoLocalHome extends EJBLocalHome
{
	public static final String COMP_NAME="java:comp/env/" + PermissaoLocalHome.JNDI_NAME;
	public static final String JNDI_NAME="ejb/PermissaoLocal";

	public com.meldaria.model.entities.bmp.PermissaoLocal findByPrimaryKey(
		com.meldaria.model.entities.pk.PermissaoPK key) throws FinderException;

}
