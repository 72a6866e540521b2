/*
 * Message-only OSException subtype, caught by OSException or AppException handlers.
 */
package com.meldaria.model.exceptions;

public class OSFechadaException extends OSException {
    public OSFechadaException(String msg) {
        super(msg);
    }
}
