/*
 * Message-only OSException subtype that FaturadoException extends, so OSException handlers catch
 * both.
 */
package com.meldaria.model.exceptions;

public class ItemException extends OSException {
    public ItemException(String msg) {
        super(msg);
    }
}
