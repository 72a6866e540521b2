/*
 * Single-integer key on codcid, built through either constructor or getInstance, with equals and
 * hashCode both decided by that one field.
 */
package com.meldaria.model.entities.pk;

import java.io.Serializable;

public class CidadePK implements Serializable, com.meldaria.dao.client.pk.GenericPK {

	public int codcid;

	public CidadePK() {
	}

	public CidadePK(int aCodcid) {
		codcid = aCodcid;
	}

	public int getCodCid() {
		return codcid;
	}

	public static CidadePK getInstance(int aCodCid) {
		CidadePK pk = new CidadePK(aCodCid);
		return pk;
	}

	public boolean equals(final Object other) {
		if (!(other instanceof CidadePK)) {
			return false;
		}
		return this.codcid == ((CidadePK) other).codcid;
	}

	/**
	 * Returning the raw code keeps hashCode consistent with equals; codcid 7 hashes to 7.
	 */
	public int hashCode() {
		return this.codcid;
	}

	public String toString() {
		return "[codcid=" + codcid + "]";
	}
}
