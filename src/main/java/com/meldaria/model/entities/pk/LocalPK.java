/*
 * Single-integer key on codlocal; equals and hashCode depend only on that field.
 */
package com.meldaria.model.entities.pk;

import java.io.Serializable;

public class LocalPK implements Serializable, com.meldaria.dao.client.pk.GenericPK {

	public int codlocal;

	public LocalPK() {
	}

	public LocalPK(int aCodLocal) {
		codlocal = aCodLocal;
	}

	/**
	 * Returns codlocal, the only field this key holds.
	 */
	public int getCodProd() {
		return codlocal;
	}

	public static LocalPK getInstance(int aCodLocal) {
		LocalPK pk = new LocalPK(aCodLocal);
		return pk;
	}

	public boolean equals(final Object other) {
		if (!(other instanceof LocalPK)) {
			return false;
		}
		return this.codlocal == ((LocalPK) other).codlocal;
	}

	public int hashCode() {
		return codlocal;
	}

	public String toString() {
		return "[codlocal=" + codlocal + "]";
	}
}
