package com.meldaria.model.entities.bmp;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home for relationship records, with creation and date-range finders.
 */
public interface RelacionamentoLocalHome extends EJBLocalHome
{
	/**
	 * Environment lookup path, derived from JNDI_NAME.
	 */
	public static final String COMP_NAME="java:comp/env/" + RelacionamentoLocalHome.JNDI_NAME;
	public static final String JNDI_NAME="ejb/RelacionamentoLocal";

	public com.meldaria.model.entities.bmp.RelacionamentoLocal create(com.meldaria.model.entities.vo.RelacionamentoVO vo)
		throws CreateException;

	public com.meldaria.model.entities.bmp.RelacionamentoLocal findByPrimaryKey(
		com.meldaria.model.entities.pk.RelacionamentoPK key) throws FinderException;

	public java.util.Collection findGeneric(String plain, Object[] objArray) throws FinderException;

	/**
	 * Filters by a date range plus executor and user codes given as BigDecimal.
	 */
	public java.util.Collection findByExecutante(java.util.Date dataIni, java.util.Date dataFin,
		java.math.BigDecimal codExe, java.math.BigDecimal codUsu) throws FinderException;

	/**
	 * Same date-range form as findByExecutante, but keyed by requesting and target user.
	 */
	public java.util.Collection findByAtendente(java.util.Date dataIni, java.util.Date dataFin,
		java.math.BigDecimal codUsuSol, java.math.BigDecimal codUsuDst) throws FinderException;

	public java.util.Collection findAll() throws FinderException;

}
