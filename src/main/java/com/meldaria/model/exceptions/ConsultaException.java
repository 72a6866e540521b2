/*
 * Message-only AcessoException subtype, caught by AcessoException or AppException handlers.
 */
package com.meldaria.model.exceptions;

public class ConsultaException extends AcessoException {
    public ConsultaException(String msg) {
        super(msg);
    }
}
