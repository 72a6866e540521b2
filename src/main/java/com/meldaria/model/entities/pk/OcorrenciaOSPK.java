/*
 * Single-integer key on codocoros, with equality, hash and text form all read from that one public
 * field.
 */
package com.meldaria.model.entities.pk;

import java.io.Serializable;

public class OcorrenciaOSPK implements Serializable, com.meldaria.dao.client.pk.GenericPK {

	public int codocoros;

	public OcorrenciaOSPK() {
	}

	public OcorrenciaOSPK(int aCodOcorOS) {
		codocoros = aCodOcorOS;
	}

	public int getCodOcoros() {
		return codocoros;
	}

	public static OcorrenciaOSPK getInstance(int aCodOcorOS) {
		OcorrenciaOSPK pk = new OcorrenciaOSPK(aCodOcorOS);
		return pk;
	}

	public boolean equals(final Object other) {
		if (!(other instanceof OcorrenciaOSPK)) {
			return false;
		}
		return this.codocoros == ((OcorrenciaOSPK) other).codocoros;
	}

	/**
	 * The hash is the code itself, which keeps it consistent with equals; codocoros 9 hashes to 9.
	 */
	public int hashCode() {
		return codocoros;
	}

	public String toString() {
		return "[codocoros=" + codocoros + "]";
	}

}
