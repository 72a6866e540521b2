/*
 * Message-only CampoException subtype, caught by CampoException or AppException handlers.
 */
package com.meldaria.model.exceptions;

public class InvalidoException extends CampoException {

    public InvalidoException(String msg) {
        super(msg);
    }
}
