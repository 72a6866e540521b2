/*
 * Public-field GenericVO whose seven fields all start null; its populateLookupFields is empty, so
 * it fills nothing.
 */
package com.meldaria.model.entities.vo;

import com.meldaria.dao.client.vo.GenericVO;

import java.math.BigDecimal;

public class VeiculoContratoVO implements GenericVO {

	public BigDecimal codProd;
	public String descProduto;
	public BigDecimal codServ;
	public String descServico;
	public BigDecimal sequencia;
	public String telefone;
	public String placa;

	public void populateLookupFields() throws Exception {

	}

}
