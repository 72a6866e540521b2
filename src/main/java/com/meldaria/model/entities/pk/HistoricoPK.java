/*
 * Single-integer key on codhist, whose equals and hashCode agree because both use only that field.
 */
package com.meldaria.model.entities.pk;

import java.io.Serializable;

public class HistoricoPK implements Serializable, com.meldaria.dao.client.pk.GenericPK {

	public int codhist;

	public HistoricoPK() {
	}

	/**
	 * The no-argument form leaves codhist at 0, so a key built that way equals HistoricoPK(0).
	 */
	public HistoricoPK(int aCodHist) {
		codhist = aCodHist;
	}

	public int getCodHist() {
		return codhist;
	}

	public static HistoricoPK getInstance(int aCodHist) {
		HistoricoPK pk = new HistoricoPK(aCodHist);
		return pk;
	}

	public boolean equals(final Object other) {
		if (!(other instanceof HistoricoPK)) {
			return false;
		}
		return this.codhist == ((HistoricoPK) other).codhist;
	}

	public int hashCode() {
		return codhist;
	}

	public String toString() {
		return "[codhist=" + codhist + "]";
	}
}
