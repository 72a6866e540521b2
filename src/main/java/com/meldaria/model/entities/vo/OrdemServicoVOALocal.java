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
 * Parameter names show the meaning of the remote interface's p0, p1 and p2.
 */
public interface OrdemServicoVOALocal extends EJBLocalObject
{
  public OrdemServicoCVO getOrdemServico (int numOS) throws OSException;
  public Collection getOSExecutadas (int codparc, Date dti, Date dtf) throws AppException;
  public Collection getProdutos(NegociacaoVO negociacao) throws AppException;
  /**
   * The flag chooses whether items not charged to the customer are included.
   */
  public Collection getProdutos(NegociacaoVO negociacao, boolean incluirForNCobrar) throws AppException;
  public Collection getServicosNaoPrevistos(int codParc) throws AppException;
  public Collection getServicosPrevistos( NegociacaoVO negociacao, int codParc) throws AppException;
  public Collection getNegociacoes(int codRel, BigDecimal CodSer ) throws AppException;
  public Collection getServicosPrevistos( int codparc, int ncodemp, int numos ) throws AppException;
  public PesquisaVO getPesquisa( Finder finder, String[] campo )throws AppException;
  public Collection pesquisaSimples( Finder finder, String[] campo )throws AppException;
}
