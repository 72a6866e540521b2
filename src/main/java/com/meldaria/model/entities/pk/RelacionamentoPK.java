/*
 * Key wrapping one int nurel, set by the int constructor or getInstance. equals compares it only
 * with another RelacionamentoPK and returns false for null or other types. hashCode returns nurel
 * itself, so equal keys always hash alike.
 */
package com.meldaria.model.entities.pk;

import com.meldaria.dao.client.pk.GenericPK;

import java.io.Serializable;

public class RelacionamentoPK implements Serializable, GenericPK {

	public int nurel;

	public RelacionamentoPK() {
	}
	public RelacionamentoPK(int nurel) {
		this.nurel = nurel;
	}

	public static RelacionamentoPK getInstance(int nuRel) {
		RelacionamentoPK pk = new RelacionamentoPK(nuRel);
		return pk;
	}

	/**
	 * Método utilizado para se obter o valor do atributo nurel.
	 * 
	 * @return : nurel int
	 */
	public int getNuRel() {
		return nurel;
	}

	public boolean equals(Object other) {
		if (other instanceof RelacionamentoPK) {
			return (nurel == ((RelacionamentoPK) other).nurel);
		} else {
			return false;
		}
	}

	public int hashCode() {
		return this.nurel;
	}

	public String toString() {
		return "[nurel=" + nurel + "]";
	}

}
