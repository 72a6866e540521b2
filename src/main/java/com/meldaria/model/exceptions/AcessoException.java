/*
 * Message-only AppException subtype; the Alteracao, Consulta and Inclusao exceptions extend it.
 */
package com.meldaria.model.exceptions;

import br.com.meldaria.modelcore.servicos.exceptions.AppException;

public class AcessoException extends AppException {
    public AcessoException(String msg) {
        super(msg);
    }
}
