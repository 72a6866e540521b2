/*
 * Flat row holder: plain public fields with no constructor, so each starts null or zero, and
 * populateLookupFields fills nothing.
 */
package com.meldaria.model.entities.vo;

import com.meldaria.dao.client.vo.GenericVO;

import java.math.BigDecimal;
import java.sql.Timestamp;

public class AgendamentoVO implements GenericVO {

	/*
	 * Fields
	 */
	public BigDecimal numAgendamento;

	public BigDecimal numItem;

	public BigDecimal numOs;

	/**
	 * Primitive int, so an unset row reads 0, which equals RELACIONAMENTO below.
	 */
	public int tipAgendamento;

	public String situacao;

	public Timestamp datChamada;

	public String dscServico;

	public String memDescricao;

	public String nomAtendente;

	public String nomeGrupoAtendente;

	public String nomeGrupoExecutante;

	public String nomeGrupoResponsavel;

	public String nomParceiro;

	public String nomResponsavel;

	public String nomUsuario;

	public String telParceiro;

	public Timestamp datExecucao;

	public Timestamp datPrevista;

	public Timestamp datPrevistaOS;

	public BigDecimal prioridade;

	public static final int RELACIONAMENTO = 0;

	public static final int ORDEM_SERVICO = 1;

	@Override
	public void populateLookupFields() throws Exception {

	}

}
