// Stand-in for the platform's typed view of an EtapaProjeto row (getXXX() reads column XXX).
package br.com.meldaria.mgeserv.model.dwfdata.vo;

import br.com.meldaria.jape.vo.DynamicVO;

import java.math.BigDecimal;

public interface EtapaProjetoVO extends DynamicVO {
    String getDESCRICAO();

    /** Planned minutes for the stage (column TEMPOPREVISTO). */
    BigDecimal getTEMPOPREVISTO();
}
