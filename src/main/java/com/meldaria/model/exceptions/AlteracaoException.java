/*
 * Message-only AcessoException subtype, so handlers for AcessoException also catch it.
 */
package com.meldaria.model.exceptions;

public class AlteracaoException extends AcessoException {

    public AlteracaoException(String msg) {
        super(msg);
    }
}
