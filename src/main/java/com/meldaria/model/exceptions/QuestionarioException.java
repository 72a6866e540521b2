/*
 * AppException subtype offering no-argument, message and wrapped-cause constructors, with no state
 * of its own.
 */
package com.meldaria.model.exceptions;

import br.com.meldaria.modelcore.servicos.exceptions.AppException;

public class QuestionarioException extends AppException {

    public QuestionarioException() {
    }

    public QuestionarioException(String msg) {
        super(msg);
    }

    public QuestionarioException(Throwable e) {
        super(e);
    }
}
