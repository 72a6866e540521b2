/*
 * Composite key of product code, contract number and series. Equality needs all three to match,
 * with serie compared through String.equals. The hash comes from numContrato, codProd and serie
 * joined in a shared static buffer.
 */
package com.meldaria.model.entities.pk;

import com.meldaria.dao.client.pk.GenericPK;

import java.io.Serializable;

public class SerieProdutoContratoPK implements Serializable, GenericPK {

	public int codProd;
	public int numContrato;
	public String serie;
	private int hashCode;
	/**
	 * Shared by every instance; each use locks and clears it first, so text from another key never
	 * enters a hash.
	 */
	private static StringBuffer buf = new StringBuffer();

	public SerieProdutoContratoPK() {
	}

	public SerieProdutoContratoPK(int codProd, int numContrato, String serie) {
		this.codProd = codProd;
		this.numContrato = numContrato;
		this.serie = serie;
		synchronized (buf) {
			buf.delete(0, buf.length());
			this.hashCode = buf.append(numContrato).append(codProd).append(serie).toString().hashCode();
		}
	}

	public static SerieProdutoContratoPK getInstance(int codProd, int numContrato, String serie) {
		SerieProdutoContratoPK pk = new SerieProdutoContratoPK(codProd, numContrato, serie);
		return pk;
	}

	public boolean equals(Object other) {
		if (other instanceof SerieProdutoContratoPK) {
			// serie must be non-null on this key, or the comparison throws NullPointerException.
			return (numContrato == ((SerieProdutoContratoPK) other).numContrato)
					&& (codProd == ((SerieProdutoContratoPK) other).codProd)
					&& (serie.equals(((SerieProdutoContratoPK) other).serie));
		} else {
			return false;
		}
	}

	public synchronized int hashCode() {
		// Computed from the current fields each time, in the constructor's order, so a key filled
		// field by field hashes like one built by the constructor.
		synchronized (buf) {
			buf.delete(0, buf.length());
			// Example: contract 7, product 15 and serie A hash the text 715A; contract 71 with
			// product 5 gives the same text, which equals still tells apart.
			return buf.append(numContrato).append(codProd).append(serie).toString().hashCode();
		}
	}

	public String toString() {
		return "[numContrato=" + numContrato + ",codProd=" + codProd + ",serie=" + serie + "]";
	}

}
