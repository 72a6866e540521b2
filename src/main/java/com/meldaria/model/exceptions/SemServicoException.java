/*
 * Message-only ContratoException subtype, so ContratoException and OSException handlers catch it.
 */
package com.meldaria.model.exceptions;

public class SemServicoException extends ContratoException {

    public SemServicoException(String msg) {
        super(msg);
    }
}
