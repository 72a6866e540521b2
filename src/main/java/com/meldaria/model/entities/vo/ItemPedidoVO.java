/*
 * Holds one item's numeric and text wrappers, which the constructor creates, plus two plain String
 * descriptions filled by lookups. The overload taking a product home fills descProduto from
 * codProd and then calls the no-argument version, which fills descLocal from codLocalOrig. Until a
 * lookup sets them, descProduto and descLocal stay null.
 */
package com.meldaria.model.entities.vo;

import com.meldaria.dao.client.vo.BigDecimalFieldVO;
import com.meldaria.dao.client.vo.GenericVO;
import com.meldaria.dao.client.vo.StringFieldVO;
import com.meldaria.model.entities.bmp.LocalLocal;
import com.meldaria.model.entities.bmp.LocalLocalHome;
import com.meldaria.model.entities.bmp.ProdutoLocal;
import com.meldaria.model.entities.bmp.ProdutoLocalHome;
import com.meldaria.model.entities.pk.LocalPK;
import com.meldaria.model.entities.pk.ProdutoPK;
import com.meldaria.util.ServiceLocator;

public class ItemPedidoVO implements GenericVO {
	public BigDecimalFieldVO sequencia = null;
	public BigDecimalFieldVO nunota = null;
	public BigDecimalFieldVO codEmp = null;
	public BigDecimalFieldVO codProd = null;
	public BigDecimalFieldVO qtdNeg = null;
	public BigDecimalFieldVO vlrUnit = null;
	public BigDecimalFieldVO vlrTot = null;
	public BigDecimalFieldVO codLocalOrig = null;
	public BigDecimalFieldVO atualEstoque = null;
	public String descProduto = null;
	public String descLocal = null;
	public StringFieldVO codVol = null;
	public StringFieldVO controle = null;
	public StringFieldVO observacao = null;
	public StringFieldVO reserva = null;	
	public StringFieldVO usoProd = null;
	
	public ItemPedidoVO() {	
		this.sequencia = new BigDecimalFieldVO();
		this.nunota = new BigDecimalFieldVO();	
		this.codEmp = new BigDecimalFieldVO();
		this.codProd = new BigDecimalFieldVO();
		this.qtdNeg = new BigDecimalFieldVO();
		this.vlrUnit = new BigDecimalFieldVO();
		this.vlrTot = new BigDecimalFieldVO();		
		this.codLocalOrig = new BigDecimalFieldVO();		
		this.atualEstoque = new BigDecimalFieldVO();		
		this.observacao =  new StringFieldVO(); 
		this.codVol = new StringFieldVO();
		this.usoProd = new StringFieldVO();
		this.reserva = new StringFieldVO();
		this.observacao = new StringFieldVO();
		this.controle = new StringFieldVO();		
	}

	public void populateLookupFields()
			throws Exception
	{
		// With no location code, the description is reset to null rather than kept, so a cleared
		// code never leaves an old description behind.
		if (this.codLocalOrig.getData() != null) {
			// The location home is obtained from the service locator on every call, and the finder
			// key is built from the code converted with intValue().
			LocalLocalHome localLH = (LocalLocalHome)ServiceLocator.getHome("ejb/LocalLocal", LocalLocalHome.class);
			LocalLocal local = localLH
					.findByPrimaryKey(LocalPK.getInstance(this.codLocalOrig.getData().intValue()));
			LocalVO localVO = (LocalVO)local.getValueObject();
			this.descLocal = localVO.descrlocal.getData();
		} else {
			this.descLocal = null;
		}
	}

	// Fills the product and location descriptions; lookup failures are ignored
	public void populateLookupFields(ProdutoLocalHome produtoLH)
			throws Exception
	{
		try {
			   // If codProd holds no data, calling intValue() on null throws a
			   // NullPointerException that the catch swallows, so descProduto keeps its previous
			   // value.
			   ProdutoLocal produto = produtoLH.findByPrimaryKey(ProdutoPK.getInstance(this.codProd.getData().intValue()));
			   ProdutoVO prodVO = (ProdutoVO)produto.getValueObject();
			   this.descProduto = prodVO.descrprod.getData();
			 
			 // This call sits in the same try after the product lookup, so any product failure
			 // skips it and leaves descLocal unchanged; an exception thrown inside it is swallowed
			 // too.
			 populateLookupFields();
		    } catch (Exception ignored) {
		    }
	}
}
