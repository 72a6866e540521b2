package com.meldaria.model.entities.pk;

import java.io.Serializable;

/**
 * Key of a string code and a product code.
 */
public class BemPK implements Serializable, com.meldaria.dao.client.pk.GenericPK {

	public String codbem;
	public int codprod;
	private int hashCode;

	public BemPK() {
	}

	public BemPK(String aCodBem, int aCodProd) {
		codbem = aCodBem;
		codprod = aCodProd;
		StringBuffer buf = new StringBuffer();
		// Concatenates the two values before hashing: codbem "B1" with codprod 7 hashes "B17". A
		// null codbem becomes "null".
		hashCode = buf.append(aCodBem).append(aCodProd).toString().hashCode();
	}

	public String getCodBem() {
		return codbem;
	}

	public int getCodProd() {
		return codprod;
	}

	public static BemPK getInstance(String aCodBem, int aCodProd) {
		BemPK pk = new BemPK(aCodBem, aCodProd);
		return pk;
	}

	public boolean equals(final Object other) {
		if (!(other instanceof BemPK)) {
			return false;
		}
		// Throws NullPointerException if this key's codbem is null.
		return this.codbem.equals(((BemPK) other).codbem) && this.codprod == ((BemPK) other).codprod;
	}

	public synchronized int hashCode() {
		// Computed from the current fields each time, in the constructor's order, so a key filled
		// field by field hashes like one built by the constructor.
		return new StringBuffer().append(codbem).append(codprod).toString().hashCode();
	}

	public String toString() {
		return "[codbem=" + codbem + ",codprod=" + codprod + "]";
	}

}
