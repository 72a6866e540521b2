/*
 * Declares six distinct int codes from 0 to 5 as compile-time constants, which Java inlines into
 * the code that uses them, so changing a value requires recompiling that code.
 */
package com.meldaria.model.entities.vo;

public abstract interface FechamentoOSStatus {
	
	public static final int CONSIDERAR_ERRO = 0;
	public static final int FECHAR_OS = 1;
	public static final int DUPLICAR_ITEM = 2;
	public static final int FAZER_NADA = 3;
	public static final int ENCAMINHAR_ITEM = 4;
	public static final int FECHAR_TUDO = 5;

}
