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

	public java.util.Collection findGeneric(String where, Object[] params) throws FinderException;

	/**
	 * Filters by a date range plus executor user and group codes given as BigDecimal.
	 */
	public java.util.Collection findByExecutante(java.util.Date dataIni, java.util.Date dataFin,
		java.math.BigDecimal codUsuario, java.math.BigDecimal codGrupo) throws FinderException;

	/**
	 * Same date-range form as findByExecutante, but keyed by the attendant user and group.
	 */
	public java.util.Collection findByAtendente(java.util.Date dataIni, java.util.Date dataFin,
		java.math.BigDecimal codUsuario, java.math.BigDecimal codGrupo) throws FinderException;

	public java.util.Collection findAll() throws FinderException;

}
