package com.meldaria.model.entities.bmp;

import com.meldaria.model.entities.pk.ContatoPK;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local Home Interface for ContatoEJB.
 */
public interface ContatoLocalHome extends EJBLocalHome {
	/** 
	 * The JNDI lookup name for this local home reference. Note it already
	 * considers the local env scope of the ejb (top level: java:comp/env/).
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/ContatoLocal";

	/** 
	 * The JNDI lookup name for this local home reference. Use it to relookup a
	 * new local EJB reference.
	 */
	public static final String JNDI_NAME = "ejb/ContatoLocal";

	/** 
	 * Implements the 'findByParceiro' method of the EJBLocalHome interface.
	 */
	Collection findByParceiro( int codigoParceiro ) throws FinderException;

	/** 
	 * Implements the 'create' method of the EJBLocalHome interface.
	 */
	ContatoLocal create(BigDecimal codigoContato,String nomeContato,String sobreNomeContato,String cargoContato,BigDecimal codigoParceiro,String telefoneContato,String ramalContato,BigDecimal codigoCidade,BigDecimal codigoBairro,String enderecoContato,String numeroEnderecoContato,BigDecimal codigoTipoProcura,String emailContato,String observacaoContato,Timestamp dataCadastroContato,String ativo,BigDecimal codigoUsuario,String campoExtra1,String campoExtra2,Timestamp dataAlteracaoContato  ) throws CreateException;

	/** 
	 * Implements the 'findGeneric' method of the EJBLocalHome interface.
	 */
	Collection findGeneric( String filter, Object[] param ) throws FinderException;

	/** 
	 * Implements the findByPrimaryKey method of the EJBLocalHome interface.
	 */
	ContatoLocal findByPrimaryKey( ContatoPK primaryKey ) throws FinderException;
}
