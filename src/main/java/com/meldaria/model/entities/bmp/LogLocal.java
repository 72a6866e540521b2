/*
 * Local view of the Log entity that reads and writes its state as a GenericVO; only the setter
 * declares a checked exception.
 */
package com.meldaria.model.entities.bmp;

import com.meldaria.dao.DAOSyncException;
import com.meldaria.dao.client.vo.GenericVO;

import javax.ejb.EJBLocalObject;

public interface LogLocal extends EJBLocalObject
{
	public void setValueObject(GenericVO vo) throws DAOSyncException;

	public GenericVO getValueObject();

	public GenericVO getValueObjectByType(Class type);

}
