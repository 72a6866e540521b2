// Stand-in for the platform's persistence layer: a stored row named by entity and key.
package br.com.meldaria.jape.bmp;

import br.com.meldaria.jape.PersistenceException;
import br.com.meldaria.jape.core.EntityDao;
import br.com.meldaria.jape.dao.EntityPrimaryKey;
import br.com.meldaria.jape.vo.DynamicVOImpl;
import br.com.meldaria.jape.vo.EntityVO;

import java.sql.SQLException;

import javax.ejb.RemoveException;

public class PersistentLocalEntityImpl implements PersistentLocalEntity {

    private final String entityName;
    private EntityPrimaryKey key;

    public PersistentLocalEntityImpl(String entityName, Object[] keyValues) {
        this.entityName = entityName;
        this.key = new EntityPrimaryKey(keyValues);
    }

    public EntityPrimaryKey getPrimaryKey() {
        return key;
    }

    public EntityVO getValueObject() throws PersistenceException {
        DynamicVOImpl row;
        try {
            row = EntityDao.findByKey(entityName, key.getValues());
        } catch (SQLException e) {
            throw failure(e);
        }
        if (row == null) {
            throw new PersistenceException(entityName + " " + key + " not found");
        }
        return row;
    }

    public void setValueObject(EntityVO vo) throws PersistenceException {
        try {
            key = new EntityPrimaryKey(EntityDao.update(entityName, key.getValues(), DynamicVOImpl.unwrap(vo)));
        } catch (SQLException e) {
            throw failure(e);
        }
    }

    public void remove() throws RemoveException {
        try {
            if (EntityDao.delete(entityName, key.getValues()) == 0) {
                throw new RemoveException(entityName + " " + key + " not found");
            }
        } catch (SQLException e) {
            RemoveException error = new RemoveException(e.getMessage());
            error.initCause(e);
            throw error;
        }
    }

    private PersistenceException failure(SQLException e) {
        PersistenceException error = new PersistenceException(e.getMessage());
        error.initCause(e);
        return error;
    }
}
