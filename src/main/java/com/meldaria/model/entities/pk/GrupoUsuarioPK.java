/*
 * Single-integer key on codGrupo; getInstance just wraps the one-argument constructor, and
 * equality and hash come from codGrupo alone.
 */
package com.meldaria.model.entities.pk;

import java.io.Serializable;

public class GrupoUsuarioPK implements Serializable, com.meldaria.dao.client.pk.GenericPK {
	public int codGrupo;

	public GrupoUsuarioPK() {
	}

	public GrupoUsuarioPK(int aCodGrupo) {
		codGrupo = aCodGrupo;
	}

	public int getCodGrupo() {
		return codGrupo;
	}

	public static GrupoUsuarioPK getInstance(int aCodGrupo) {
		GrupoUsuarioPK pk = new GrupoUsuarioPK(aCodGrupo);
		return pk;
	}

	public boolean equals(final Object other) {
		if (!(other instanceof GrupoUsuarioPK)) {
			return false;
		}
		return this.codGrupo == ((GrupoUsuarioPK) other).codGrupo;
	}

	/**
	 * A negative code is returned as it is, so codGrupo -1 hashes to -1.
	 */
	public int hashCode() {
		return codGrupo;
	}

	public String toString() {
		return "[codGrupo=" + codGrupo + "]";
	}
}
