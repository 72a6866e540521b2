/*
 * Local home for the Log entity: create builds one from a LogVO, and the finders locate existing
 * ones by LogPK, by a where string with params, or through findAll.
 */
package com.meldaria.model.entities.bmp;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface LogLocalHome extends EJBLocalHome
{
	public static final String COMP_NAME="java:comp/env/" + LogLocalHome.JNDI_NAME;
	public static final String JNDI_NAME="ejb/LogLocal";

	/**
	 * A failed creation surfaces as CreateException, and on success the caller gets the LogLocal
	 * view of the new entity.
	 */
	public com.meldaria.model.entities.bmp.LogLocal create(com.meldaria.model.entities.vo.LogVO vo)
		throws CreateException;

	public com.meldaria.model.entities.bmp.LogLocal findByPrimaryKey(com.meldaria.model.entities.pk.LogPK key)
		throws FinderException;

	public java.util.Collection findGeneric(String where, Object[] params) throws FinderException;

	public java.util.Collection findAll() throws FinderException;

}
