/*
 * Key wrapping one int codprod, set through the constructor or getInstance. Equality compares only
 * codprod and the hash is codprod itself, so a key for product 15 equals any other ProdutoPK of 15
 * and hashes to 15.
 */
package com.meldaria.model.entities.pk;

import com.meldaria.dao.client.pk.GenericPK;

import java.io.Serializable;

public class ProdutoPK implements Serializable, GenericPK{

    public int codprod;

	public ProdutoPK(){
	}
	public ProdutoPK(int codprod){
		this.codprod = codprod;
	}
	
 	
	/** Método utilizado para se obter o valor do atributo codprod.
	 * @return : codprod int
	 */
	public int getCodProd(){
		return codprod;
	}

	public static ProdutoPK getInstance(int codprod){
		ProdutoPK pk = new ProdutoPK(codprod);
		return pk;
	}
 	
	public String toString() {
		return "[codprod=" + codprod + "]";
	}

	public boolean equals(Object other) {
		if (other instanceof ProdutoPK){
		  return (codprod == ((ProdutoPK)other).codprod);
		}
		else{
		  return false;
		}
	} 

	public int hashCode() {
		return this.codprod;
  	}
	
}
