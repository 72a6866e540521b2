// Stand-in for the platform's table column source interface.
package br.com.meldaria.mge.table.client;

public interface ColumnDataSource
{
    Object getColumnValue(Object rule, String colName) throws Exception;
}
