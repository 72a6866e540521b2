// Stand-in for the platform's system notice facade: only the importance levels are used (column IMPORTANCIA).
package br.com.meldaria.modelcore.facades.avisossistema;

import java.math.BigDecimal;

public interface IAvisoSistema
{
    /** Only the level the module uses is declared. */
    enum Importancia
    {
        BAIXA(1);

        private final BigDecimal value;

        Importancia(int value)
        {
            this.value = BigDecimal.valueOf(value);
        }

        public BigDecimal getValue()
        {
            return value;
        }
    }
}
