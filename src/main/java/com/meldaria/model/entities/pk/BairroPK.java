/*
 * Single-integer key on codbai, with equality and hash both taken straight from that field, so it
 * can serve as a map or set key.
 */
package com.meldaria.model.entities.pk;

import java.io.Serializable;

public class BairroPK implements Serializable, com.meldaria.dao.client.pk.GenericPK {

	public int codbai;

	public BairroPK() {
	}

	public BairroPK(int aCodbai) {
		codbai = aCodbai;
	}

	public int getCodBai() {
		return codbai;
	}

	public static BairroPK getInstance(int aCodBai) {
		BairroPK pk = new BairroPK(aCodBai);
		return pk;
	}

	public boolean equals(final Object other) {
		if (!(other instanceof BairroPK)) {
			return false;
		}
		return this.codbai == ((BairroPK) other).codbai;
	}

	/**
	 * The code itself is the hash, so equal keys always hash alike; codbai 42 hashes to 42.
	 */
	public int hashCode() {
		return codbai;
	}

	public String toString() {
		return "[codbai=" + codbai + "]";
	}
}
