package com.meldaria.model.entities.pk;

import java.io.Serializable;

/**
 * Key of a form name and a user code.
 */
public class ConfiguracaoPK implements Serializable, com.meldaria.dao.client.pk.GenericPK {

	public String form;
	public int codusu;
	private int hashCode;
	
	/**
	 * Shared by every instance, so it is only used while holding its own lock.
	 */
	private static StringBuffer buf = new StringBuffer();
	
	public ConfiguracaoPK() {
	}

	public ConfiguracaoPK(String pform, int pcodusu) {
		form = pform;
		codusu = pcodusu;
		synchronized ( buf )
		{
			// Clears text left by the previous construction; without this the hash would depend on
			// earlier keys.
			buf.delete( 0, buf.length() );
			hashCode = buf.append(pform).append(pcodusu).toString().hashCode();
		}
	}

	public int getCodUsu() {
		return codusu;
	}

	public String getForm() {
		return form;
	}

	public static ConfiguracaoPK getInstance(String pForm, int pCodUsu) {
		ConfiguracaoPK pk = new ConfiguracaoPK(pForm, pCodUsu);
		return pk;
	}

	public boolean equals(final Object other) {
		if (!(other instanceof ConfiguracaoPK)) {
			return false;
		}
		// Throws NullPointerException if this key's form is null.
		return this.form.equals(((ConfiguracaoPK) other).form) && this.codusu == ((ConfiguracaoPK) other).codusu;
	}

	public synchronized int hashCode() {
		// Computed from the current fields each time, in the constructor's order, so a key filled
		// field by field hashes like one built by the constructor.
		synchronized (buf) {
			buf.delete(0, buf.length());
			return buf.append(form).append(codusu).toString().hashCode();
		}
	}

	public String toString() {
		return "[form=" + form + ",codusu=" + codusu + "]";
	}
}
