/*
 * Remote EJB interface that adds reading and saving of table definitions to the table data source
 * contract, each keyed by a company code and a numeric file identifier.
 */
package com.meldaria.model.apps.servico;

import br.com.meldaria.mge.table.client.TableDataSource;
import br.com.meldaria.modelcore.servicos.exceptions.AppException;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 *
 * Interface remota da fonte de dados de tabelas.
 *
 */
public interface TableDSFacade extends EJBObject, TableDataSource {

   public java.lang.String getTableDefinition(String codEmp, int numericoArquivo) throws AppException, RemoteException;
   /**
    * The definition is passed as a String, the same type getTableDefinition returns for that key
    * pair.
    */
   public void saveTableDefinition(String codEmp, int numericoArquivo, String jsonTDO) throws AppException, RemoteException;

}
