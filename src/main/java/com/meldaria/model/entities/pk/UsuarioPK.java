/*
 * Key wrapping one int codusu: equals compares codusu only with another UsuarioPK, and hashCode
 * returns it, so user 3 equals any UsuarioPK of 3, hashes to 3 and prints as [codusu=3].
 */
package com.meldaria.model.entities.pk;

import com.meldaria.dao.client.pk.GenericPK;

import java.io.Serializable;

public class UsuarioPK implements Serializable, GenericPK{

    public int codusu;
	
	public UsuarioPK(){
	}
	public UsuarioPK(int codusu){
		this.codusu = codusu;
	}
		
	/** Método utilizado para se obter o valor do atributo codusu.
	 * @return : codusu int
	 */
	public int getCodusu(){
		return codusu;
	}

	public static UsuarioPK getInstance(int codusu){
		UsuarioPK pk = new UsuarioPK(codusu);
		return pk;
	}

	public boolean equals(Object other) {
		if (other instanceof UsuarioPK){
		  return (codusu == ((UsuarioPK)other).codusu);
		}
		else{
		  return false;
		}
	} 

	public int hashCode() {
		return this.codusu;
  	}
	
	public String toString() {
		return "[codusu=" + codusu + "]";
	}

}
