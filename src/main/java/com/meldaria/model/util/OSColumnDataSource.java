/*
 * Supplies table cell values by reading the public field named like the column from a row object,
 * unwrapping FieldVO fields to their data.
 */
package com.meldaria.model.util;

import br.com.meldaria.mge.table.client.ColumnDataSource;

import com.meldaria.dao.client.vo.FieldVO;

import java.lang.reflect.Field;

/**
 * <p>
 * Description:
 * Implementacao para o ColumnDataSource.
 * </p>
 *
 */

public class OSColumnDataSource implements ColumnDataSource
{
	public Object getColumnValue(Object rule, String colName) throws Exception
	{
		Object result = null;
		// A null row yields null.
		if (rule != null)
		{
			Field f = rule.getClass().getField(colName);
			result = f.get(rule);
			if (result instanceof FieldVO)
				result = ((FieldVO) result).getDataAsObject();
		}
		return result;
	}
}
