// Stand-in for the platform's signed-document row (VO interface over a DynamicVO row).
package br.com.meldaria.modelcore.dwfdata.vo.tsi;

import br.com.meldaria.jape.vo.DynamicVO;

import java.math.BigDecimal;

public interface DocumentoAssinadoVO extends DynamicVO
{
    String getNOMEARQUIVO();

    String getNOMESOLICITANTE();

    String getNOMEDESTINATARIO();

    String getSTATUS();

    BigDecimal getCODUSU();
}
