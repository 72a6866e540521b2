package com.meldaria.model.entities.pk;

import java.io.Serializable;

/**
 * Key of nufap and numetapa.
 */
public class EtapaFapPK implements Serializable, com.meldaria.dao.client.pk.GenericPK {

	public int nufap;
	public int numetapa;
	private int hashCode;

	/**
	 * Shared by every instance, so it is only used while holding its own lock.
	 */
	private static StringBuffer buf = new StringBuffer();

	public EtapaFapPK() {
	}

	public EtapaFapPK(final int nuFapArg, final int numEtapaArg) {
		nufap = nuFapArg;
		numetapa = numEtapaArg;
		synchronized (buf) {
			// Clears text left by the previous construction before appending.
			buf.delete(0, buf.length());
			// Concatenation is ambiguous: (1, 23) and (12, 3) both hash "123" while not equal.
			hashCode = buf.append(nuFapArg).append(numEtapaArg).toString().hashCode();
		}
	}

	public static EtapaFapPK getInstance(int aNuFap, int aNumEtapa) {
		EtapaFapPK pk = new EtapaFapPK(aNuFap, aNumEtapa);
		return pk;
	}

	public int getNuFap() {
		return nufap;
	}

	public int getNumEtapa() {
		return numetapa;
	}

	public boolean equals(final Object other) {
		if (!(other instanceof EtapaFapPK)) {
			return false;
		}
		return this.nufap == ((EtapaFapPK) other).nufap && this.numetapa == ((EtapaFapPK) other).numetapa;

	}

	public synchronized int hashCode() {
		// Computed from the current fields each time, in the constructor's order, so a key filled
		// field by field hashes like one built by the constructor.
		synchronized (buf) {
			buf.delete(0, buf.length());
			return buf.append(nufap).append(numetapa).toString().hashCode();
		}
	}

	public String toString() {
		return "[nufap=" + nufap + ",numetapa=" + numetapa + "]";
	}
}
