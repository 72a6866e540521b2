/*
 * Declares four int status codes, numbered 0 through 3, as interface constants that callers
 * compare status values against.
 */
package com.meldaria.model.entities.vo;

public interface TempoExcedidoStatus {

	public static final int CONSIDERAR_ERRO = 0;

	public static final int NAO_CONFORMIDADE_MELDARIA = 1;

	public static final int NAO_CONFORMIDADE_CLIENTE = 2;

	public static final int NAO_LANCAR_INCONFORMIDADE = 3;

}
