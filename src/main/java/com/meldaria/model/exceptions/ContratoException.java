/*
 * OSException subtype extended by the Cancelado, SemProduto, SemServico, SemValorProduto and
 * Suspenso exceptions.
 */
package com.meldaria.model.exceptions;

public class ContratoException extends OSException {
    public ContratoException(String msg) {
        super(msg);
    }
}
