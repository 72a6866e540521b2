package com.meldaria.model.entities.bmp;

import br.com.meldaria.modelcore.servicos.exceptions.AppException;

import com.meldaria.model.entities.pk.ItemPK;
import com.meldaria.model.entities.vo.ItemVO;
import com.meldaria.model.exceptions.FaturadoException;
import com.meldaria.model.exceptions.TempoExcedidoException;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local Home Interface for ItemEJB.
 */
public interface ItemLocalHome extends EJBLocalHome {
	/** 
	 * The JNDI lookup name for this local home reference. Note it already
	 * considers the local env scope of the ejb (top level: java:comp/env/).
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/ItemLocal";

	/** 
	 * The JNDI lookup name for this local home reference. Use it to relookup a
	 * new local EJB reference.
	 */
	public static final String JNDI_NAME = "ejb/ItemLocal";

	/** 
	 * Implements the 'findByNumOs' method of the EJBLocalHome interface.
	 */
	Collection findByNumOs( int numOs ) throws FinderException;

	/** 
	 * Implements the 'findExecutadas' method of the EJBLocalHome interface.
	 */
	Collection findExecutadas( Date dataInicial, Date dataFinal, int codExecutante  ) throws FinderException;

	/** 
	 * Implements the 'findByCriteria' method of the EJBLocalHome interface.
	 */
	Collection findByCriteria( String criterio ) throws FinderException;

	/** 
	 * Implements the 'findByAtendente' method of the EJBLocalHome interface.
	 */
	Collection findByAtendente( Date dataInicial, Date dataFinal, int ocorrencia, BigDecimal codUsuario, int action, BigDecimal codGrupo  ) throws FinderException;

	/** 
	 * Implements the 'create' method of the EJBLocalHome interface.
	 */
	ItemLocal create(ItemVO vo  ) throws CreateException;

	/** 
	 * Implements the 'findByExecutante' method of the EJBLocalHome interface.
	 */
	Collection findByExecutante( Date dataInicial, Date dataFinal, int ocorrencia, BigDecimal codUsuario, int action, BigDecimal codGrupo  ) throws FinderException;

	/** 
	 * Implements the 'findByResponsavel' method of the EJBLocalHome interface.
	 */
	Collection findByResponsavel( Date dataInicial, Date dataFinal, int ocorrencia, BigDecimal codUsuario, int action, BigDecimal codGrupo  ) throws FinderException;

	/** 
	 * Implements the 'findGeneric' method of the EJBLocalHome interface.
	 */
	Collection findGeneric( String filter, Object[] param ) throws FinderException;

	/** 
	 * Implements the findByPrimaryKey method of the EJBLocalHome interface.
	 */
	ItemLocal findByPrimaryKey( ItemPK primaryKey ) throws FinderException;
	/**
	 * Totals the service done for one order, service and user combination.
	 */
	int totalServicoRealizado(int numOs, int codigoServico, int codigoUsuario) throws AppException;
	/**
	 * Derives the request number from the item's own values rather than from a stored key.
	 */
	BigDecimal getNumeroRequisicao(ItemVO item) throws AppException;
	/**
	 * Throws TempoExcedidoException or FaturadoException for distinct rejections, so callers can
	 * tell time-limit failures from billing ones.
	 */
	void validarItem(ItemVO item) throws AppException, TempoExcedidoException, FaturadoException;
	/**
	 * Checks whether the item's order should be closed after the item changes.
	 */
	void verificarFechamento(ItemVO item) throws AppException;
}
