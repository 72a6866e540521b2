package com.meldaria.model.entities.bmp;

import com.meldaria.dao.client.vo.GenericVO;

import javax.ejb.EJBLocalObject;

/**
 * Local Interface for BairroEJB.
 */
public interface BairroLocal extends EJBLocalObject {
	/** 
	 * Returns the value object that contains the attribute values of the 
	 * instance.
	 */
	GenericVO getValueObject(  );
}
