package com.meldaria.model.entities.vo;

/**
 * Constant codes for the agenda filter of getAgendamentos: ATENDENTE, EXECUTANTE and RESPONSAVEL
 * are passed as the tipUsu argument, the others as the action argument; values run from 0 to 8
 * and must stay distinct.
 */
public interface AgendaTipos {

	public static final int ANTERIORES = 0;

	public static final int METAS = 1;

	public static final int HOJE = 2;

	public static final int FUTURAS = 3;

	public static final int TODAS = 4;

	public static final int ATENDENTE = 5;

	public static final int EXECUTANTE = 6;

	public static final int DIA_BASE = 7;

	public static final int RESPONSAVEL = 8;

}
