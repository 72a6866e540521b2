/*
 * Local home for Usuario. It has finders by key, by codProduto with codServico, by codFap with
 * codEtapa, by nomeUsuario and for active users, plus home methods that check or list users for a
 * codProduto and codServico pair.
 */
package com.meldaria.model.entities.bmp;

import br.com.meldaria.modelcore.servicos.exceptions.AppException;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface UsuarioLocalHome extends EJBLocalHome
{
	public static final String COMP_NAME="java:comp/env/" + UsuarioLocalHome.JNDI_NAME;
	public static final String JNDI_NAME="ejb/UsuarioLocal";

	public com.meldaria.model.entities.bmp.UsuarioLocal findByPrimaryKey(com.meldaria.model.entities.pk.UsuarioPK key)
		throws FinderException;

	public java.util.Collection findGeneric(String where, Object[] params) throws FinderException;

	public java.util.Collection findByProdutoServico(int codProduto, int codServico) throws FinderException;

	public java.util.Collection findByFapEtapa(int codFap, int codEtapa) throws FinderException;

	/**
	 * The method is void, so a caller sees the outcome of checking codUsuExe against that
	 * codProduto and codServico only through whether AppException is thrown.
	 */
	public void validarProdutoServico(int codUsuExe, int codProduto, int codServico) throws AppException;

	public java.util.Collection getExecutoresServico(int codProduto, int codServico) throws AppException;

	/**
	 * Unlike the other finders here that are not keyed by UsuarioPK, this one returns a single
	 * UsuarioLocal, treating nomeUsuario as identifying one user.
	 */
	public com.meldaria.model.entities.bmp.UsuarioLocal findByNomeUsuario(String nomeUsuario) throws FinderException;

	public java.util.Collection findByUsuariosAtivos() throws FinderException;

	public java.util.Collection findAll() throws FinderException;

}
