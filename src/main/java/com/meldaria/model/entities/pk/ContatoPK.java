package com.meldaria.model.entities.pk;

import java.io.Serializable;

/**
 * Key of a partner code and a contact code.
 */
public class ContatoPK implements Serializable, com.meldaria.dao.client.pk.GenericPK {

	public int codcontato;
	public int codparc;
	private int hashCode;
	
	/**
	 * Shared by every instance, so it is only used while holding its own lock.
	 */
	private static StringBuffer buf = new StringBuffer();

	public ContatoPK() {
	}

	public ContatoPK(int aCodParc, int aCodContato) {
		codparc = aCodParc;
		codcontato = aCodContato;
		synchronized (buf) {
			// Clears text left by the previous construction before appending.
			buf.delete(0, buf.length());
			// Partner 12 with contact 3 hashes "123", the same text as partner 1 with contact 23,
			// so such keys collide without being equal.
			hashCode = buf.append(aCodParc).append(aCodContato).toString().hashCode(); 
		}
	}

	public int getCodContato() {
		return codcontato;
	}

	public int getCodParc() {
		return codparc;
	}

	public static ContatoPK getInstance(int aCodParc, int aCodContato) {
		ContatoPK pk = new ContatoPK(aCodParc, aCodContato);
		return pk;
	}

	public boolean equals(final Object other) {
		if (!(other instanceof ContatoPK)) {
			return false;
		}
		return this.codparc == ((ContatoPK) other).codparc && this.codcontato == ((ContatoPK) other).codcontato;
	}

	public synchronized int hashCode() {
		// Computed from the current fields each time, in the constructor's order, so a key filled
		// field by field hashes like one built by the constructor.
		synchronized (buf) {
			buf.delete(0, buf.length());
			return buf.append(codparc).append(codcontato).toString().hashCode();
		}
	}

	public String toString() {
		return "[codparc=" + codparc + ",codcontato=" + codcontato + "]";
	}

}
