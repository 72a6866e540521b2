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
	Collection findByParceiro(int codigoParceiro, boolean secundario, BigDecimal codCenCus) throws FinderException;

	/** 
	 * Implements the 'findByParceiroSecundarioContrato' method of the EJBLocalHome interface.
	 */
	Collection findByParceiroSecundarioContrato(  int codigoParceiro, int codigoContrato  ) throws FinderException;

	/** 
	 * Implements the 'findByParceiroContrato' method of the EJBLocalHome interface.
	 */
	Collection findByParceiroContrato(  int codigoParceiro, int codigoContrato  ) throws FinderException;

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
	 * Lists the plates of accessories under one contract and order item (nuNota, seqNota).
	 */
	Collection getPlacasAcessorio(int numeroContrato, int nuNota, int seqNota) throws AppException;

	/**
	 * Links the given items of the order (nuNota) to vehicles of the contract; the service order
	 * number and user code are passed through for the record.
	 */
	public void identificarVeiculos(int nuNota, int numeroContrato, Collection itens, int numos, int codigoUsuario) throws AppException;

	/**
	 * Same shape as identificarVeiculos, but for accessories instead of vehicles.
	 */
	public void identificarAcessorios(int nuNota, int numeroContrato, Collection itens, int numos, int codigoUsuario) throws AppException;
	
	/**
	 * Looks up the device link for a contract by the device's phone number and returns it as a map.
	 */
	public Map getVinculoDispositivo(int codigoContrato, String telefone) throws AppException ;

	/**
	 * Declares no checked exception, so lookup failures reach the caller unchecked; the occurrence
	 * date is compared as given, time of day included.
	 */
	public boolean contratoAtivo(int codigoContrato, Timestamp dataOco);

	/**
	 * Returns the product's status within the contract as a string, not a boolean.
	 */
	public String getSituacaoProduto(int numeroContrato, int codigoProduto);
	
	/**
	 * Checks the products of the contract alone, with no date.
	 */
	public boolean produtoAtivoBonificado(int codigoContrato);
	
	/**
	 * Narrower than produtoAtivoBonificado: the bonus product must also carry a value.
	 */
	public boolean produtoAtivoBonificadoComValor(int codigoContrato);
	
	/**
	 * Checks release within one contract on the occurrence date; the time of day is ignored.
	 */
	public boolean produtoLiberado(int codigoContrato, int codigoProduto, Timestamp datOcorrencia);
	
	/**
	 * Overload without a product, checking any product of the contract on the occurrence date.
	 */
	public boolean produtoLiberado(int codigoContrato, Timestamp datOcorrencia);
}
