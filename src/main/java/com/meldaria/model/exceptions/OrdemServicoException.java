/*
 * AppException subtype with no-argument, message and wrapped-cause constructors; it extends
 * AppException directly, so OSException handlers do not catch it.
 */
package com.meldaria.model.exceptions;

import br.com.meldaria.modelcore.servicos.exceptions.AppException;

public class OrdemServicoException extends AppException {
    public OrdemServicoException() {
    }

    public OrdemServicoException(String msg) {
        super(msg);
    }

    public OrdemServicoException(Throwable e) {
        super(e);
    }
}
