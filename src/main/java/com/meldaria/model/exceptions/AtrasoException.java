/*
 * Message-only ClienteException subtype, caught by ClienteException or OSException handlers.
 */
package com.meldaria.model.exceptions;

public class AtrasoException extends ClienteException {

    public AtrasoException(String msg) {
        super(msg);
    }
}
