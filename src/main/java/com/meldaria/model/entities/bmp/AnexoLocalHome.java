package com.meldaria.model.entities.bmp;

import br.com.meldaria.modelcore.servicos.exceptions.AppException;

import com.meldaria.model.entities.pk.AnexoPK;
import com.meldaria.model.entities.vo.AnexoVO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local Home Interface for AnexoEJB.
 */
public interface AnexoLocalHome extends EJBLocalHome {
	/** 
	 * The JNDI lookup name for this local home reference. Note it already
	 * considers the local env scope of the ejb (top level: java:comp/env/).
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/AnexoLocal";

	/** 
	 * The JNDI lookup name for this local home reference. Use it to relookup a
	 * new local EJB reference.
	 */
	public static final String JNDI_NAME = "ejb/AnexoLocal";

	/** 
	 * Implements the 'create' method of the EJBLocalHome interface.
	 */
	AnexoLocal create(AnexoVO vo  ) throws CreateException;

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
	AnexoLocal findByPrimaryKey( AnexoPK primaryKey ) throws FinderException;
	
	/**
	 * Overwrites the stored content of the attachment identified by the key with the given bytes,
	 * rather than creating a new attachment.
	 */
	public void atualizaConteudo(AnexoPK pk, byte[] conteudo) throws AppException;

	/**
	 * Counts the attachments of the given type linked to one code; failures surface as
	 * AppException, not FinderException.
	 */
	public int getTotalDeAnexos(int codigoAnexo, String tipo) throws AppException;

	/**
	 * When the flag is set, only public attachments are counted.
	 */
	public int getTotalDeAnexos(int codigoAnexo, String tipo, boolean somentePublicos) throws AppException;

	/**
	 * Returns the content as a plain Object, so callers must cast it to the type they expect.
	 */
	public Object getConteudoAnexo(int codAta, String descricao, String tipo) throws AppException;
	
}
