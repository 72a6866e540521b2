package com.meldaria.model.entities.bmp;

import br.com.meldaria.modelcore.servicos.exceptions.AppException;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home for orders, combining create, finders and summary queries.
 */
public interface PedidoLocalHome extends EJBLocalHome
{
	/**
	 * Environment lookup path, derived from JNDI_NAME.
	 */
	public static final String COMP_NAME="java:comp/env/" + PedidoLocalHome.JNDI_NAME;
	public static final String JNDI_NAME="ejb/PedidoLocal";

	public com.meldaria.model.entities.bmp.PedidoLocal create(com.meldaria.model.entities.vo.PedidoVO vo)
		throws CreateException;

	/**
	 * Overload taking a timestamp returns a single TopVO; the one-argument form returns a
	 * Collection.
	 */
	public com.meldaria.model.entities.vo.TopVO getTop(int codTop, java.sql.Timestamp hrSistema)
		throws AppException;

	public java.util.Collection getTop(int codTop) throws AppException;

	public com.meldaria.model.entities.bmp.PedidoLocal findByPrimaryKey(com.meldaria.model.entities.pk.PedidoPK key)
		throws FinderException;

	public java.util.Collection findGeneric(String plain, Object[] objArray) throws FinderException;

	/**
	 * dataComparacao is passed as a String, not a date type, so its format is up to the caller.
	 */
	public int totalServicosNegociado(int codParceiro, int codPedido, String dataComparacao) throws AppException;

	/**
	 * Unlike findByParceiroPedido, the order code here is a BigDecimal, so the two overloads are
	 * not interchangeable.
	 */
	public java.util.Collection findByParceiro(int codParceiro, java.math.BigDecimal codPedido)
		throws FinderException;

	public java.util.Collection findByParceiroPedido(int codParceiro, int codPedido) throws FinderException;

	public java.util.Collection getResumoPedido(int codParceiro, int codPedido, String dataComparacao)
		throws AppException;

	public java.math.BigDecimal getTotalItens(int codPedido) throws AppException;

	public java.util.Collection getResumoEtapaFap(int codFap, int codEtapa, int codUsuario) throws AppException;

	public java.util.Collection findAll() throws FinderException;

}
