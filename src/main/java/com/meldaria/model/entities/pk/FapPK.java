/*
 * Single-integer key on nuFap, with hashCode returning the code unchanged so equal keys hash
 * alike.
 */
package com.meldaria.model.entities.pk;

import java.io.Serializable;

public class FapPK implements Serializable, com.meldaria.dao.client.pk.GenericPK {

	public int nuFap;
	
	public FapPK() {
	}
	
	public FapPK(int aNuFap) {
		nuFap = aNuFap;
	}

	public static FapPK getInstance(int aNuFap) {
		FapPK pk = new FapPK(aNuFap);
		return pk;
	}

	public int getNuFap() {
		return nuFap;
	}

	public boolean equals(final Object other) {
		if (!(other instanceof FapPK)) {
			return false;
		}
		return this.nuFap == ((FapPK) other).nuFap;
	}

	public int hashCode() {
		return nuFap;
	}

	/**
	 * Yields text such as "[nuFap=3]" for nuFap 3.
	 */
	public String toString() {
		return "[nuFap=" + nuFap + "]";
	}
}
