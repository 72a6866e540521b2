/*
 * Read-only local view of the Parametro entity, returning its state as a GenericVO.
 */
package com.meldaria.model.entities.bmp;

import com.meldaria.dao.client.vo.GenericVO;

import javax.ejb.EJBLocalObject;

public interface ParametroLocal extends EJBLocalObject {
	public GenericVO getValueObject();

}
