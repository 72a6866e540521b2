/*
 * Local view of Usuario whose state is read as a GenericVO, optionally chosen by a Class argument,
 * and replaced through setValueObject, which may throw DAOSyncException.
 */
package com.meldaria.model.entities.bmp;

import com.meldaria.dao.DAOSyncException;
import com.meldaria.dao.client.vo.GenericVO;

import javax.ejb.EJBLocalObject;

public interface UsuarioLocal extends EJBLocalObject
{
	public void setValueObject(GenericVO vo) throws DAOSyncException;

	public GenericVO getValueObject();

	public GenericVO getValueObjectByType(Class type);

}
