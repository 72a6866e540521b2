package com.meldaria.model.entities.pk;

import com.meldaria.dao.client.pk.GenericPK;

import java.io.Serializable;

/**
 * Key of a parameter entry: key name plus user code.
 */
public class ParametroPK implements Serializable, GenericPK {

	/**
	 * Set only by the argument constructor; hashCode() does not read it and recomputes the value
	 * instead.
	 */
	private int hashCode;

	public String chave;
	public int codusu;

	public ParametroPK() {
	}

	public ParametroPK(String chave, int codusu) {
		this.chave = chave;
		this.codusu = codusu;
		// The shared static buffer is used by every instance, so it must be locked while it is
		// cleared and filled.
		synchronized (buf) {
			buf.delete(0, buf.length());
			hashCode = buf.append(chave).append(codusu).toString().hashCode();
		}

	}

	/** Método utilizado para se obter o valor do atributo Codusu. 
	 * @return : Codusu int 
	 */
	public int getCodUsu() {
		return codusu;
	}

	public static ParametroPK getInstance(String chave, int codusu) {
		ParametroPK pk = new ParametroPK(chave, codusu);
		return pk;
	}

	private static StringBuffer buf = new StringBuffer();

	public boolean equals(Object other) {
		if (other instanceof ParametroPK) {
			// Throws NullPointerException when chave is null on this instance.
			return chave.equals(((ParametroPK) other).chave) && codusu == ((ParametroPK) other).codusu;
		} else {
			return false;
		}
	}

	/** Método utilizado para se obter o valor do atributo Chave. 
	 * @return : Chave java.lang.String 
	 * @see java.lang.String
	 */
	public String getchave() {
		return chave;
	}

	public synchronized int hashCode() {
		// Computed from the current fields each time, in the constructor's order, so a key filled
		// field by field hashes like one built by the constructor.
		synchronized (buf) {
			buf.delete(0, buf.length());
			return buf.append(chave).append(codusu).toString().hashCode();
		}
	}

	public String toString() {
		return "[chave=" + chave + ",codusu=" + codusu + "]";
	}

}
