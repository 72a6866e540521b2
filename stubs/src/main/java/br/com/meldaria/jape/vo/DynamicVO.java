// Stand-in for the platform's persistence layer: an entity row held as named properties.
package br.com.meldaria.jape.vo;

import java.math.BigDecimal;

/**
 * Properties are the table's upper-case column names; a relation name (or a dotted path such as
 * {@code Servico.ClassificacaoOs} or {@code UnidadeFederativa.UF}) gives the related row or its
 * column, null when there is no related row.
 */
public interface DynamicVO extends EntityVO {

    Object getProperty(String name);

    void setProperty(String name, Object value);

    boolean containsProperty(String name);

    String asString(String name);

    BigDecimal asBigDecimal(String name);

    /** 'S' (or Boolean.TRUE) gives true. */
    boolean asBoolean(String name);

    /** The related row of that relation (spelling as the platform's). */
    DynamicVO asDymamicVO(String relation);

    /** After true, setProperty may add properties that are not columns (spelling as the platform's). */
    void setAceptTransientProperties(boolean accept);
}
