/*
 * Local home for Parceiro that combines finders with home business methods keyed by codParceiro.
 * gerarLicensa and isProspect report failure through AppException, while validarAtraso signals its
 * outcome by throwing AtrasoException.
 */
package com.meldaria.model.entities.bmp;

import br.com.meldaria.modelcore.servicos.exceptions.AppException;

import com.meldaria.model.exceptions.AtrasoException;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface ParceiroLocalHome extends EJBLocalHome
{
	public static final String COMP_NAME="java:comp/env/" + ParceiroLocalHome.JNDI_NAME;
	public static final String JNDI_NAME="ejb/ParceiroLocal";

	public com.meldaria.model.entities.bmp.ParceiroLocal findByPrimaryKey(com.meldaria.model.entities.pk.ParceiroPK key)
		throws FinderException;

	public java.util.Collection findGeneric(String where, Object[] params) throws FinderException;

	public java.util.Collection findAll() throws FinderException;

	/**
	 * Home methods that are neither finders nor creators run without a specific entity identity,
	 * so they take codParceiro explicitly.
	 */
	public java.util.Collection gerarLicensa(int codParceiro) throws AppException;

	public boolean isProspect(int codParceiro) throws AppException;

	/**
	 * The method is void, so a caller learns the result for the codParceiro and numContrato pair
	 * only from whether AtrasoException is thrown.
	 */
	public void validarAtraso(int codParceiro, int numContrato) throws AtrasoException;

}
