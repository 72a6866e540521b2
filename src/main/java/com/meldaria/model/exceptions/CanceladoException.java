/*
 * Message-only ContratoException subtype, so ContratoException and OSException handlers catch it.
 */
package com.meldaria.model.exceptions;

public class CanceladoException extends ContratoException {

    public CanceladoException(String msg) {
        super(msg);
    }
}
