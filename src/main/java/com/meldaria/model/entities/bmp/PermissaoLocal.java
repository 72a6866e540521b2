/*
 * Read-only local view of Permissao, exposing its state as a GenericVO.
 */
package com.meldaria.model.entities.bmp;

import com.meldaria.dao.client.vo.GenericVO;

import javax.ejb.EJBLocalObject;

public interface PermissaoLocal extends EJBLocalObject
{
	public GenericVO getValueObject();

}
