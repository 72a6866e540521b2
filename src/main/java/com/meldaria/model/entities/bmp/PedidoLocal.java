/*
 * Local view of Pedido whose state is read and replaced as a GenericVO; replacing it can raise
 * DAOSyncException.
 */
package com.meldaria.model.entities.bmp;

import com.meldaria.dao.DAOSyncException;
import com.meldaria.dao.client.vo.GenericVO;

import javax.ejb.EJBLocalObject;

public interface PedidoLocal extends EJBLocalObject
{
	public void setValueObject(GenericVO vo) throws DAOSyncException;

	public GenericVO getValueObject();

}
