package com.meldaria.model.entities.pk;

import java.io.Serializable;

/**
 * Key of nunota and sequencia.
 */
public class ItemPedidoPK implements Serializable, com.meldaria.dao.client.pk.GenericPK {

	public int nunota;
	public int sequencia;
	private int hashCode;

	/**
	 * Shared by every instance, so it is only used while holding its own lock.
	 */
	private static StringBuffer buf = new StringBuffer();

	public ItemPedidoPK() {
	}

	public ItemPedidoPK(int aNuNota, int aSequencia) {
		nunota = aNuNota;
		sequencia = aSequencia;
		synchronized (buf) {
			// Clears text left by the previous construction before appending.
			buf.delete(0, buf.length());
			// Nunota 100 with sequencia 1 hashes "1001", the same text as (10, 01), so keys can
			// collide; equals still tells them apart.
			hashCode = buf.append(aNuNota).append(aSequencia).toString().hashCode();
		}
	}

	public int getNuNota() {
		return nunota;
	}

	public int getSequencia() {
		return sequencia;
	}

	public static ItemPedidoPK getInstance(int aNuNota, int aSequencia) {
		ItemPedidoPK pk = new ItemPedidoPK(aNuNota, aSequencia);
		return pk;
	}

	public boolean equals(final Object other) {
		if (!(other instanceof ItemPedidoPK)) {
			return false;
		}
		return this.nunota == ((ItemPedidoPK) other).nunota && this.sequencia == ((ItemPedidoPK) other).sequencia;

	}

	public synchronized int hashCode() {
		// Computed from the current fields each time, in the constructor's order, so a key filled
		// field by field hashes like one built by the constructor.
		synchronized (buf) {
			buf.delete(0, buf.length());
			return buf.append(nunota).append(sequencia).toString().hashCode();
		}
	}

	public String toString() {
		return "[nunota=" + nunota + ",sequencia=" + sequencia + "]";
	}
}
