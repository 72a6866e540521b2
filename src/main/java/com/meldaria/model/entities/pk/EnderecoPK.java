/*
 * Single-integer key on codend, where equals, hashCode and toString each read only that field.
 */
package com.meldaria.model.entities.pk;

import java.io.Serializable;

public class EnderecoPK implements Serializable, com.meldaria.dao.client.pk.GenericPK {
	public int codend;

	public EnderecoPK() {
	}

	/**
	 * The parameter is final only inside this constructor; codend stays a public mutable field,
	 * and changing it changes the key's hash.
	 */
	public EnderecoPK(final int aCodEnd) {
		codend = aCodEnd;
	}

	public int getCodEnd() {
		return codend;
	}

	public static EnderecoPK getInstance(int aCodEnd) {
		EnderecoPK pk = new EnderecoPK(aCodEnd);
		return pk;
	}

	@Override
	public boolean equals(final Object other) {
		if (other instanceof EnderecoPK) {
			return this.codend == (((EnderecoPK) other).codend);
		}
		return false;
	}

	@Override
	public int hashCode() {
		return codend;
	}

	@Override
	public String toString() {
		return "[codend=" + codend + "]";
	}
}
