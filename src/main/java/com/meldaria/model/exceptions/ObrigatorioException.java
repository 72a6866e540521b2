/*
 * Message-only CampoException subtype, caught by CampoException or AppException handlers.
 */
package com.meldaria.model.exceptions;

public class ObrigatorioException extends CampoException {
    public ObrigatorioException(String msg) {
        super(msg);
    }
}
