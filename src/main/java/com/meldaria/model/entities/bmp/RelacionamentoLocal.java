/*
 * Local view of Relacionamento that reads and replaces its state as a GenericVO; replacing it can
 * fail with DAOSyncException.
 */
package com.meldaria.model.entities.bmp;

import com.meldaria.dao.DAOSyncException;

import javax.ejb.EJBLocalObject;

public interface RelacionamentoLocal extends EJBLocalObject
{
	public void setValueObject(com.meldaria.dao.client.vo.GenericVO vo) throws DAOSyncException;

	public com.meldaria.dao.client.vo.GenericVO getValueObject();

}
