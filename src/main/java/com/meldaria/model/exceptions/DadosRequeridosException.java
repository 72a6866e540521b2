package com.meldaria.model.exceptions;

import br.com.meldaria.modelcore.servicos.exceptions.AppException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Exception que é disparada quando é necessario alguma informação do usuario para finalizar alguma etapa do sistema.
 */
public class DadosRequeridosException extends AppException {

    /**
     * Two-level map from a main key to a map of sub keys and their values. An inner map exists
     * only after its first addTaskProperty call.
     */
    private Map properties = new HashMap();

    public static final String RESOLUCAO_TEMPO_EXCEDIDO = "tempo.excedido";
    public static final String RESOLUCAO_FECHAMENTO_OS = "fechamento.os";
    public static final String VALOR_TEMPO_EXCEDIDO = "valor.tempo.excedido";
    public static final String TEMPO_EXCEDIDO_ETAPA_FALHOU = "tempo.excedido.etapa.falhou";
    public static final String TEM_TEMPO_RESTANTE = "tem.tempo.restante";
    /**
     * The five keys in this list are also the main keys accepted by the task property methods. The
     * list is public and mutable, so any code can change it.
     */
    public static final Collection<String> TASK_KEY_LIST = new ArrayList<String>();
    
    static {
        TASK_KEY_LIST.add(RESOLUCAO_FECHAMENTO_OS);
        TASK_KEY_LIST.add(RESOLUCAO_TEMPO_EXCEDIDO);
        TASK_KEY_LIST.add(TEMPO_EXCEDIDO_ETAPA_FALHOU);
        TASK_KEY_LIST.add(TEM_TEMPO_RESTANTE);        
        TASK_KEY_LIST.add(VALOR_TEMPO_EXCEDIDO);
    }
    
    /**
     * Created with no message. The data travels in the task property map.
     */
    public DadosRequeridosException() {
    }

    /**
     * Creates the inner map for mainKey on first use. Putting a subKey that already exists
     * replaces its old value.
     */
    public void addTaskProperty(String mainKey, String subKey, Object value) {
        Map subProp = (Map) properties.get(mainKey);
        if (subProp == null) {
            subProp = new HashMap();
            properties.put(mainKey, subProp);
        }
        subProp.put(subKey, value);

    }

    /**
     * Returns null either when mainKey has no map or when subKey is absent, so a stored null value
     * looks the same as a missing one.
     */
    public Object getTaskProperty(String mainKey, String subKey) {
        Map subProp = (Map) properties.get(mainKey);
        Object result = null;
        if (subProp != null) {
            result = subProp.get(subKey);
        }
        return result;
    }

    /**
     * Método que verifica se a exception possui alguma informação sobre a main key passada
     * @param mainKey - Chave principal do mapa de propriedades.
     * @return - True caso exista.
     */
    public boolean containsTask(String mainKey) {
        // True once any property has been added under mainKey, even if that value was null.
        return properties.containsKey(mainKey);
    }
}
