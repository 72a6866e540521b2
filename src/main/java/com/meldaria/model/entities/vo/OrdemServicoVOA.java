package com.meldaria.model.entities.vo;

import br.com.meldaria.modelcore.servicos.exceptions.AppException;

import com.meldaria.model.exceptions.OSException;
import com.meldaria.util.Finder;

import java.math.BigDecimal;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Date;

import javax.ejb.EJBObject;

/**
 * Remote EJB interface for service-order queries. Every call can also fail with RemoteException.
 */
public interface OrdemServicoVOA extends EJBObject 
{
  /**
   * Loads the complete composite order for the given number, or fails with OSException.
   */
  public OrdemServicoCVO getOrdemServico( int p0) throws OSException,RemoteException;

  public Collection getOSExecutadas(int p0, Date p1, Date p2) throws AppException,RemoteException;

  public Collection getNegociacoes(int p0,BigDecimal p1) throws AppException,RemoteException;

  public Collection getServicosPrevistos( NegociacaoVO p0, int p1) throws AppException,RemoteException;

  public Collection getServicosPrevistos( int p0, int p1, int p2) throws AppException,RemoteException;

  public Collection getServicosNaoPrevistos( int p0) throws AppException,RemoteException;

  public Collection getProdutos( NegociacaoVO p0) throws AppException,RemoteException;

  public Collection getProdutos( NegociacaoVO p0, boolean p1) throws AppException,RemoteException;

  /**
   * Both search methods take a Finder and an array of field names.
   */
  public Collection pesquisaSimples( Finder p0, String[] p1 ) throws AppException,RemoteException;

  public PesquisaVO getPesquisa( Finder p0, String[] p1 ) throws AppException,RemoteException;
}
