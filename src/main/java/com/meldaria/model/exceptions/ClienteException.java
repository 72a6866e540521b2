/*
 * Message-only OSException subtype that AtrasoException extends, so OSException handlers catch
 * both.
 */
package com.meldaria.model.exceptions;

public class ClienteException extends OSException {
    public ClienteException(String msg) {
        super(msg);
    }
}
