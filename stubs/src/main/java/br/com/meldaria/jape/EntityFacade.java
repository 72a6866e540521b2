// Stand-in for the platform's persistence layer: entity access by entity name (the "DWF" facade).
package br.com.meldaria.jape;

import br.com.meldaria.jape.bmp.PersistentLocalEntity;
import br.com.meldaria.jape.bmp.PersistentLocalEntityImpl;
import br.com.meldaria.jape.core.EntityDao;
import br.com.meldaria.jape.core.JapeSession;
import br.com.meldaria.jape.dao.JdbcWrapper;
import br.com.meldaria.jape.util.FinderWrapper;
import br.com.meldaria.jape.vo.DynamicVO;
import br.com.meldaria.jape.vo.DynamicVOImpl;
import br.com.meldaria.jape.vo.EntityVO;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;

public class EntityFacade {

    /** A JDBC session for the caller, who closes it. */
    public JdbcWrapper getJdbcWrapper() {
        return JdbcWrapper.forTransaction();
    }

    /** The finder's rows as PersistentLocalEntity. */
    public Collection findByDynamicFinder(FinderWrapper finder) throws SQLException {
        Collection<PersistentLocalEntity> result = new ArrayList<PersistentLocalEntity>();
        for (DynamicVOImpl row : runFinder(finder)) {
            result.add(new PersistentLocalEntityImpl(finder.getEntityName(),
                    EntityDao.keyValues(finder.getEntityName(), row)));
        }
        return result;
    }

    /** The finder's rows as DynamicVO. */
    public Collection findByDynamicFinderAsVO(FinderWrapper finder) throws SQLException {
        return new ArrayList<DynamicVO>(runFinder(finder));
    }

    /** The finder's rows seen through the VO interface asked for. */
    public <T> Collection<T> findByDynamicFinderAsVO(FinderWrapper finder, Class<T> voType) throws SQLException {
        Collection<T> result = new ArrayList<T>();
        for (DynamicVOImpl row : runFinder(finder)) {
            result.add(row.as(voType));
        }
        return result;
    }

    /** @param key the key values in key order (Object[]), an EntityPrimaryKey, or a single value */
    public PersistentLocalEntity findEntityByPrimaryKey(String entity, Object key) throws FinderException, SQLException {
        Object[] values = EntityDao.toKeyValues(key);
        find(entity, values);
        return new PersistentLocalEntityImpl(entity, values);
    }

    /** @param key the key values in key order (Object[]), an EntityPrimaryKey, or a single value */
    public DynamicVO findEntityByPrimaryKeyAsVO(String entity, Object key) throws FinderException, SQLException {
        return find(entity, EntityDao.toKeyValues(key));
    }

    /** The row seen through the VO interface asked for (e.g. a *VO interface of getXXX() methods). */
    public <T> T findEntityByPrimaryKeyAsVO(String entity, Object key, Class<T> voType)
            throws FinderException, SQLException {
        return find(entity, EntityDao.toKeyValues(key)).as(voType);
    }

    /** A blank row of the entity: every column, null or its declared default. */
    public DynamicVO getDefaultValueObjectInstance(String entity) throws SQLException {
        return EntityDao.newRow(entity);
    }

    /** Inserts the row (numbered by the entity's key generator, if any) and returns the entity. */
    public PersistentLocalEntity createEntity(String entity, EntityVO vo) throws Exception {
        return new PersistentLocalEntityImpl(entity, EntityDao.insert(entity, DynamicVOImpl.unwrap(vo)));
    }

    private DynamicVOImpl find(String entity, Object[] key) throws FinderException, SQLException {
        DynamicVOImpl row = EntityDao.findByKey(entity, key);
        if (row == null) {
            throw new ObjectNotFoundException(entity + " " + Arrays.toString(key) + " not found");
        }
        return row;
    }

    private List<DynamicVOImpl> runFinder(FinderWrapper finder) throws SQLException {
        int max = finder.getMaxResults();
        if (max == 0 && JapeSession.getCurrent() != null) {
            max = JapeSession.getCurrent().getFindersMaxRows();
        }
        Object[] args = finder.getValues();
        return EntityDao.query(finder.getEntityName(), finder.getWhere(),
                args == null ? new ArrayList<Object>() : Arrays.asList(args), finder.getOrderBy(), Math.max(max, 0));
    }
}
