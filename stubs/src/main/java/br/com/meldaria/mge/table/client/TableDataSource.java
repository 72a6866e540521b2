// Stand-in for the platform's table data source interface (empty: TableDSFacade declares its remote methods).
package br.com.meldaria.mge.table.client;

public interface TableDataSource
{
}
