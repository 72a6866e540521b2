/*
 * Validates a service-order header and its items before they are accepted, looking up entity homes
 * through ServiceLocator and reading settings through ParameterAdapter and MGECoreParameter.
 * validarCabecalho runs the checks in a fixed order: overdue debt, partner block, contract, FAP,
 * then sales order. The FAP step may copy its order number into the header, so it must run before
 * the order step, which then checks that number. Failures are exceptions registered through
 * SKError with an error code, while tolerated cases are only posted through ThreadMessage. The
 * class keeps no instance state.
 */
package com.meldaria.model.apps.servico;

import br.com.meldaria.jape.dao.JdbcWrapper;
import br.com.meldaria.jape.sql.NativeSql;
import br.com.meldaria.jape.util.JapeSessionContext;
import br.com.meldaria.modelcore.servicos.exceptions.AppException;
import br.com.meldaria.modelcore.util.EntityFacadeFactory;
import br.com.meldaria.modelcore.util.MGECoreParameter;
import br.com.meldaria.util.troubleshooting.SKError;
import br.com.meldaria.util.troubleshooting.TSLevel;

import com.meldaria.dao.util.ThreadMessage;
import com.meldaria.model.entities.bmp.ContratoLocalHome;
import com.meldaria.model.entities.bmp.FapLocal;
import com.meldaria.model.entities.bmp.FapLocalHome;
import com.meldaria.model.entities.bmp.ItemLocalHome;
import com.meldaria.model.entities.bmp.ParceiroLocalHome;
import com.meldaria.model.entities.bmp.PedidoLocal;
import com.meldaria.model.entities.bmp.PedidoLocalHome;
import com.meldaria.model.entities.pk.ContratoPK;
import com.meldaria.model.entities.pk.FapPK;
import com.meldaria.model.entities.pk.ParceiroPK;
import com.meldaria.model.entities.pk.PedidoPK;
import com.meldaria.model.entities.vo.AnexoVO;
import com.meldaria.model.entities.vo.CabecalhoVO;
import com.meldaria.model.entities.vo.ContratoVO;
import com.meldaria.model.entities.vo.FapVO;
import com.meldaria.model.entities.vo.ItemVO;
import com.meldaria.model.entities.vo.ParceiroVO;
import com.meldaria.model.entities.vo.PedidoVO;
import com.meldaria.model.exceptions.AcessoException;
import com.meldaria.model.exceptions.AtrasoException;
import com.meldaria.model.exceptions.CampoException;
import com.meldaria.model.exceptions.CanceladoException;
import com.meldaria.model.exceptions.FaturadoException;
import com.meldaria.model.exceptions.SemProdutoException;
import com.meldaria.model.exceptions.SemValorProdutoException;
import com.meldaria.model.exceptions.SuspensoException;
import com.meldaria.model.exceptions.TempoExcedidoException;
import com.meldaria.model.util.ParameterAdapter;
import com.meldaria.util.BigDecimalUtil;
import com.meldaria.util.ServiceLocator;
import com.meldaria.util.StringUtils;
import com.meldaria.util.TimeUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.Timestamp;

import javax.ejb.FinderException;

public class ValidacaoBO implements Serializable {

	/**
	 * Values compared with the "validar.atraso" parameter: 0 skips the debt check, 1 turns an
	 * AtrasoException into a message, and 2 (or any other nonzero value) lets it propagate.
	 */
	public static int ATRASO_NAO_VALIDA = 0;
	public static int ATRASO_VALIDA_E_ACEITA = 1;
	public static int ATRASO_VALIDA_E_NAO_ACEITA = 2;

	public void validarAnexo(AnexoVO anexo) throws AcessoException,
			CampoException {
	}

	/**
	 * Passes dispatchMessages as true, so tolerated delays and contract-release notices are posted
	 * as thread messages.
	 */
	public void validarAtraso(CabecalhoVO cabVO) throws Exception {
		this.validarAtraso(cabVO, true);
	}

	/**
	 * Overdue debt is reported by ParceiroLocalHome.validarAtraso throwing AtrasoException; this
	 * method decides whether that exception is raised or reduced to a message.
	 */
	public void validarAtraso(CabecalhoVO cabVO, boolean dispatchMessages) throws Exception {
		// Declared outside the try so the catch block can use it; it stays false when the header
		// has no contract.
		boolean ehContratoPadrao = false;

		// Kept outside the try so the catch can tell mode 1 from mode 2.
		int validaAtraso = 0;
		try {

			validaAtraso = ((BigDecimal) ParameterAdapter.getParameter("validar.atraso")).intValue();

			if (validaAtraso == ATRASO_NAO_VALIDA) {
				return;
			}

			BigDecimal numContrato = cabVO.numcontrato.getData();
			// A null or zero contract number leaves 0, which skips the whole contract block below.
			int intNumContrato = 0;

			if (numContrato != null) {
				intNumContrato = numContrato.intValue();
			}

			if (intNumContrato > 0) {

				int paramContratoPadrao = BigDecimalUtil.getValueOrZero((BigDecimal) ParameterAdapter.getParameter("contrato.padrao")).intValue();
				int codContratoGenericoAtend = BigDecimalUtil.getValueOrZero((BigDecimal) MGECoreParameter.getParameter("serv.os.atendimento.contrato")).intValue();
				// A contract is standard when it equals either the "contrato.padrao" or the
				// "serv.os.atendimento.contrato" parameter. A missing parameter becomes 0 and
				// never matches, because intNumContrato is positive here; e.g. contract 15 with
				// contrato.padrao 15 is standard.
				ehContratoPadrao = ((intNumContrato > 0) && ((intNumContrato == paramContratoPadrao) || (intNumContrato == codContratoGenericoAtend)));

				if (!ehContratoPadrao) {
					ContratoLocalHome contratoLH = (ContratoLocalHome) ServiceLocator.getHome("ejb/ContratoLocal", ContratoLocalHome.class);
					// A non-standard contract with a product released at the current moment
					// returns early, so the partner's debt is never checked.
					if (contratoLH.produtoLiberado(intNumContrato, new Timestamp(System.currentTimeMillis()))) {
						if (dispatchMessages) {
							ThreadMessage.addMessage("Contrato sob liberação.");
						}
						return;
					}
				}
			}
			ParceiroLocalHome parceiroLH = (ParceiroLocalHome) ServiceLocator.getHome("ejb/ParceiroLocal", ParceiroLocalHome.class);
			// Standard contracts pass 0 instead of their number, so they are not checked as a
			// specific contract.
			parceiroLH.validarAtraso(cabVO.codparc.getData().intValue(), ehContratoPadrao ? 0 : intNumContrato);
		} catch (AtrasoException e) {
			// A delay is tolerated in mode 1, or in any mode when the contract is standard. For
			// example, mode 2 with contract 15 equal to contrato.padrao only posts the message.
			// Every other case rethrows.
			if ((validaAtraso == ATRASO_VALIDA_E_ACEITA) || ehContratoPadrao) {
				if (dispatchMessages) {
					ThreadMessage.addMessage(e.getMessage());
				}
			} else {
				throw e;
			}
		}
	}

	/**
	 * Every exception from the steps is rethrown through AppException.throwMe. The first failing
	 * step stops the later ones.
	 */
	public void validarCabecalho(CabecalhoVO cabecalho) throws AppException {

		try {
			validarAtraso(cabecalho);
			verificarBloqueio(cabecalho.codparc.getData(), cabecalho.numcontrato.getData());
			validarContrato(cabecalho.numcontrato.getData(), cabecalho.codparc.getData());
			// Must precede validarPedido because it may fill cabecalho.nunota from the FAP.
			validarFap(cabecalho);
			validarPedido(cabecalho);
		} catch (Exception e) {
			AppException.throwMe(e);
		}
	}

	/**
	 * Checks that a nonzero contract exists and belongs to the partner, unless it is standard. It
	 * must also be active today and have usable products.
	 */
	public void validarContrato(BigDecimal numContrato, BigDecimal codParc) throws Exception {
		if (numContrato == null || numContrato.intValue() == 0) {
			return;
		}

		ContratoLocalHome contratoLH = (ContratoLocalHome) ServiceLocator.getHome("ejb/ContratoLocal", ContratoLocalHome.class);
		ContratoVO contratoVO;
		try {
			contratoVO = (ContratoVO) contratoLH.findByPrimaryKey(ContratoPK.getInstance(numContrato.intValue())).getValueObject();

			int paramContratoPadrao = BigDecimalUtil.getValueOrZero((BigDecimal) ParameterAdapter.getParameter("contrato.padrao")).intValue();
			int codContratoGenericoAtend = BigDecimalUtil.getValueOrZero((BigDecimal) MGECoreParameter.getParameter("serv.os.atendimento.contrato")).intValue();
			int numeroContrato = contratoVO.numcontrato.getData().intValue();

			if ((numeroContrato != paramContratoPadrao) && (numeroContrato != codContratoGenericoAtend)) {
				boolean usarParceiroSecundario = (Boolean) ParameterAdapter.getParameter("os.usa.parceiro.secundario");
				if (contratoVO.codparc.getData().intValue() != codParc.intValue()) {
					// A mismatched main partner is accepted only when "os.usa.parceiro.secundario"
					// is true and the secondary partner matches. For example, main partner 10,
					// secondary 20 and codParc 20 pass only with the parameter on.
					if ((!usarParceiroSecundario) || (contratoVO.codparcsec.getData().intValue() != codParc.intValue())) {
						throw SKError.registry(TSLevel.ERROR, "SVC_E00564", new FinderException("Contrato não existe para este Parceiro."));
					}
				}
			}

			long today = TimeUtils.getToday();
			// Activity is tested against TimeUtils.getToday(), while the product release checks
			// below use the current timestamp.
			if (!contratoLH.contratoAtivo(numContrato.intValue(), new Timestamp(today))) {
				throw SKError.registry(TSLevel.ERROR, "SVC_E00565", new AppException("Contrato inativo."));
			}

		} catch (javax.ejb.FinderException e) {
			throw e;
		}

		// When the contract has active or bonus products, they must carry a value. Otherwise a
		// product released now must exist, or SemProdutoException is raised.
		if (contratoLH.produtoAtivoBonificado(numContrato.intValue())) {
			if (!contratoLH.produtoAtivoBonificadoComValor(numContrato.intValue())) {
				throw SKError.registry(TSLevel.ERROR, "SVC_E00567", new SemValorProdutoException("Contrato " + numContrato.intValue() + " não possui valor para os produtos Ativos ou Bonificados."));
			}
		} else {
			if (!contratoLH.produtoLiberado(numContrato.intValue(), new Timestamp(System.currentTimeMillis()))) {
				throw SKError.registry(TSLevel.ERROR, "SVC_E00566", new SemProdutoException("Contrato " + numContrato.intValue() + " não possui produtos Ativos ou Bonificados."));
			}
		}
	}

	/**
	 * Delegates to ItemLocalHome.validarItem. AppException passes through unchanged; any other
	 * exception is wrapped and registered as SVC_E00568.
	 */
	public void validarItem(ItemVO item) throws AcessoException, CampoException, SuspensoException, CanceladoException, FaturadoException, TempoExcedidoException, AppException {
		Exception msgException = null;

		try {
			ItemLocalHome itemLH = (ItemLocalHome) ServiceLocator.getHome("ejb/ItemLocal", ItemLocalHome.class);
			itemLH.validarItem(item);
			return;
		} catch (AppException e) {
			throw e;
		} catch (Exception e) {
			throw SKError.registry(TSLevel.ERROR, "SVC_E00568", new AppException(e));
		}
	}

	/**
	 * With "mgeos.libera.bloqueio.prazo.os.negociar.avista" on and a contract or session
	 * negotiation number present, the sale type's SUBTIPOVENDA is read. Subtype "1" skips the
	 * partner block check. In every other case, including a missing row, the partner is checked.
	 */
	public void verificarBloqueio(BigDecimal codparc, BigDecimal numcontrato) throws Exception {
		boolean liberaBloqPrazoOSnegAvista = (Boolean) ParameterAdapter.getParameter("mgeos.libera.bloqueio.prazo.os.negociar.avista");
		// The NUMNEGOCIACAO session property is read as a String and converted; when it is absent
		// the number stays null.
		BigDecimal numNegociacao = JapeSessionContext.getProperty("NUMNEGOCIACAO") != null ? BigDecimalUtil.valueOf((String) JapeSessionContext.getProperty("NUMNEGOCIACAO")) : null;

		if (liberaBloqPrazoOSnegAvista && (!BigDecimalUtil.isEmpty(numcontrato) || !BigDecimalUtil.isEmpty(numNegociacao))) {
			JdbcWrapper jdbc = null;
			NativeSql nativeSQL = null;
			ResultSet rs = null;

			try {
				jdbc = EntityFacadeFactory.getDWFFacade().getJdbcWrapper();
				nativeSQL = new NativeSql(jdbc);

				// The contract takes precedence over the negotiation number when both are present.
				if (!BigDecimalUtil.isEmpty(numcontrato)) {
					nativeSQL.addParameter(numcontrato);
					// Picks the sale-type version with the latest DHALTER for the contract's
					// CODTIPVENDA. Contracts whose CODTIPVENDA is not positive return no row.
					rs = nativeSQL.executeQuery(
							"SELECT TPV.SUBTIPOVENDA FROM TGFTPV TPV, TCSCON CON WHERE TPV.CODTIPVENDA =CON.CODTIPVENDA AND CON.NUMCONTRATO = ? AND CON.CODTIPVENDA > 0 AND TPV.DHALTER = (SELECT MAX(DHALTER) FROM TGFTPV TPV2 WHERE TPV2.CODTIPVENDA = TPV.CODTIPVENDA)");
				} else {
					nativeSQL.addParameter(numNegociacao);
					// For a negotiation, the sale-type version is the one stamped on the note
					// header through DHTIPVENDA.
					rs = nativeSQL.executeQuery(
							"SELECT TPV.SUBTIPOVENDA FROM TGFCAB CAB INNER JOIN TGFTPV TPV ON(TPV.CODTIPVENDA = CAB.CODTIPVENDA AND TPV.DHALTER = CAB.DHTIPVENDA) WHERE CAB.NUNOTA = ?");
				}

				if (rs.next()) {
					if (!"1".equals(rs.getString("SUBTIPOVENDA"))) {
						verificarBloqueio(codparc);
					}
				} else {
					verificarBloqueio(codparc);
				}
			} catch (Exception e) {
				// This also rethrows a block error coming from the private overload.
				AppException.throwMe(e);
			} finally {
				// The result set, the NativeSql and the JDBC session are released on both success
				// and failure.
				if (rs != null) {
					rs.close();
				}
				NativeSql.releaseResources(nativeSQL);
				JdbcWrapper.closeSession(jdbc);
			}
		} else {
			verificarBloqueio(codparc);
		}
	}

	/**
	 * Loads the partner by code and rejects it when bloquear is "S". The message includes the
	 * block reason.
	 */
	private void verificarBloqueio(BigDecimal codparc) throws AppException {
		ParceiroVO parcVO;
		try {
			ParceiroLocalHome parceiroLH = (ParceiroLocalHome) ServiceLocator.getHome("ejb/ParceiroLocal", ParceiroLocalHome.class);
			parcVO = (ParceiroVO) parceiroLH.findByPrimaryKey(ParceiroPK.getInstance(codparc.intValue())).getValueObject();

			if ("S".equals(parcVO.bloquear.getData())) {
				String motivo = StringUtils.getEmptyAsNull(parcVO.motBloq.getData());
				// A missing reason gets a default text, so the message never ends with an empty
				// reason.
				if (motivo == null) {
					motivo = "Nenhum motivo foi definido.";
				}
				throw SKError.registry(TSLevel.ERROR, "SVC_E00569", new AppException("Parceiro bloqueado.\nMotivo: " + motivo));
			}
		} catch (Exception e) {
			AppException.throwMe(e);
		}
	}

	/**
	 * Skips headers without a FAP. When a FAP is set, a stage is required and the FAP must exist
	 * and share the header's partner.
	 */
	private void validarFap(CabecalhoVO cabecalho) throws Exception {
		BigDecimal nuFap = cabecalho.nuFap.getData();

		if ((nuFap == null) || (nuFap.intValue() == 0)) {
			return;
		}

		BigDecimal numEtapa = cabecalho.numEtapa.getData();

		if ((numEtapa == null) || (numEtapa.intValue() == 0)) {
			throw SKError.registry(TSLevel.ERROR, "SVC_E00570", new AppException("Ordem de Serviço deve ser ligada com uma etapa da FAP"));
		}

		FapLocalHome fapLH = (FapLocalHome) ServiceLocator.getHome("ejb/FapLocal", FapLocalHome.class);
		FapLocal fap = null;

		try {
			fap = fapLH.findByPrimaryKey(FapPK.getInstance(nuFap.intValue()));
			FapVO fapVO = (FapVO) fap.getValueObject();

			if (fapVO.codparc.getData().intValue() != cabecalho.codparc.getData().intValue()) {
				throw SKError.registry(TSLevel.ERROR, "SVC_E00572", new javax.ejb.FinderException("Parceiro da FAP (" + fapVO.codparc.getData() + ") diferente do Parceiro da Ordem de Serviço (" + cabecalho.codparc.getData() + ")."));
			}

			// Copies the FAP's order number only when the header has none, so an explicit order
			// number is kept. validarPedido then checks whichever number ends up here.
			if (cabecalho.nunota.getData() == null) {
				cabecalho.nunota.setData(fapVO.nunota.getData());
			}
		} catch (javax.ejb.FinderException e) {
			// A FinderException from the lookup is replaced by a new one registered as SVC_E00571,
			// with the original message prefixed.
			throw SKError.registry(TSLevel.ERROR, "SVC_E00571", new javax.ejb.FinderException("Erro ao validar FAP: " + e.getMessage()));
		}
	}

	/**
	 * Runs only for a nonzero order number. The order must exist and belong to the header's
	 * partner.
	 */
	private void validarPedido(CabecalhoVO cabecalho) throws Exception {
		BigDecimal nuNota = cabecalho.nunota.getData();

		if ((nuNota != null) && (nuNota.intValue() != 0)) {
			PedidoLocalHome pedidoLH = (PedidoLocalHome) ServiceLocator.getHome("ejb/PedidoLocal", PedidoLocalHome.class);
			PedidoLocal pedido = null;

			try {
				pedido = pedidoLH.findByPrimaryKey(PedidoPK.getInstance(nuNota.intValue()));
				PedidoVO pedidoVO = (PedidoVO) pedido.getValueObject();

				if (pedidoVO.codparc.getData().intValue() != cabecalho.codparc.getData().intValue()) {
					throw SKError.registry(TSLevel.ERROR, "SVC_E00574", new javax.ejb.FinderException("Parceiro do Pedido (" + pedidoVO.codparc.getData() + ") diferente do Parceiro da Ordem de Serviço (" + cabecalho.codparc.getData() + ")."));
				}
			} catch (javax.ejb.FinderException e) {
				// A FinderException from the lookup is replaced by a new one registered as
				// SVC_E00573, with the original message prefixed.
				throw SKError.registry(TSLevel.ERROR, "SVC_E00573", new javax.ejb.FinderException("Erro ao validar pedido: " + e.getMessage()));
			}
		}
	}
}
