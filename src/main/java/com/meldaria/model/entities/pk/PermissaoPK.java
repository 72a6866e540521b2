package com.meldaria.model.entities.pk;

import com.meldaria.dao.client.pk.GenericPK;

import java.io.Serializable;

/**
 * Key of a permission: group code, permission name and user code.
 */
public class PermissaoPK implements Serializable, GenericPK {

	public String permissao;
	public int codgrupo;
	public int codusu;

	/**
	 * Set only by the argument constructor; hashCode() does not read it and recomputes the value
	 * instead.
	 */
	private int hashCode;
	
	public PermissaoPK() {
	}

	public PermissaoPK(int codgrupo, String permissao, int codusu) {
		this.codgrupo = codgrupo;
		this.permissao = permissao;
		this.codusu = codusu;
		// The static buffer is shared by all instances, so clearing and filling it must happen
		// under its lock.
		synchronized (buf) {
			buf.delete(0, buf.length());
			hashCode = buf.append(codgrupo).append(permissao).append(codusu).toString().hashCode();
	  	}
		
	}

	/** Método utilizado para se obter o valor do atributo Codgrupo. 
	 * @return : Codgrupo int 
	 */
	public int getCodGrupo() {
		return codgrupo;
	}

	/** Método utilizado para se obter o valor do atributo Codusu. 
	 * @return : Codusu int 
	 */
	public int getCodUsu() {
		return codusu;
	}

	public static PermissaoPK getInstance(int codgrupo, String permissao, int codusu) {
		PermissaoPK pk = new PermissaoPK(codgrupo, permissao, codusu);
		return pk;
	}

	private static StringBuffer buf = new StringBuffer();

	public boolean equals(Object other) {
		if (other instanceof PermissaoPK) {
			PermissaoPK otherPK = (PermissaoPK)other;
			// Throws NullPointerException when permissao is null on this instance.
			return codgrupo == otherPK.codgrupo && permissao.equals(otherPK.permissao) && codusu == otherPK.codusu;
		} else {
			return false;
		}
	}

	/** Método utilizado para se obter o valor do atributo Permissao. 
	 * @return : Permissao java.lang.String 
	 * @see java.lang.String
	 */
	public String getPermissao() {
		return permissao;
	}

	public synchronized int hashCode() {
		// Computed from the current fields each time, so it follows any later change to the public
		// fields, in the same order as the constructor uses.
		synchronized (buf) {
			buf.delete(0, buf.length());
			return buf.append(codgrupo).append(permissao).append(codusu).toString().hashCode();
		}
	}

	public String toString() {
		return "[codgrupo=" + codgrupo + ",permissao=" + permissao + ",codusu=" + codusu + "]";
	}

}
