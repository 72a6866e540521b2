/*
 * Message-only ContratoException subtype, so ContratoException and OSException handlers catch it.
 */
package com.meldaria.model.exceptions;

public class SemValorProdutoException extends ContratoException {
    public SemValorProdutoException(String msg) {
        super(msg);
    }
}
