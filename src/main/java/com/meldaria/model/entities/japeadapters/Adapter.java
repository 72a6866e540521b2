/*
 * Adapts persistence entities reached through the DWF entity facade to the GenericVO-based local
 * entity interfaces. Subclasses supply an entity name, a default filter and an optional field
 * mapping, and this class runs the finders and copies values in both directions by reflection.
 * Each finder builds a FinderWrapper, queries the facade and passes the result to wrapEntities,
 * which binds each entity to a fresh instance of the concrete subclass. Public FieldVO fields on a
 * value object are matched to DynamicVO properties by their upper-cased names. Every failure is
 * registered through SKError and rethrown with the original exception as its cause.
 */
package com.meldaria.model.entities.japeadapters;

import br.com.meldaria.jape.bmp.PersistentLocalEntity;
import br.com.meldaria.jape.util.FinderWrapper;
import br.com.meldaria.jape.vo.DynamicVO;
import br.com.meldaria.jape.vo.EntityVO;
import br.com.meldaria.modelcore.util.EntityFacadeFactory;
import br.com.meldaria.util.troubleshooting.SKError;
import br.com.meldaria.util.troubleshooting.TSLevel;

import com.meldaria.dao.DAOSyncException;
import com.meldaria.dao.client.vo.FieldVO;
import com.meldaria.dao.client.vo.FieldVisitor;
import com.meldaria.dao.client.vo.GenericVO;
import com.meldaria.util.StringUtils;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import javax.ejb.EJBException;
import javax.ejb.EJBLocalObject;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/**
 * Classe abstrata que encapsula a implementação de uma parte específica da
 * interface EJBLocalObject
 */
public abstract class Adapter implements Serializable {
	/**
	 * Entity this instance reads and writes. It is set by wrapEntities or a subclass finder; an
	 * instance created directly, such as the one bound in JNDI, has none, so remove,
	 * setValueObject and fillGenericVO need a bound instance.
	 */
	PersistentLocalEntity japeEntity;

	public Collection findAll(String entityName) throws FinderException {
		try {
			FinderWrapper finder = new FinderWrapper(entityName, getDefaultFilter());
			// The facade result is wrapped so callers receive subclass instances rather than raw
			// entities.
			return wrapEntities(EntityFacadeFactory.getDWFFacade().findByDynamicFinder(finder));
		}
		catch (Exception e) {
			FinderException error = SKError.registry(TSLevel.ERROR, "SVC_E00953", new FinderException(e.getMessage()));

			error.initCause(e);
			throw error;
		}

	}

	public Collection findGeneric(String entityName, String where, Object[] params, String orderBy)
			throws FinderException {
		try {
			StringBuffer buf = new StringBuffer();

			if (where != null) {
				buf.append(where);
			}

			// The placeholder is replaced before the default filter is appended, so only the
			// caller's clause is rewritten.
			StringUtils.replaceString("${hoje}", "dbDate()", buf, true);

			String defaultFilter = getDefaultFilter();
			if (defaultFilter != null) {
				// AND is added only when a clause already exists. For example, where "DTVENC <
				// ${hoje}" with filter "ATIVO = 'S'" gives "DTVENC < dbDate() AND ATIVO = 'S'",
				// while a null where gives just the filter.
				buf.append(buf.length() > 0 ? " AND " : "");
				buf.append(getDefaultFilter());
			}
			FinderWrapper finder = new FinderWrapper(entityName, buf.toString(), params);
			finder.setMaxResults(-1);
			if (orderBy != null) {
				finder.setOrderBy(orderBy);
			}
			return wrapEntities(EntityFacadeFactory.getDWFFacade().findByDynamicFinder(finder));
		}
		catch (Exception e) {
			FinderException error = SKError.registry(TSLevel.ERROR, "SVC_E00954", new FinderException(e.getMessage()));

			error.initCause(e);
			throw error;
		}

	}

	public GenericVO getValueObjectByType(Class voClass) {
		return fillGenericVO(voClass);
	}

	public boolean isIdentical(EJBLocalObject other) throws EJBException {
		throw SKError.registry(TSLevel.ERROR, "SVC_E00955", new IllegalStateException("isIdentical não implementado."));
	}

	public void remove() throws RemoveException, EJBException {
		japeEntity.remove();
	}

	public void remove(Object obj) throws RemoveException, EJBException {
	}

	public void setValueObject(GenericVO genericVO) throws DAOSyncException {
		try {
			// Starts from the entity's current values, so properties that the value object does
			// not carry stay unchanged when the value object is written back.
			DynamicVO japeVO = (DynamicVO) japeEntity.getValueObject();
			fillDynamicVO(genericVO, japeVO);
			japeEntity.setValueObject((EntityVO) japeVO);
		}
		catch (Exception e) {
			DAOSyncException error = SKError.registry(TSLevel.ERROR, "SVC_E00956", new DAOSyncException(e.getMessage()));
			error.initCause(e);
			throw error;
		}
	}

	protected abstract String getDefaultFilter();

	protected abstract Map<String, String> getExternalFields();

	protected void fillDynamicVO(GenericVO genericVO, DynamicVO japeVO) throws Exception {
		// getFields returns public fields only, inherited ones included. Only fields typed as
		// FieldVO or a subtype take part.
		Field[] fs = genericVO.getClass().getFields();
		Class fieldVOClass = FieldVO.class;
		for (int i = 0; i < fs.length; i++) {
			Field f = fs[i];
			if (fieldVOClass.isAssignableFrom(f.getType())) {
				// For example, a field named codAta maps to the property CODATA.
				String name = f.getName().toUpperCase();
				FieldVO fvo = (FieldVO) f.get(genericVO);
				// Names with no matching property are skipped instead of failing the write.
				if (japeVO.containsProperty(name)) {
					japeVO.setProperty(name, fvo.getDataAsObject());
				}
			}
		}
	}

	protected GenericVO fillGenericVO(Class voClass) {
		try {
			String fieldNameGeVO;
			DynamicVO japeVO = (DynamicVO) japeEntity.getValueObject();
			GenericVO genericVO = (GenericVO) voClass.newInstance();
			Field[] fs = voClass.getFields();
			Class fieldVOClass = FieldVO.class;
			Map<String, String> externalFields = getExternalFields();
			for (int i = 0; i < fs.length; i++) {
				Field f = fs[i];
				if (fieldVOClass.isAssignableFrom(f.getType())) {
					FieldVO fvo = (FieldVO) f.get(genericVO);
					fieldNameGeVO = f.getName();
					String fieldNameDyVO = null;
					// A property with the upper-cased field name wins, and the external map is
					// consulted only when no such property exists. The map is keyed by the field
					// name exactly as declared.
					if (japeVO.containsProperty(fieldNameGeVO.toUpperCase())) {
						fieldNameDyVO = fieldNameGeVO.toUpperCase();
					}
					else if (externalFields != null) {
						fieldNameDyVO = externalFields.get(fieldNameGeVO);
					}
					if (fieldNameDyVO != null) {
						FieldVisitor.setFieldValue(fvo, japeVO.getProperty(fieldNameDyVO));
					}
				}
			}
			// Runs only after every mapped field has been filled.
			genericVO.populateLookupFields();
			return genericVO;
		}
		catch (Exception e) {
			IllegalStateException error = SKError.registry(TSLevel.ERROR, "SVC_E00957", new IllegalStateException(e.getMessage()));

			error.initCause(e);
			throw error;
		}

	}

	protected Collection wrapEntities(Collection c) throws Exception {
		Collection result = new ArrayList();

		Iterator ite = c.iterator();
		while (ite.hasNext()) {
			PersistentLocalEntity entity = (PersistentLocalEntity) ite.next();

			// A new instance of the runtime class is created for each entity, so callers of a
			// subclass finder get that subclass type. That class needs a public no-argument
			// constructor.
			Adapter adp = (Adapter) this.getClass().newInstance();
			adp.japeEntity = entity;
			result.add(adp);
		}
		return result;
	}

}
