package com.meldaria.model.entities.vo;

import br.com.meldaria.modelcore.servicos.exceptions.AppException;

import com.meldaria.model.exceptions.OSException;
import com.meldaria.util.Finder;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;

import javax.ejb.EJBLocalObject;

/**
 * Local EJB view with the same operations as the remote interface, minus RemoteException.
 * Parameter names are the same as in the remote interface.
 */
public interface OrdemServicoVOALocal extends EJBLocalObject
{
  public OrdemServicoCVO getOrdemServico (int numOS) throws OSException;
  public Collection getOSExecutadas (int codExecutante, Date dti, Date dtf) throws AppException;
  public Collection getProdutos(NegociacaoVO negociacao) throws AppException;
  /**
   * The flag chooses whether the entries are DynamicVO objects instead of ProdutoVO objects.
   */
  public Collection getProdutos(NegociacaoVO negociacao, boolean useDynamicVO) throws AppException;
  public Collection getServicosNaoPrevistos(int codParc) throws AppException;
  public Collection getServicosPrevistos( NegociacaoVO negociacao, int numeroEtapa) throws AppException;
  public Collection getNegociacoes(int codParceiro, BigDecimal codCenCus ) throws AppException;
  public Collection getServicosPrevistos( int numeroNegociacao, int tipoNegociacao, int numeroEtapa ) throws AppException;
  public PesquisaVO getPesquisa( Finder finder, String[] params )throws AppException;
  public Collection pesquisaSimples( Finder finder, String[] params )throws AppException;
}
