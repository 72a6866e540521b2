// Stand-in for the platform's persistence layer: an event about one entity row.
package br.com.meldaria.jape.event;

import br.com.meldaria.jape.vo.EntityVO;

public class PersistenceEvent {

    private final EntityVO vo;

    public PersistenceEvent(EntityVO vo) {
        this.vo = vo;
    }

    public EntityVO getVo() {
        return vo;
    }
}
