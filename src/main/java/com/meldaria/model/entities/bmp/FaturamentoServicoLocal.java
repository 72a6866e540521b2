package com.meldaria.model.entities.bmp;

import com.meldaria.dao.DAOSyncException;
import com.meldaria.dao.client.vo.GenericVO;

import javax.ejb.EJBLocalObject;

/**
 * Local Interface for FaturamentoServicoEJB.
 */
public interface FaturamentoServicoLocal extends EJBLocalObject {
	/** 
	 * Sets the value object that contains the attribute values for the bean.
	 * @param valueObject containing the updated values
	 * @throws com.meldaria.dao.DAOSyncException 
	 */	
	void setValueObject( GenericVO valueObject ) throws DAOSyncException;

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
