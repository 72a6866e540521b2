// Stand-in for the platform's persistence layer: one stored entity row, reached by its key.
package br.com.meldaria.jape.bmp;

import br.com.meldaria.jape.PersistenceException;
import br.com.meldaria.jape.dao.EntityPrimaryKey;
import br.com.meldaria.jape.vo.EntityVO;

import javax.ejb.RemoveException;

public interface PersistentLocalEntity {

    EntityPrimaryKey getPrimaryKey();

    /** The stored row, read now. */
    EntityVO getValueObject() throws PersistenceException;

    /** Writes the row back (update by key). */
    void setValueObject(EntityVO vo) throws PersistenceException;

    /** Deletes the row. */
    void remove() throws RemoveException;
}
