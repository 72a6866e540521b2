/*
 * Local home for Produto. It declares a home-level getDynamicVO; finders keyed by ProdutoPK,
 * codFap with codEtapa, codPedido with codGrupo, codCtr and codNat; and obtemPrecoTabela, which
 * maps four BigDecimal codes to one BigDecimal.
 */
package com.meldaria.model.entities.bmp;

import br.com.meldaria.jape.PersistenceException;
import br.com.meldaria.jape.vo.DynamicVO;
import br.com.meldaria.modelcore.servicos.exceptions.AppException;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface ProdutoLocalHome extends EJBLocalHome
{
	public static final String COMP_NAME="java:comp/env/" + ProdutoLocalHome.JNDI_NAME;
	public static final String JNDI_NAME="ejb/ProdutoLocal";

	/**
	 * This getDynamicVO is declared on the home, so it is not tied to one entity, unlike the
	 * getDynamicVO on ProdutoLocal.
	 */
	public DynamicVO getDynamicVO() throws PersistenceException;

	public com.meldaria.model.entities.bmp.ProdutoLocal findByPrimaryKey(com.meldaria.model.entities.pk.ProdutoPK key)
		throws FinderException;

	/**
	 * All four codes are BigDecimal, unlike the int codes the finders take; failures come back as
	 * AppException.
	 */
	public java.math.BigDecimal obtemPrecoTabela(java.math.BigDecimal codProduto, java.math.BigDecimal codParceiro,
		java.math.BigDecimal codVendedor, java.math.BigDecimal codTipVenda) throws AppException;

	public java.util.Collection findGeneric(String where, Object[] params) throws FinderException;

	public java.util.Collection findByEtapaFap(int codFap, int codEtapa) throws FinderException;

	/**
	 * findByPedidoGrupoProdutos and findByPedidoGrupoServicos share the same (codPedido, codGrupo)
	 * signature, so calling the wrong one compiles without error.
	 */
	public java.util.Collection findByPedidoGrupoProdutos(int codPedido, int codGrupo) throws FinderException;

	public java.util.Collection findByPedidoGrupoServicos(int codPedido, int codGrupo) throws FinderException;

	public java.util.Collection findByFap(int codFap) throws FinderException;

	public java.util.Collection findAll() throws FinderException;

	public java.util.Collection findByContrato(int codCtr) throws FinderException;

	public java.util.Collection findByCodNat(int codNat) throws FinderException;

	/**
	 * Overload of findByCodNat with an extra isProduto flag; false searches services instead of
	 * products.
	 */
	public java.util.Collection findByCodNat(int codNat, boolean isProduto) throws FinderException;

}
