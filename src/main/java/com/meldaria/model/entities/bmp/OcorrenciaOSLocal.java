/*
 * Read-only local view of the OcorrenciaOS entity, exposing its state as a GenericVO.
 */
package com.meldaria.model.entities.bmp;

import com.meldaria.dao.client.vo.GenericVO;

import javax.ejb.EJBLocalObject;

public interface OcorrenciaOSLocal extends EJBLocalObject
{
	public GenericVO getValueObject();

}
