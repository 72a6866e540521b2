/*
 * Message-only ItemException subtype, so ItemException and OSException handlers catch it.
 */
package com.meldaria.model.exceptions;

public class FaturadoException extends ItemException {
    public FaturadoException(String msg) {
        super(msg);
    }
}
