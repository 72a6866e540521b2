/*
 * Value object holding many field wrappers plus derived names and a contract end date. The
 * no-argument populateLookupFields resolves four local homes through ServiceLocator and hands them
 * to the four-argument version. That version reads the code wrappers, looks up each referenced
 * Usuario, Parceiro, Contato and Contrato entity, and copies one value from each basic value
 * object. A FinderException skips only that lookup and leaves its result null. All derived fields
 * are written together at the end, after every lookup has run.
 */
package com.meldaria.model.entities.vo;

import com.meldaria.dao.client.vo.BigDecimalFieldVO;
import com.meldaria.dao.client.vo.GenericVO;
import com.meldaria.dao.client.vo.StringFieldVO;
import com.meldaria.dao.client.vo.TimestampFieldVO;
import com.meldaria.model.entities.bmp.ContatoLocal;
import com.meldaria.model.entities.bmp.ContatoLocalHome;
import com.meldaria.model.entities.bmp.ContratoLocal;
import com.meldaria.model.entities.bmp.ContratoLocalHome;
import com.meldaria.model.entities.bmp.ParceiroLocal;
import com.meldaria.model.entities.bmp.ParceiroLocalHome;
import com.meldaria.model.entities.bmp.UsuarioLocal;
import com.meldaria.model.entities.bmp.UsuarioLocalHome;
import com.meldaria.model.entities.pk.ContatoPK;
import com.meldaria.model.entities.pk.ContratoPK;
import com.meldaria.model.entities.pk.ParceiroPK;
import com.meldaria.model.entities.pk.UsuarioPK;
import com.meldaria.util.ServiceLocator;

import java.math.BigDecimal;
import java.sql.Timestamp;

import javax.ejb.FinderException;

public class CabecalhoVO implements GenericVO {

	/**
	 * Fills the lookup fields (user, partner and contact names and the
	 * contract end date) using the given homes. Records not found are
	 * left as null.
	 *
	 * @param usuarioLH
	 * @param contatoLH
	 * @param parceiroLH
	 * @param contratoLH
	 * @throws Exception
	 */
	public void populateLookupFields(final UsuarioLocalHome usuarioLH, final ContatoLocalHome contatoLH, final ParceiroLocalHome parceiroLH, final ContratoLocalHome contratoLH) throws Exception {

		// Codes and results are gathered in locals first so the instance fields are assigned only
		// once, at the end.
		BigDecimal codAtend = null;
		BigDecimal codUsuResp = null;
		BigDecimal codUsuSolicitante = null;
		BigDecimal codUsuFech = null;
		BigDecimal codParc = null;
		BigDecimal codParcAtendido = null;
		BigDecimal codCtt = null;
		BigDecimal numContrato = null;
		String nomeAtend = null;
		String nomeUsuResp = null;
		String nomeUsuSolicitante = null;
		String nomeUsuFech = null;
		String nomeParc = null;
		String nomeParcAtendido = null;
		String nomeCtt = null;
		Timestamp dtTerminoContrato = null;

		// Each getData call needs its wrapper to be non-null; the constructor ensures that unless
		// a caller later replaced a field with null.
		codAtend = codatend.getData();
		codParc = codparc.getData();
		codCtt = codcontato.getData();
		codUsuResp = codusuresp.getData();
		codUsuSolicitante = codususolicitante.getData();
		codUsuFech = codusufech.getData();
		numContrato = numcontrato.getData();
		codParcAtendido = codparcatend.getData();

		// These entity and value-object locals are reused across several lookups; each lookup
		// overwrites them before reading.
		UsuarioLocal usuario = null;
		UsuarioVOBasico usuarioVO = null;
		ParceiroVOBasico parceiroVO = null;
		ParceiroLocal parceiro = null;
		ContatoLocal contato = null;

		// Every lookup below follows one shape: skip on a null code, convert with intValue (7.5
		// becomes key 7), find, fetch the basic value object, copy one field.
		if (codAtend != null) {
			try {
				usuario = usuarioLH.findByPrimaryKey(UsuarioPK.getInstance(codAtend.intValue()));
				usuarioVO = (UsuarioVOBasico) usuario.getValueObjectByType(UsuarioVOBasico.class);
				nomeAtend = usuarioVO.nomeUsu.getData();
			} catch (final FinderException finderException) {
			}
		}
		// A FinderException here is swallowed, so nomeParc stays null but the contact lookup below
		// still runs with the same partner code.
		if (codParc != null) {
			try {
				parceiro = parceiroLH.findByPrimaryKey(ParceiroPK.getInstance(codParc.intValue()));
				parceiroVO = (ParceiroVOBasico) parceiro.getValueObjectByType(ParceiroVOBasico.class);
				nomeParc = parceiroVO.nomeparc.getData();
			} catch (final FinderException finderException) {
			}
			// The contact key combines the partner code and the contact code, so this lookup sits
			// inside the partner branch: with codcontato set but codparc empty, nomeContato stays
			// null.
			if (codCtt != null) {
				try {
					contato = contatoLH.findByPrimaryKey(ContatoPK.getInstance(codParc.intValue(), codCtt.intValue()));
					final ContatoVOBasico contatoVO = (ContatoVOBasico) contato.getValueObjectByType(ContatoVOBasico.class);
					nomeCtt = contatoVO.nomecontato.getData();
				} catch (final FinderException finderException) {
				}
			}
		}

		// codparcatend is resolved on its own, apart from codparc; equal codes simply find the
		// same partner twice.
		if (codParcAtendido != null) {
			try {
				parceiro = parceiroLH.findByPrimaryKey(ParceiroPK.getInstance(codParcAtendido.intValue()));
				parceiroVO = (ParceiroVOBasico) parceiro.getValueObjectByType(ParceiroVOBasico.class);
				nomeParcAtendido = parceiroVO.nomeparc.getData();
			} catch (final FinderException finderException) {
			}
		}

		// The three user lookups share usuarioLH; a failure in one leaves only its own name null.
		if (codUsuResp != null) {
			try {
				usuario = usuarioLH.findByPrimaryKey(UsuarioPK.getInstance(codUsuResp.intValue()));
				usuarioVO = (UsuarioVOBasico) usuario.getValueObjectByType(UsuarioVOBasico.class);
				nomeUsuResp = usuarioVO.nomeUsu.getData();
			} catch (final FinderException finderException) {
			}
		}
		if (codUsuSolicitante != null) {
			try {
				usuario = usuarioLH.findByPrimaryKey(UsuarioPK.getInstance(codUsuSolicitante.intValue()));
				usuarioVO = (UsuarioVOBasico) usuario.getValueObjectByType(UsuarioVOBasico.class);
				nomeUsuSolicitante = usuarioVO.nomeUsu.getData();
			} catch (final FinderException finderException) {
			}
		}
		if (codUsuFech != null) {
			try {
				usuario = usuarioLH.findByPrimaryKey(UsuarioPK.getInstance(codUsuFech.intValue()));
				usuarioVO = (UsuarioVOBasico) usuario.getValueObjectByType(UsuarioVOBasico.class);
				nomeUsuFech = usuarioVO.nomeUsu.getData();
			} catch (final FinderException finderException) {
			}
		}
		// Only dtTermino is taken from the contract value object.
		if (numContrato != null) {
			try {
				final ContratoLocal contrato = contratoLH.findByPrimaryKey(ContratoPK.getInstance(numContrato.intValue()));
				final ContratoVOBasico contratoVO = (ContratoVOBasico) contrato.getValueObjectByType(ContratoVOBasico.class);
				dtTerminoContrato = contratoVO.dtTermino.getData();
			} catch (final FinderException finderException) {
			}
		}

		// These writes overwrite earlier values even with null, so a second call after clearing a
		// code also clears its name; if any exception other than FinderException escaped above,
		// none of these fields change.
		this.nomeContato = nomeCtt;
		this.nomeAtend = nomeAtend;
		this.nomeParc = nomeParc;
		this.nomeUsuResp = nomeUsuResp;
		this.nomeUsuSolicitante = nomeUsuSolicitante;
		this.nomeUsuFech = nomeUsuFech;
		this.nomeParcAtendido = nomeParcAtendido;
		this.dtTerminoContrato = dtTerminoContrato;

	}

	/*
	 * Fields
	 */
	public BigDecimalFieldVO codCos = null;
	public BigDecimalFieldVO codCosAnt = null;
	public BigDecimalFieldVO codatend = null;
	public BigDecimalFieldVO codcontato = null;
	public BigDecimalFieldVO codparc = null;
	public BigDecimalFieldVO codservfluxo = null;
	/**
	 * tempgasto and tempoNaoConformidade are bare BigDecimal values the constructor never sets, so
	 * they stay null until assigned.
	 */
	public BigDecimal tempgasto = null;
	public BigDecimal tempoNaoConformidade = null;
	public BigDecimalFieldVO codusufech = null;
	public BigDecimalFieldVO codusuresp = null;
	public BigDecimalFieldVO codususolicitante = null;
	public BigDecimalFieldVO nuFap = null;
	public BigDecimalFieldVO numEtapa = null;
	public BigDecimalFieldVO numcontrato = null;
	public BigDecimalFieldVO numos = null;
	public BigDecimalFieldVO numosrelacionada = null;
	public BigDecimalFieldVO nunota = null;
	public BigDecimalFieldVO tempprevisto = null;
	public BigDecimalFieldVO variacaofluxo = null;
	public BigDecimalFieldVO codoat = null;
	public BigDecimalFieldVO codparcatend = null;
	public BigDecimalFieldVO codcencus = null;
	public BigDecimalFieldVO temposla = null;
	public BigDecimalFieldVO codPla = null;
	public BigDecimalFieldVO codProcMaha = null;
	public StringFieldVO descroat;
	/**
	 * The derived fields from here through dtTerminoContrato are set only by populateLookupFields
	 * and start null.
	 */
	public String nomeAtend = null;
	public String nomeContato = null;
	public String nomeParc = null;
	public String nomeUsuFech = null;
	public String nomeUsuResp = null;
	public String nomeUsuSolicitante = null;
	public String nomeParcAtendido = null;
	public Timestamp dtTerminoContrato = null;
	public StringFieldVO bairro = null;
	public StringFieldVO cidade = null;
	public StringFieldVO codBem = null;
	public StringFieldVO complemento = null;
	public StringFieldVO descricao = null;
	public StringFieldVO endereco = null;
	public StringFieldVO identificador = null;
	/**
	 * Separate from nomeContato: populateLookupFields writes the String field, never this wrapper.
	 */
	public StringFieldVO nomecontato = null;
	public StringFieldVO numOsCliente = null;
	public StringFieldVO possuiSla = null;
	public StringFieldVO serie = null;
	public StringFieldVO situacao = null;
	public StringFieldVO telcontato = null;
	public StringFieldVO tipo = null;
	public StringFieldVO nomemodelo = null;
	public TimestampFieldVO dhFechamentoSLA = null;
	public TimestampFieldVO dhchamada = null;
	public TimestampFieldVO dtfechamento = null;
	public TimestampFieldVO dtprevista = null;

	/**
	 * Creates a wrapper for every FieldVO field; the derived Strings, dtTerminoContrato and the
	 * two bare BigDecimal fields are left null.
	 */
	public CabecalhoVO() {

		nuFap = new BigDecimalFieldVO();
		numEtapa = new BigDecimalFieldVO();
		numos = new BigDecimalFieldVO();
		numcontrato = new BigDecimalFieldVO();
		codparc = new BigDecimalFieldVO();
		codcontato = new BigDecimalFieldVO();
		codatend = new BigDecimalFieldVO();
		situacao = new StringFieldVO();
		dhchamada = new TimestampFieldVO();
		dhFechamentoSLA = new TimestampFieldVO();
		tempprevisto = new BigDecimalFieldVO();
		nunota = new BigDecimalFieldVO();
		codusuresp = new BigDecimalFieldVO();
		codususolicitante = new BigDecimalFieldVO();
		dtprevista = new TimestampFieldVO();
		descricao = new StringFieldVO();
		serie = new StringFieldVO();
		numOsCliente = new StringFieldVO();
		codCos = new BigDecimalFieldVO();
		codCosAnt = new BigDecimalFieldVO();
		codoat = new BigDecimalFieldVO();
		codparcatend = new BigDecimalFieldVO();
		codcencus = new BigDecimalFieldVO();
		temposla = new BigDecimalFieldVO();
		codPla = new BigDecimalFieldVO();
		codProcMaha = new BigDecimalFieldVO();
		dtfechamento = new TimestampFieldVO();
		codusufech = new BigDecimalFieldVO();
		codBem = new StringFieldVO();
		complemento = new StringFieldVO();
		bairro = new StringFieldVO();
		endereco = new StringFieldVO();
		cidade = new StringFieldVO();
		telcontato = new StringFieldVO();
		nomecontato = new StringFieldVO();
		tipo = new StringFieldVO();
		nomemodelo = new StringFieldVO();
		identificador = new StringFieldVO();
		possuiSla = new StringFieldVO();
		numosrelacionada = new BigDecimalFieldVO();
		codservfluxo = new BigDecimalFieldVO();
		variacaofluxo = new BigDecimalFieldVO();
		descroat = new StringFieldVO();

	}

	/**
	 * Resolves the four homes by JNDI name on each call, then delegates; callers already holding
	 * homes can call the four-argument version directly.
	 */
	@Override
	public void populateLookupFields() throws Exception {
		final UsuarioLocalHome usuarioLH = (UsuarioLocalHome) ServiceLocator.getHome("ejb/UsuarioLocal", UsuarioLocalHome.class);
		final ContatoLocalHome contatoLH = (ContatoLocalHome) ServiceLocator.getHome("ejb/ContatoLocal", ContatoLocalHome.class);
		final ParceiroLocalHome parceiroLH = (ParceiroLocalHome) ServiceLocator.getHome("ejb/ParceiroLocal", ParceiroLocalHome.class);
		final ContratoLocalHome contratoLH = (ContratoLocalHome) ServiceLocator.getHome("ejb/ContratoLocal", ContratoLocalHome.class);
		populateLookupFields(usuarioLH, contatoLH, parceiroLH, contratoLH);
	}

}
