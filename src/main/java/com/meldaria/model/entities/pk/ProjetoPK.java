/*
 * Key wrapping one int codproj, which getCodProd returns. Equality compares only codproj and is
 * false for anything but a ProjetoPK. hashCode returns codproj, so keys that are equal share a
 * hash, and toString prints [codproj=N].
 */
package com.meldaria.model.entities.pk;

import com.meldaria.dao.client.pk.GenericPK;

import java.io.Serializable;

public class ProjetoPK implements Serializable, GenericPK {

	public int codproj;

	public ProjetoPK() {
	}

	public ProjetoPK(int codproj) {
		this.codproj = codproj;
	}

	/**
	 * Método utilizado para se obter o valor do atributo codproj.
	 * 
	 * @return : codproj int
	 */
	public int getCodProd() {
		return codproj;
	}

	public static ProjetoPK getInstance(int codproj) {
		ProjetoPK pk = new ProjetoPK(codproj);
		return pk;
	}

	public String toString() {
		return "[codproj=" + codproj + "]";
	}

	public boolean equals(Object other) {
		if (other instanceof ProjetoPK) {
			return (codproj == ((ProjetoPK) other).codproj);
		} else {
			return false;
		}
	}

	public int hashCode() {
		return this.codproj;
	}

}
