/*
 * Message-only AcessoException subtype, caught by AcessoException or AppException handlers.
 */
package com.meldaria.model.exceptions;

public class InclusaoException extends AcessoException {

    public InclusaoException(String msg) {
        super(msg);
    }
}
