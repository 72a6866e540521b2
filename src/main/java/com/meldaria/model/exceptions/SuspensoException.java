/*
 * Message-only ContratoException subtype, so ContratoException and OSException handlers catch it.
 */
package com.meldaria.model.exceptions;

public class SuspensoException extends ContratoException {

    public SuspensoException(String msg) {
        super(msg);
    }
}
