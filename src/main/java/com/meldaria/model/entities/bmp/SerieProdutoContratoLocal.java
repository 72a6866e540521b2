/*
 * Read-only local view of SerieProdutoContrato, exposing its state as a GenericVO.
 */
package com.meldaria.model.entities.bmp;

import com.meldaria.dao.client.vo.GenericVO;

import javax.ejb.EJBLocalObject;

public interface SerieProdutoContratoLocal extends EJBLocalObject {
	public GenericVO getValueObject();

}
