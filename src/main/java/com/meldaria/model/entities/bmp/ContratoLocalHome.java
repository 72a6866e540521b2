package com.meldaria.model.entities.bmp;

import br.com.meldaria.modelcore.servicos.exceptions.AppException;

import com.meldaria.model.entities.pk.ContratoPK;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Map;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local Home Interface for ContratoEJB.
 */
public interface ContratoLocalHome extends EJBLocalHome {
	/** 
	 * The JNDI lookup name for this local home reference. Note it already
	 * considers the local env scope of the ejb (top level: java:comp/env/).
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/ContratoLocal";

	/** 
	 * The JNDI lookup name for this local home reference. Use it to relookup a
	 * new local EJB reference.
	 */
	public static final String JNDI_NAME = "ejb/ContratoLocal";

	/**
	 * Implements the findByParceiro method of the EJBLocalHome interface.
	 */
	Collection findByParceiro(int codigoParceiro, boolean compartilhar, BigDecimal nuContrato) throws FinderException;

	/** 
	 * Implements the 'findByParceiroSecundarioContrato' method of the EJBLocalHome interface.
	 */
	Collection findByParceiroSecundarioContrato(  int codigoParceiro, int codigoContrato  ) throws FinderException;

	/** 
	 * Implements the 'findByParceiroContrato' method of the EJBLocalHome interface.
	 */
	Collection findByParceiroContrato(  int codigoParceiro, int codigoClasse  ) throws FinderException;

	/** 
	 * Implements the 'findGeneric' method of the EJBLocalHome interface.
	 */
	Collection findGeneric( String filter, Object[] param ) throws FinderException;

	/** 
	 * Implements the 'findAll' method of the EJBLocalHome interface.
	 */
	Collection findAll(  ) throws FinderException;

	/** 
	 * Implements the findByPrimaryKey method of the EJBLocalHome interface.
	 */
	ContratoLocal findByPrimaryKey( ContratoPK primaryKey ) throws FinderException;

	/**
	 * Lists the plates of accessories under one contract, plan and product.
	 */
	Collection getPlacasAcessorio(int numeroContrato, int codigoPlano, int codigoProduto) throws AppException;

	/**
	 * Links the given items to vehicles of the contract; the control value and user code are
	 * passed through for the record.
	 */
	public void identificarVeiculos(int numeroContrato, int codigoParceiro, Collection itens, int codigoUsuario, int controle) throws AppException;

	/**
	 * Same shape as identificarVeiculos, but for accessories instead of vehicles.
	 */
	public void identificarAcessorios(int numeroContrato, int codigoParceiro, Collection itens, int codigoUsuario, int controle) throws AppException;
	
	/**
	 * Looks up the device link for a contract by serial number and returns it as a map.
	 */
	public Map getVinculoDispositivo(int codigoContrato, String numeroSerie) throws AppException ;

	/**
	 * Declares no checked exception, so lookup failures reach the caller unchecked; the cut-off
	 * timestamp fixes the moment of the check.
	 */
	public boolean contratoAtivo(int codigoContrao, Timestamp dhCorte);

	/**
	 * Returns the product's status within the contract as a string, not a boolean.
	 */
	public String getSituacaoProduto(int numeroContrato, int codigoProduto);
	
	/**
	 * Checks the product alone, with no contract or date.
	 */
	public boolean produtoAtivoBonificado(int codigoProduto);
	
	/**
	 * Narrower than produtoAtivoBonificado: the bonus product must also carry a value.
	 */
	public boolean produtoAtivoBonificadoComValor(int codigoProduto);
	
	/**
	 * Checks release within one contract at the cut-off time.
	 */
	public boolean produtoLiberado(int codigoContrato, int codigoProduto, Timestamp dhCorte);
	
	/**
	 * Overload without a contract, checking the product on its own at the cut-off time.
	 */
	public boolean produtoLiberado(int codigoProduto, Timestamp dhCorte);
}
