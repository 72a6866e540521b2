/*
 * Provides a validation entry point for a RelacionamentoVO that reports problems through
 * CampoException.
 */
package com.meldaria.model.apps.servico;

import com.meldaria.model.entities.vo.RelacionamentoVO;
import com.meldaria.model.exceptions.CampoException;

public class AgendaValidacaoBO {

    public void validarRelacionamento(RelacionamentoVO relacionamento)  throws CampoException
    {
    }

}
