/*
 * Single-integer key on codemp; two instances are equal exactly when their codemp values match,
 * and the hash is that value.
 */
package com.meldaria.model.entities.pk;

import java.io.Serializable;

public class EmpresaPK implements Serializable, com.meldaria.dao.client.pk.GenericPK {
	public int codemp;

	public EmpresaPK() {
	}

	public EmpresaPK(int aCodEmp) {
		codemp = aCodEmp;
	}

	public int getCodEmp() {
		return codemp;
	}

	public static EmpresaPK getInstance(int aCodEmp) {
		EmpresaPK pk = new EmpresaPK(aCodEmp);
		return pk;
	}

	/**
	 * Any non-EmpresaPK argument, including null, fails the instanceof test and falls through to
	 * the false return.
	 */
	@Override
	public boolean equals(final Object other) {
		if (other instanceof EmpresaPK) {
			return this.codemp == (((EmpresaPK) other).codemp);
		}
		return false;
	}

	@Override
	public int hashCode() {
		return codemp;
	}

	@Override
	public String toString() {
		return "[codemp=" + codemp + "]";
	}
}
