/*
 * Read-only local view of Parceiro that returns its state as a GenericVO, either the default one
 * or one chosen by a Class argument.
 */
package com.meldaria.model.entities.bmp;

import com.meldaria.dao.client.vo.GenericVO;

import javax.ejb.EJBLocalObject;

public interface ParceiroLocal extends EJBLocalObject
{
	public GenericVO getValueObject();

	public GenericVO getValueObjectByType(Class type);

}
