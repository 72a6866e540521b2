package com.meldaria.model.entities.bmp;

import com.meldaria.dao.client.vo.GenericVO;

import javax.ejb.EJBLocalObject;

/**
 * Local Interface for ContratoEJB.
 */
public interface ContratoLocal extends EJBLocalObject {
	/** 
	 * Returns the value object that contains the attribute values of the 
	 * instance.
	 */
	GenericVO getValueObject(  );

	/** 
	 * Returns the value object that contains the attribute values of the 
	 * instance, related to the given VO class.
	 */
	GenericVO getValueObjectByType( Class clazz );
}
