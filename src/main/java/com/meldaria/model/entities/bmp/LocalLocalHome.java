/*
 * Local home for the LocalLocal entity. It finds entities by LocalPK, by a where string with
 * params, or through findAll. It declares no create method.
 */
package com.meldaria.model.entities.bmp;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface LocalLocalHome extends EJBLocalHome
{
	/**
	 * Both constants are compile-time constants, so this forward reference folds to
	 * "java:comp/env/ejb/LocalLocal".
	 */
	public static final String COMP_NAME="java:comp/env/" + LocalLocalHome.JNDI_NAME;
	public static final String JNDI_NAME="ejb/LocalLocal";

	public com.meldaria.model.entities.bmp.LocalLocal findByPrimaryKey(com.meldaria.model.entities.pk.LocalPK key)
		throws FinderException;

	public java.util.Collection findGeneric(String where, Object[] params) throws FinderException;

	public java.util.Collection findAll() throws FinderException;

}
