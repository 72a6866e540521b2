package com.meldaria.model.entities.vo;

import br.com.meldaria.modelcore.servicos.exceptions.AppException;

import java.math.BigDecimal;
import java.rmi.RemoteException;
import java.sql.Timestamp;
import java.util.Collection;

import javax.ejb.EJBObject;

/**
 * Remote view of the agenda session bean; each method also throws RemoteException for transport
 * failures, which the local view does not.
 */
public interface AgendaVOA extends EJBObject {

	/**
	 * Retorna os agendamentos de acordo com o tipo
	 *
	 * @param codUsu
	 * @param tipUsu
	 * @param datRef
	 * @param action
	 * @param codGrupo
	 *            valor para o filtro
	 * @return agendamentos
	 * @throws java.rmi.RemoteException
	 * @throws br.com.meldaria.modelcore.servicos.exceptions.AppException
	 */
	public Collection getAgendamentos(BigDecimal codUsu, int tipUsu, Timestamp datRef, int action,
			BigDecimal codGrupo) throws AppException, RemoteException;

	/**
	 * Method getRelacionamento.
	 *
	 * @param nuRel
	 * @return RelacionamentoVO
	 * @throws java.rmi.RemoteException
	 * @throws br.com.meldaria.modelcore.servicos.exceptions.AppException
	 */
	public RelacionamentoVO getRelacionamento(int nuRel) throws AppException, RemoteException;

	/**
	 * Method alterarRelacionamento.
	 *
	 * @param relacionamentoVO
	 * @throws java.rmi.RemoteException
	 * @throws br.com.meldaria.modelcore.servicos.exceptions.AppException
	 */
	public void alterarRelacionamento(RelacionamentoVO relacionamentoVO) throws AppException, RemoteException;

	/**
	 * Method incluirRelacionamento.
	 *
	 * @param relacionamentoVO
	 * @return RelacionamentoVO
	 * @throws java.rmi.RemoteException
	 * @throws br.com.meldaria.modelcore.servicos.exceptions.AppException
	 */
	public RelacionamentoVO incluirRelacionamento(RelacionamentoVO relacionamentoVO) throws AppException, RemoteException;

}
