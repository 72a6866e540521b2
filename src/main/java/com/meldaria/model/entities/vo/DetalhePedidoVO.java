/*
 * Groups five plain public fields with no constructor and no wrappers: the ints start at 0, the
 * String and Timestamp at null, and the lookup hook does nothing.
 */
package com.meldaria.model.entities.vo;

import com.meldaria.dao.client.vo.GenericVO;

import java.sql.Timestamp;

public class DetalhePedidoVO implements GenericVO {
	
	public int numeroOs;
	public String nomeResponsavel;
	public int codResponsavel;
	public Timestamp dataChamada;
	public int totalExecutado;

	@Override
	public void populateLookupFields() throws Exception {
	}

}
