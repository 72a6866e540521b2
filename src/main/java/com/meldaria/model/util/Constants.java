package com.meldaria.model.util;

/**
 * Constantes fixas do sistema.
 */
public abstract interface Constants
{
    // Valores possíveis de conformidade
    public static final int CONFORMIDADE                = 0;
    /**
     * Values 1 and 2 separate the two kinds of non-conformity. 0 means conformity.
     */
    public static final int NAO_CONFORMIDADE_MELDARIA    = 1;
    public static final int NAO_CONFORMIDADE_CLIENTE    = 2;

    // Tipo de anexo
    public static final String TIPO_ANEXO_PROJETO = "G";
    /**
     * These codes identify the entity that an attachment belongs to.
     */
    public static final String TIPO_ANEXO_OS = "W";
    public static final String TIPO_ANEXO_PARCEIRO = "P";
}
