/*
 * AppException subtype built from a message or a wrapped cause; the Cliente, Contrato, Item and
 * OSFechada exceptions extend it.
 */
package com.meldaria.model.exceptions;

import br.com.meldaria.modelcore.servicos.exceptions.AppException;

public class OSException extends AppException {
    public OSException(String msg) {
        super(msg);
    }

    public OSException(Throwable e) {
        super(e);
    }
}
