package com.meldaria.model.entities.vo;

import br.com.meldaria.modelcore.servicos.exceptions.AppException;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Collection;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the same bean; signatures must match AgendaVOA except that RemoteException is not
 * thrown.
 */
public interface AgendaVOALocal extends EJBLocalObject {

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
	 * @throws AppException
	 */
	public Collection getAgendamentos(BigDecimal codUsu, int tipUsu, Timestamp datRef, int action,
			BigDecimal codGrupo) throws AppException;

	/**
	 * Method getRelacionamento.
	 *
	 * @param nuRel
	 * @return RelacionamentoVO
	 * @throws AppException
	 */
	public RelacionamentoVO getRelacionamento(int nuRel) throws AppException;

	/**
	 * Method alterarRelacionamento.
	 *
	 * @param vo
	 * @throws AppException
	 */
	public void alterarRelacionamento(RelacionamentoVO vo) throws AppException;

	/**
	 * Method incluirRelacionamento.
	 *
	 * @param vo
	 * @return RelacionamentoVO
	 * @throws AppException
	 */
	public RelacionamentoVO incluirRelacionamento(RelacionamentoVO vo) throws AppException;

}
