/*
 * Single-integer key on numContrato, whose equality, hash and text form depend only on that field.
 */
package com.meldaria.model.entities.pk;

public class ContratoPK implements com.meldaria.dao.client.pk.GenericPK {


	public int numContrato;

	public ContratoPK() {
	}

	public ContratoPK(int aNumContrato) {
		numContrato = aNumContrato;
	}

	public static ContratoPK getInstance(int aNumContrato) {
		ContratoPK pk = new ContratoPK(aNumContrato);
		return pk;
	}

	public int getNumContrato() {
		return numContrato;
	}
	
	public boolean equals(final Object other) {
		if (!(other instanceof ContratoPK)) {
			return false;
		}
		return this.numContrato == ((ContratoPK) other).numContrato;
	}

	@Override
	public int hashCode() {
		return numContrato;
	}

	/**
	 * Prints the field name in lower case, so numContrato 15 shows as "[numcontrato=15]".
	 */
	public String toString() {
		return "[numcontrato=" + numContrato + "]";
	}
}
