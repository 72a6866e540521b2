/*
 * Key holding one partner code, codparc: two ParceiroPK keys are equal when their codes match, and
 * the code itself is the hash, so a key made with the no-argument constructor hashes as 0 until
 * codparc is set.
 */
package com.meldaria.model.entities.pk;

import com.meldaria.dao.client.pk.GenericPK;

import java.io.Serializable;

public class ParceiroPK implements Serializable, GenericPK{

    public int codparc;
	
	public ParceiroPK(){
	}
	public ParceiroPK(int codparc){
		this.codparc = codparc;
	}
		
	/** Método utilizado para se obter o valor do atributo codparc.
	 * @return : codparc int
	 */
	public int getCodParc(){
		return codparc;
	}

	public static ParceiroPK getInstance(int codparc){
		ParceiroPK pk = new ParceiroPK(codparc);
		return pk;
	}

	public boolean equals(Object other) {
		if (other instanceof ParceiroPK){
		  return (codparc == ((ParceiroPK)other).codparc);
		}
		else{
		  return false;
		}
	} 

	public int hashCode() {
		return this.codparc;
  	}
	
	public String toString() {
		return "[codparc=" + codparc + "]";
	}

}
