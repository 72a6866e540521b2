/*
 * Local home for Pedido: create builds one from a PedidoVO, finders return Pedido entities by key,
 * by codParceiro or by a where string, and home methods compute totals and summaries without
 * binding to one entity. The computing methods report failure through AppException, and the
 * finders through FinderException.
 */
package com.meldaria.model.entities.bmp;

import br.com.meldaria.modelcore.servicos.exceptions.AppException;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface PedidoLocalHome extends EJBLocalHome
{
	public static final String COMP_NAME="java:comp/env/" + PedidoLocalHome.JNDI_NAME;
	public static final String JNDI_NAME="ejb/PedidoLocal";

	public com.meldaria.model.entities.bmp.PedidoLocal create(com.meldaria.model.entities.vo.PedidoVO vo)
		throws CreateException;

	/**
	 * There are two getTop overloads: this one, given a Timestamp, returns a single TopVO, while
	 * the form taking only codTop returns a Collection.
	 */
	public com.meldaria.model.entities.vo.TopVO getTop(int codTop, java.sql.Timestamp dtAlter)
		throws AppException;

	public java.util.Collection getTop(int codTop) throws AppException;

	public com.meldaria.model.entities.bmp.PedidoLocal findByPrimaryKey(com.meldaria.model.entities.pk.PedidoPK key)
		throws FinderException;

	public java.util.Collection findGeneric(String where, Object[] params) throws FinderException;

	/**
	 * volumeServico is the unit (CODVOL) of the order items that are counted.
	 */
	public int totalServicosNegociado(int nuNota, int grupoDeServicos, String volumeServico) throws AppException;

	/**
	 * Unlike findByParceiroPedido, the second argument here is a result center (BigDecimal), not an
	 * order code, so the two methods are not interchangeable.
	 */
	public java.util.Collection findByParceiro(int codParceiro, java.math.BigDecimal codCenCus)
		throws FinderException;

	public java.util.Collection findByParceiroPedido(int codParceiro, int codPedido) throws FinderException;

	/**
	 * Takes the same nuNota, grupoDeServicos and volumeServico triple as totalServicosNegociado,
	 * but returns a Collection instead of an int.
	 */
	public java.util.Collection getResumoPedido(int nuNota, int grupoDeServicos, String volumeServico)
		throws AppException;

	/**
	 * Unlike the methods keyed by nuNota, this total is keyed by codPedido and comes back as a
	 * BigDecimal.
	 */
	public java.math.BigDecimal getTotalItens(int codPedido) throws AppException;

	public java.util.Collection getResumoEtapaFap(int codFap, int codEtapa, int nuNotaPedido) throws AppException;

	public java.util.Collection findAll() throws FinderException;

}
