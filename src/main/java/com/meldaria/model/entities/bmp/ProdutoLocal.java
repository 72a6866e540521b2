/*
 * Local view of Produto that exposes its state two ways: as a GenericVO, or as a DynamicVO whose
 * retrieval may throw PersistenceException.
 */
package com.meldaria.model.entities.bmp;

import br.com.meldaria.jape.PersistenceException;
import br.com.meldaria.jape.vo.DynamicVO;

import com.meldaria.dao.client.vo.GenericVO;

import javax.ejb.EJBLocalObject;

public interface ProdutoLocal extends EJBLocalObject
{
	public GenericVO getValueObject();

	public DynamicVO getDynamicVO() throws PersistenceException;

}
