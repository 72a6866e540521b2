/*
 * Single-integer key on numos; equals, hashCode and toString read only that field, which the
 * no-argument constructor leaves at 0.
 */
package com.meldaria.model.entities.pk;

import java.io.Serializable;

public class CabecalhoPK implements Serializable, com.meldaria.dao.client.pk.GenericPK {

	public int numos;

	public CabecalhoPK() {
	}

	public CabecalhoPK(int aNumOS) {
		numos = aNumOS;
	}

	public static CabecalhoPK getInstance(int aNumOS) {
		CabecalhoPK pk = new CabecalhoPK(aNumOS);
		return pk;
	}

	public int getNumOs() {
		return numos;
	}

	/**
	 * The instanceof test returns false for null or a non-CabecalhoPK argument before the cast, so
	 * the cast never fails.
	 */
	public boolean equals(final Object other) {
		if (!(other instanceof CabecalhoPK)) {
			return false;
		}
		return this.numos == ((CabecalhoPK) other).numos;
	}

	public int hashCode() {
		return numos;
	}

	public String toString() {
		return "[numos=" + numos + "]";
	}
}
