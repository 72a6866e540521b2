/*
 * Remote business view of the service order bean, obtained through OrdemServicoVOAHome.create.
 * Every method also throws RemoteException, so callers must handle a remote failure as well as
 * AppException or OSException. It loads a full order as OrdemServicoCVO and returns collections
 * for executed orders, negotiations, services, products and searches.
 */
package com.meldaria.model.entities.vo;

import br.com.meldaria.modelcore.servicos.exceptions.AppException;

import com.meldaria.model.exceptions.OSException;
import com.meldaria.util.Finder;

import java.math.BigDecimal;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Date;

import javax.ejb.EJBObject;

public interface OrdemServicoVOA extends EJBObject 
{
  public OrdemServicoCVO getOrdemServico( int numOS) throws OSException,RemoteException;

  public Collection getOSExecutadas(int codExecutante, Date dti, Date dtf) throws AppException,RemoteException;

  public Collection getNegociacoes(int codParceiro,BigDecimal codCenCus) throws AppException,RemoteException;

  public Collection getServicosPrevistos( NegociacaoVO negociacao, int numeroEtapa) throws AppException,RemoteException;

  /**
   * Overload that takes the negotiation number and type as ints instead of a NegociacaoVO.
   */
  public Collection getServicosPrevistos( int numeroNegociacao, int tipoNegociacao, int numeroEtapa) throws AppException,RemoteException;

  public Collection getServicosNaoPrevistos( int codParc) throws AppException,RemoteException;

  public Collection getProdutos( NegociacaoVO negociacao) throws AppException,RemoteException;

  public Collection getProdutos( NegociacaoVO negociacao, boolean useDynamicVO) throws AppException,RemoteException;

  /**
   * Both search methods take a Finder and the values for the ? placeholders of its where clause.
   */
  public Collection pesquisaSimples( Finder finder, String[] params ) throws AppException,RemoteException;

  /**
   * Returns a PesquisaVO rather than a bare collection, so the result can carry field names and
   * column info besides the rows.
   */
  public PesquisaVO getPesquisa( Finder finder, String[] params ) throws AppException,RemoteException;
}
