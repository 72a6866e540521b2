/*
 * Holds thirty-five private plain-Java fields, each with a public setter and getter, under the
 * GenericVO interface. Unlike the wrapper-based types in this package, it uses String, int,
 * BigDecimal and Timestamp directly. It has no constructor, so nothing is set until a caller
 * invokes the setters. Every accessor only stores or returns its field, with no checks, copies or
 * conversions.
 */
package com.meldaria.model.entities.vo;

import com.meldaria.dao.client.vo.GenericVO;

import java.math.BigDecimal;
import java.sql.Timestamp;

public class ImpressaoVO implements GenericVO {

	/**
	 * Empty: every value here arrives through the setters, so this hook leaves all fields
	 * untouched.
	 */
	@Override
	public void populateLookupFields() throws Exception {
	}
	/**
	 * The six int fields default to 0 and cannot hold null, so a getter returning 0 cannot tell an
	 * unset value from a real zero; every other field defaults to null.
	 */
	private int numeroOrdemServico;
	private String nomeContato;
	private String telefone;
	private String faxParceiro;
	private Timestamp dataChamada;
	private Timestamp dataPrevista;
	private String solicitante;
	private String descOrdemServico;
	private String motivo;
	private String solucao;
	/**
	 * codParceiro, intervalo, horaInicial, horaFinal and tempoGasto are BigDecimal and keep
	 * whatever scale the caller sets, since the setters never round; BigDecimal.equals treats 1.0
	 * and 1.00 as different.
	 */
	private BigDecimal codParceiro;
	private String nomeParceiro;
	private String cgccpf;
	private BigDecimal intervalo;
	private String endereco;
	private String bairro;
	private String cidade;
	private String sigleUf;
	private String empresaNegociacao;
	private Timestamp dataPrevistaSubOs;
	private String inscEstadual;
	private int negociacao;
	/**
	 * The spellings incioExcecucao and sigleUf also appear in the accessor names, so under
	 * JavaBeans naming these are the property names; anything binding to properties by name must
	 * use them as written.
	 */
	private Timestamp incioExcecucao;
	private Timestamp terminoExcecucao;
	private BigDecimal horaInicial;
	private BigDecimal horaFinal;
	private int numeroItem;
	private int numeroEtapa;
	private String descServico;
	private String descProduto;
	private String nomeExecutante;
	private BigDecimal tempoGasto;
	private String complemento;
	private int tipoNegociacao;
	private int tipConformidade;
	
	public void setBairro(String bairro) {
		this.bairro = bairro;
	}
	public String getBairro() {
		return bairro;
	}
	public void setCgccpf(String cgccpf) {
		this.cgccpf = cgccpf;
	}
	public String getCgccpf() {
		return cgccpf;
	}
	public void setCidade(String cidade) {
		this.cidade = cidade;
	}
	public String getCidade() {
		return cidade;
	}
	public void setCodParceiro(BigDecimal codParceiro) {
		this.codParceiro = codParceiro;
	}
	public BigDecimal getCodParceiro() {
		return codParceiro;
	}
	public void setComplemento(String complemento) {
		this.complemento = complemento;
	}
	public String getComplemento() {
		return complemento;
	}
	/**
	 * Timestamp is mutable, and this setter keeps the caller's reference rather than a copy, so
	 * later changes to that object also change what the getter returns; the other Timestamp
	 * setters behave the same way.
	 */
	public void setDataChamada(Timestamp dataChamada) {
		this.dataChamada = dataChamada;
	}
	/**
	 * Returns the stored reference itself, so a caller that mutates the result, for example with
	 * setTime, alters this object's field too.
	 */
	public Timestamp getDataChamada() {
		return dataChamada;
	}
	public void setDataPrevista(Timestamp dataPrevista) {
		this.dataPrevista = dataPrevista;
	}
	public Timestamp getDataPrevista() {
		return dataPrevista;
	}
	public void setDataPrevistaSubOs(Timestamp dataPrevistaSubOs) {
		this.dataPrevistaSubOs = dataPrevistaSubOs;
	}
	public Timestamp getDataPrevistaSubOs() {
		return dataPrevistaSubOs;
	}
	public void setDescOrdemServico(String descOrdemServico) {
		this.descOrdemServico = descOrdemServico;
	}
	public String getDescOrdemServico() {
		return descOrdemServico;
	}
	public void setDescProduto(String descProduto) {
		this.descProduto = descProduto;
	}
	public String getDescProduto() {
		return descProduto;
	}
	public void setDescServico(String descServico) {
		this.descServico = descServico;
	}
	public String getDescServico() {
		return descServico;
	}
	public void setEmpresaNegociacao(String empresaNegociacao) {
		this.empresaNegociacao = empresaNegociacao;
	}
	public String getEmpresaNegociacao() {
		return empresaNegociacao;
	}
	public void setEndereco(String endereco) {
		this.endereco = endereco;
	}
	public String getEndereco() {
		return endereco;
	}
	public void setFaxParceiro(String faxParceiro) {
		this.faxParceiro = faxParceiro;
	}
	public String getFaxParceiro() {
		return faxParceiro;
	}
	/**
	 * horaFinal and horaInicial are stored independently; nothing here checks how one compares
	 * with the other.
	 */
	public void setHoraFinal(BigDecimal horaFinal) {
		this.horaFinal = horaFinal;
	}
	public BigDecimal getHoraFinal() {
		return horaFinal;
	}
	public void setHoraInicial(BigDecimal horaInicial) {
		this.horaInicial = horaInicial;
	}
	public BigDecimal getHoraInicial() {
		return horaInicial;
	}
	public void setIncioExcecucao(Timestamp incioExcecucao) {
		this.incioExcecucao = incioExcecucao;
	}
	public Timestamp getIncioExcecucao() {
		return incioExcecucao;
	}
	public void setInscEstadual(String inscEstadual) {
		this.inscEstadual = inscEstadual;
	}
	public String getInscEstadual() {
		return inscEstadual;
	}
	public void setIntervalo(BigDecimal intervalo) {
		this.intervalo = intervalo;
	}
	public BigDecimal getIntervalo() {
		return intervalo;
	}
	public void setMotivo(String motivo) {
		this.motivo = motivo;
	}
	public String getMotivo() {
		return motivo;
	}
	public void setNegociacao(int negociacao) {
		this.negociacao = negociacao;
	}
	public int getNegociacao() {
		return negociacao;
	}
	public void setNomeContato(String nomeContato) {
		this.nomeContato = nomeContato;
	}
	public String getNomeContato() {
		return nomeContato;
	}
	public void setNomeExecutante(String nomeExecutante) {
		this.nomeExecutante = nomeExecutante;
	}
	public String getNomeExecutante() {
		return nomeExecutante;
	}
	public void setNomeParceiro(String nomeParceiro) {
		this.nomeParceiro = nomeParceiro;
	}
	public String getNomeParceiro() {
		return nomeParceiro;
	}
	public void setNumeroEtapa(int numeroEtapa) {
		this.numeroEtapa = numeroEtapa;
	}
	public int getNumeroEtapa() {
		return numeroEtapa;
	}
	public void setNumeroItem(int numeroItem) {
		this.numeroItem = numeroItem;
	}
	public int getNumeroItem() {
		return numeroItem;
	}
	public void setNumeroOrdemServico(int numeroOrdemServico) {
		this.numeroOrdemServico = numeroOrdemServico;
	}
	public int getNumeroOrdemServico() {
		return numeroOrdemServico;
	}
	public void setSigleUf(String sigleUf) {
		this.sigleUf = sigleUf;
	}
	public String getSigleUf() {
		return sigleUf;
	}
	public void setSolicitante(String solicitante) {
		this.solicitante = solicitante;
	}
	public String getSolicitante() {
		return solicitante;
	}
	public void setSolucao(String solucao) {
		this.solucao = solucao;
	}
	public String getSolucao() {
		return solucao;
	}
	public void setTelefone(String telefone) {
		this.telefone = telefone;
	}
	public String getTelefone() {
		return telefone;
	}
	/**
	 * tempoGasto is stored as given and is not computed from horaInicial, horaFinal or the
	 * execution timestamps.
	 */
	public void setTempoGasto(BigDecimal tempoGasto) {
		this.tempoGasto = tempoGasto;
	}
	public BigDecimal getTempoGasto() {
		return tempoGasto;
	}
	public void setTerminoExcecucao(Timestamp terminoExcecucao) {
		this.terminoExcecucao = terminoExcecucao;
	}
	public Timestamp getTerminoExcecucao() {
		return terminoExcecucao;
	}
	public void setTipConformidade(int tipConformidade) {
		this.tipConformidade = tipConformidade;
	}
	public int getTipConformidade() {
		return tipConformidade;
	}
	public void setTipoNegociacao(int tipoNegociacao) {
		this.tipoNegociacao = tipoNegociacao;
	}
	public int getTipoNegociacao() {
		return tipoNegociacao;
	}
	
	
	
}
