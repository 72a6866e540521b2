/*
 * Key wrapping one int nuNota: equals compares only that field, hashCode returns it directly so
 * equal keys hash alike, and toString prints it as [nunota=N]. The no-argument constructor leaves
 * it 0 until assigned.
 */
package com.meldaria.model.entities.pk;

import com.meldaria.dao.client.pk.GenericPK;

import java.io.Serializable;

public class PedidoPK implements Serializable, GenericPK{

    public int nuNota;
	
	public PedidoPK(){
	}
	public PedidoPK(int nuNota){
		this.nuNota = nuNota;
	}
	
	public static PedidoPK getInstance(int nuNota){
		PedidoPK pk = new PedidoPK(nuNota);
		return pk;
	}
		
	/** Método utilizado para se obter o valor do atributo nunota.
	 * @return : nuNota int
	 */
	public int getNuNota(){
		return nuNota;
	}

	public boolean equals(Object other) {
		if (other instanceof PedidoPK){
		  return (nuNota == ((PedidoPK)other).nuNota);
		}
		else{
		  return false;
		}
	} 

	public int hashCode() {
		return this.nuNota;
  	}
	
	public String toString() {
		return "[nunota=" + nuNota + "]";
	}

}
