// Stand-in for the platform's typed view of a ProjetoServico row (getXXX() reads column XXX).
package br.com.meldaria.mgeserv.model.dwfdata.vo;

import br.com.meldaria.jape.vo.DynamicVO;

public interface ProjetoServicoVO extends DynamicVO {
    String getSTATUS();
}
