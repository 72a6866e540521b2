/*
 * Message-only ContratoException subtype, so ContratoException and OSException handlers catch it.
 */
package com.meldaria.model.exceptions;

public class SemProdutoException extends ContratoException {
    public SemProdutoException(String msg) {
        super(msg);
    }
}
