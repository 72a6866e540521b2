package com.meldaria.model.entities.pk;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Key of a user code and an event timestamp.
 */
public class LogPK implements Serializable, com.meldaria.dao.client.pk.GenericPK {

	public Timestamp dhevento;
	public int codusu;
	private int hashCode;

	/**
	 * Shared by every instance, so it is only used while holding its own lock.
	 */
	private static StringBuffer buf = new StringBuffer();

	public LogPK() {
	}

	public LogPK(int aCodUsu, Timestamp aDHEvento) {
		codusu = aCodUsu;
		dhevento = aDHEvento;
		synchronized (buf) {
			// Clears text left by the previous construction before appending.
			buf.delete(0, buf.length());
			// Appends the timestamp's toString form; a null timestamp appends "null".
			hashCode = buf.append(aCodUsu).append(aDHEvento).toString().hashCode();
		}
	}

	public int getCodUsu() {
		return codusu;
	}

	public Timestamp getDHEvento() {
		return dhevento;
	}

	public static LogPK getInstance(int aCodUsu, Timestamp aDHEvento) {
		LogPK pk = new LogPK(aCodUsu, aDHEvento);
		return pk;
	}

	public boolean equals(final Object other) {
		if (!(other instanceof LogPK)) {
			return false;
		}
		// Throws NullPointerException if this key's dhevento is null.
		return this.dhevento.equals(((LogPK) other).dhevento) && this.codusu == ((LogPK) other).codusu;
	}

	public synchronized int hashCode() {
		// Computed from the current fields each time, in the constructor's order, so a key filled
		// field by field hashes like one built by the constructor.
		synchronized (buf) {
			buf.delete(0, buf.length());
			return buf.append(codusu).append(dhevento).toString().hashCode();
		}
	}

	public String toString() {
		return "[codusu=" + codusu + ",dhevento=" + dhevento + "]";
	}
}
