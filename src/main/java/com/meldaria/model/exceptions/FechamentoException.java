package com.meldaria.model.exceptions;

import br.com.meldaria.modelcore.servicos.exceptions.AppException;

/**
 * Exception disparada quando uma ordem de serviço não pode ser fechada.
 */
public class FechamentoException extends AppException {

    /**
     * Independent of OSException, so OS handlers do not catch it.
     */
    public FechamentoException(String msg) {
        super(msg);
    }
}
