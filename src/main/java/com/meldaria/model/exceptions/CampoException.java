/*
 * Message-only AppException subtype; InvalidoException and ObrigatorioException extend it.
 */
package com.meldaria.model.exceptions;

import br.com.meldaria.modelcore.servicos.exceptions.AppException;

public class CampoException extends AppException {
    public CampoException(String msg) {
        super(msg);
    }
}
