/*
 * Composite key of codAta, tipo and descricao plus two sequences that default to 0. equals
 * compares all five fields, but hashCode hashes only the first three joined as text, so keys that
 * differ only in sequencia or sequenciapr share a hash yet stay unequal.
 */
package com.meldaria.model.entities.pk;

import java.io.Serializable;

public class AnexoPK implements Serializable, com.meldaria.dao.client.pk.GenericPK {

	private int hashCode;

	public int codAta;
	public String tipo;
	public String descricao;
	
	public int sequencia = 0;
	public int sequenciapr = 0;

	public AnexoPK() {
	}

	public AnexoPK(int aCodAta, String aTipo, String aDescricao) {
		this();
		codAta = aCodAta;
		tipo = aTipo;
		descricao = aDescricao;
		StringBuffer buf = new StringBuffer();
		hashCode = buf.append(aCodAta).append(aTipo).append(aDescricao).toString().hashCode();
	}

	/**
	 * Runs the three-argument constructor first, then overwrites the zero defaults of both
	 * sequences.
	 */
	public AnexoPK(int aCodAta, String aTipo, String aDescricao, int aSequencia, int aSequenciapr) {
		this(aCodAta,aTipo,aDescricao);
		sequencia = aSequencia;
		sequenciapr = aSequenciapr;
	}

	public static AnexoPK getInstance(int aCodAta, String aTipo, String aDescricao) {
		return new AnexoPK(aCodAta, aTipo, aDescricao);
	}

	public int getCodAta() {
		return codAta;
	}

	public String getDescricao() {
		return descricao;
	}

	public String getTipo() {
		return tipo;
	}

	/**
	 * Returns false for null or other classes, then calls equals on this key's tipo and descricao,
	 * so a key with either one null throws NullPointerException here.
	 */
	public boolean equals(final Object other) {
		if (!(other instanceof AnexoPK)) {
			return false;
		}
		AnexoPK castOther = (AnexoPK) other;
		return this.codAta == castOther.codAta && this.tipo.equals(castOther.tipo) && this.descricao.equals(castOther.descricao) && this.sequencia == castOther.sequencia && this.sequenciapr == castOther.sequenciapr;
	}

	public int hashCode() {
		// Computed from the current fields each time, in the constructor's order, so a key filled
		// field by field hashes like one built by the constructor.
		return new StringBuffer().append(codAta).append(tipo).append(descricao).toString().hashCode();
	}

	/**
	 * Prints only the first three fields, so keys that differ only in their sequences print the
	 * same.
	 */
	public String toString() {
		return "[codAta=" + codAta + ",tipo=" + tipo + ",descricao=" + descricao + "]";
	}

	public int getSequencia() {
		return sequencia;
	}

	public int getSequenciapr() {
		return sequenciapr;
	}
	
}
