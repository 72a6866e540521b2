package com.meldaria.model.exceptions;

import br.com.meldaria.modelcore.servicos.exceptions.AppException;

/**
 * Exception lançada quando é possivel resolver o tempo excedido de uma etapa.
 * Essa importante ressaltar que a exception só pode ser gerada de uma etapa para 
 * outra, se por exemplo estiver na etapa de execução e gerar esta exception,
 * o sistema não vai considerar que a etapa de execução excedeu o tempo, ela vai considerar
 * que a etapa anterior(no caso necessidade) está vencida, pois no momento em que ela
 * está gerando a exception, está estabelecendo o tempo para a etapa anterior.
 */
public class TempoExcedidoException extends AppException {

    /**
     * Tempo excedido em segundos.
     */
    private int tempoExcedido;
    
    /**
     * Defaults to false. It is changed only through its setter.
     */
    private boolean tempoEtapaFalhou;
    
    /**
     * Defaults to false. It is changed only through its setter.
     */
    private boolean tempoRestante;

    public TempoExcedidoException(String msg, int tempoExcedido) {
        super(msg);
        this.tempoExcedido = tempoExcedido;
    }

	/**
	 * Leaves tempoExcedido at 0, which a caller cannot tell apart from a real zero-second overrun.
	 */
	public TempoExcedidoException(String msg) {
		super(msg);
	}

	/**
	 * Value in seconds. For example, 90 means the step went one minute and thirty seconds over.
	 */
	public int getTempoExcedido() {
        return tempoExcedido;
    }

	public boolean isTempoEtapaFalhou() {
		return tempoEtapaFalhou;
	}

	public void setTempoEtapaFalhou(boolean tempoEtapaFalhou) {
		this.tempoEtapaFalhou = tempoEtapaFalhou;
	}

	public boolean isTempoRestante() {
		return tempoRestante;
	}

	public void setTempoRestante(boolean tempoRestante) {
		this.tempoRestante = tempoRestante;
	}	
    
}
