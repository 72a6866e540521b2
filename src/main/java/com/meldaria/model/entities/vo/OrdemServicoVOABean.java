/*
 * Builds read-only views of service orders and of the three kinds of negotiation behind them:
 * contracts, FAPs and orders (pedidos). Each public method opens a JapeSession, fetches entity
 * local homes through ServiceLocator, turns the entities into value objects, and closes the
 * session in finally. getNegociacoes gathers a partner's negotiations, and getOrdemServico loads
 * one order's header, items and linked negotiation and checks that the partners match. getProdutos
 * and both getServicosPrevistos overloads build product lists that have no repeated product code.
 * Most failures are wrapped in an AppException or OSException and registered through SKError with
 * a code for each method.
 */
package com.meldaria.model.entities.vo;

import br.com.meldaria.jape.core.JapeSession;
import br.com.meldaria.jape.dao.JdbcWrapper;
import br.com.meldaria.jape.sql.NativeSql;
import br.com.meldaria.jape.util.FinderWrapper;
import br.com.meldaria.jape.vo.DynamicVO;
import br.com.meldaria.modelcore.MGEModelException;
import br.com.meldaria.modelcore.servicos.exceptions.AppException;
import br.com.meldaria.modelcore.util.EntityFacadeFactory;
import br.com.meldaria.util.troubleshooting.SKError;
import br.com.meldaria.util.troubleshooting.TSLevel;

import com.meldaria.dao.client.vo.FieldVO;
import com.meldaria.dao.client.vo.GenericVO;
import com.meldaria.model.entities.bmp.CabecalhoLocal;
import com.meldaria.model.entities.bmp.CabecalhoLocalHome;
import com.meldaria.model.entities.bmp.ContatoLocalHome;
import com.meldaria.model.entities.bmp.ContratoLocal;
import com.meldaria.model.entities.bmp.ContratoLocalHome;
import com.meldaria.model.entities.bmp.EtapaFapLocal;
import com.meldaria.model.entities.bmp.EtapaFapLocalHome;
import com.meldaria.model.entities.bmp.FapLocal;
import com.meldaria.model.entities.bmp.FapLocalHome;
import com.meldaria.model.entities.bmp.GrupoUsuarioLocalHome;
import com.meldaria.model.entities.bmp.ItemLocal;
import com.meldaria.model.entities.bmp.ItemLocalHome;
import com.meldaria.model.entities.bmp.OcorrenciaOSLocalHome;
import com.meldaria.model.entities.bmp.ParceiroLocal;
import com.meldaria.model.entities.bmp.ParceiroLocalHome;
import com.meldaria.model.entities.bmp.PedidoLocal;
import com.meldaria.model.entities.bmp.PedidoLocalHome;
import com.meldaria.model.entities.bmp.ProdutoLocal;
import com.meldaria.model.entities.bmp.ProdutoLocalHome;
import com.meldaria.model.entities.bmp.ProjetoLocalHome;
import com.meldaria.model.entities.bmp.UsuarioLocalHome;
import com.meldaria.model.entities.pk.CabecalhoPK;
import com.meldaria.model.entities.pk.ContratoPK;
import com.meldaria.model.entities.pk.EtapaFapPK;
import com.meldaria.model.entities.pk.FapPK;
import com.meldaria.model.entities.pk.ParceiroPK;
import com.meldaria.model.entities.pk.PedidoPK;
import com.meldaria.model.entities.pk.ProdutoPK;
import com.meldaria.model.exceptions.AtrasoException;
import com.meldaria.model.exceptions.OSException;
import com.meldaria.model.util.ParameterAdapter;
import com.meldaria.util.BigDecimalUtil;
import com.meldaria.util.Finder;
import com.meldaria.util.ReflectUtils;
import com.meldaria.util.ServiceLocator;
import com.meldaria.util.TimeUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.rmi.RemoteException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Declares no fields, so every call stands alone and state is passed only through parameters and
 * the value objects that are returned.
 */
public class OrdemServicoVOABean implements SessionBean {
	public void ejbActivate() throws EJBException, RemoteException {
	}

	public void ejbCreate() {
	}

	public void ejbPassivate() throws EJBException, RemoteException {
	}

	public void ejbRemove() throws EJBException, RemoteException {
	}

	/**
	 * Returns the partner's negotiations for one cost center in a fixed order: active contracts,
	 * then FAPs, then orders, and last the default contract when one applies. Contract and FAP
	 * entries come from the getNegociacaoVOPor* mappers. Order entries also carry a negotiated
	 * service total from filtraPedidos.
	 */
	public Collection getNegociacoes(int codParceiro, BigDecimal codCenCus) throws AppException {
		JapeSession.SessionHandle hnd = null;
		Collection negociacoes = new ArrayList();
		try
		{
			hnd = JapeSession.open();
			hnd.setFindersMaxRows(-1);
			// The parameter is cast to Boolean and unboxed at once, so a missing value throws here
			// and the catch below wraps it.
			boolean usarParceiroSecundario = ((Boolean) ParameterAdapter.getParameter("os.usa.parceiro.secundario"))
					.booleanValue();
			// Today's date, used as the reference date when asking whether each contract is
			// active.
			Timestamp hoje = new Timestamp(TimeUtils.getToday());

			FapLocalHome fapLH = (FapLocalHome) ServiceLocator.getHome("ejb/FapLocal", FapLocalHome.class);
			Collection faps = fapLH.findByParceiro(codParceiro, codCenCus);

			ContratoLocalHome contratoLH = (ContratoLocalHome) ServiceLocator.getHome("ejb/ContratoLocal", ContratoLocalHome.class);
			Collection contratos = null;

			PedidoLocalHome pedidoLH = (PedidoLocalHome) ServiceLocator.getHome("ejb/PedidoLocal", PedidoLocalHome.class);
			Collection pedidos = pedidoLH.findByParceiro(codParceiro, codCenCus);
			CabecalhoVO cabVo = new CabecalhoVO();
			ParceiroLocalHome parceiroLH = (ParceiroLocalHome) ServiceLocator.getHome("ejb/ParceiroLocal", ParceiroLocalHome.class);

			boolean parceiroEmAtraso = false;
			cabVo.codparc.setData(BigDecimalUtil.valueOf(codParceiro));

			// The parameter only changes the flag passed to findByParceiro; the two calls are
			// otherwise identical.
			if (usarParceiroSecundario){
				contratos = contratoLH.findByParceiro(codParceiro, true, codCenCus);
			} else {
				contratos = contratoLH.findByParceiro(codParceiro, false, codCenCus);
			}

			for (Iterator ite = contratos.iterator(); ite.hasNext();) {
				ContratoLocal con = ((ContratoLocal) ite.next());

				ContratoVOBasico conVO = (ContratoVOBasico) con.getValueObjectByType(ContratoVOBasico.class);

				// Only active contracts become negotiations, and only they are checked for overdue
				// payments.
				if (contratoLH.contratoAtivo(conVO.numcontrato.getData().intValue(), hoje)) {
					negociacoes.add(getNegociacaoVOPorContrato(conVO));
					try {
						// Once one contract reports the partner as overdue, the check is skipped
						// for the rest. The AtrasoException only sets the flag, so the overdue
						// contract itself stays in the list.
						if (!parceiroEmAtraso){
							parceiroLH.validarAtraso(codParceiro, conVO.numcontrato.getData().intValue());
						}
					} catch (AtrasoException e) {
						parceiroEmAtraso = true;
					}
				} else {
					// Dropping inactive contracts from the collection lets the size test below
					// count only active ones. For example, two contracts with one expired leave a
					// size of 1, so the default contract is added only if the partner is a
					// prospect or overdue.
					ite.remove();
				}
			}

			// FAPs are added without any date or activity check.
			for (Iterator ite1 = faps.iterator(); ite1.hasNext();) {
				FapVO fapVO = (FapVO) ((FapLocal) ite1.next()).getValueObject();

				negociacoes.add(getNegociacaoVOPorFap(fapVO));
			}

			// Appends the orders after contracts and FAPs, which fixes where they appear in the
			// returned list.
			filtraPedidos(pedidos, negociacoes, pedidoLH);

			// The prospect lookup runs only when at least one active contract remains, because the
			// size test short-circuits it.
			if ((contratos.size() == 0) || (ehProspect(codParceiro)) || (parceiroEmAtraso)) {
				NegociacaoVO negociacaoPadrao = getNegociacaoPadrao(contratoLH);
				// getNegociacaoPadrao yields null when the default contract does not exist, and
				// then nothing is added.
				if (negociacaoPadrao != null)
					negociacoes.add(negociacaoPadrao);
			}
		} catch (Exception e) {
			// Every failure, including AppExceptions raised by helpers, is re-wrapped under this
			// method's code.
			throw SKError.registry(TSLevel.ERROR, "SVC_E00440", new AppException(e));
		} finally {
			JapeSession.close(hnd);
		}

		return negociacoes;
	}

	/**
	 * Lists the items executed by one executor between two dates. Each item becomes a flat
	 * OSExecutadaVO with the product description, service description and partner name resolved by
	 * separate primary-key lookups.
	 */
	public Collection getOSExecutadas(int codExecutante, Date datInicio, Date datFim) throws AppException {
		JapeSession.SessionHandle hnd = null;
		Collection executadas = new ArrayList();
		try
		{
			hnd = JapeSession.open();

			ItemLocalHome itemLH = (ItemLocalHome) ServiceLocator.getHome("ejb/ItemLocal", ItemLocalHome.class);
			ProdutoLocalHome produtoLH = (ProdutoLocalHome) ServiceLocator.getHome("ejb/ProdutoLocal", ProdutoLocalHome.class);
			ParceiroLocalHome parceiroLH = (ParceiroLocalHome) ServiceLocator.getHome("ejb/ParceiroLocal", ParceiroLocalHome.class);

			Collection itens = itemLH.findExecutadas(datInicio, datFim, codExecutante);
			for (Iterator ite = itens.iterator(); ite.hasNext();) {
				ItemLocal item = (ItemLocal) ite.next();
				ItemVOBasico itemVO = (ItemVOBasico) item.getValueObjectByType(ItemVOBasico.class);

				String descProd = null;
				BigDecimal codProd = itemVO.codprod.getData();
				String descServ = null;
				BigDecimal codServ = itemVO.codserv.getData();
				BigDecimal codParc = itemVO.codparc.getData();
				String nomeParc = null;

				ProdutoLocal produto;
				// Each lookup is optional. A null code or a FinderException leaves that
				// description null instead of failing the whole list.
				if (codProd != null)
				{
					try {
						produto = produtoLH.findByPrimaryKey(ProdutoPK.getInstance(codProd.intValue()));
						ProdutoVO produtoVO = (ProdutoVO) produto.getValueObject();
						descProd = produtoVO.descrprod.getData();
					} catch (FinderException ignored) {
					}
				}

				if (codServ != null)
				{
					try {
						// Service codes are resolved through the product home, so a service is
						// read as a product record.
						produto = produtoLH.findByPrimaryKey(ProdutoPK.getInstance(codServ.intValue()));
						ProdutoVO produtoVO = (ProdutoVO) produto.getValueObject();
						descServ = produtoVO.descrprod.getData();
					} catch (FinderException ignored) {
					}
				}

				if (codParc != null)
				{
					try {
						ParceiroLocal parceiro = parceiroLH.findByPrimaryKey(ParceiroPK.getInstance(codParc.intValue()));
						ParceiroVOBasico parceiroVO = (ParceiroVOBasico) parceiro.getValueObjectByType(ParceiroVOBasico.class);
						nomeParc = parceiroVO.nomeparc.getData();
					} catch (FinderException ignored) {
					}
				}

				OSExecutadaVO executadasVO = new OSExecutadaVO();
				executadasVO.numOS = itemVO.numos.getData();
				executadasVO.numItem = itemVO.numitem.getData();
				executadasVO.inicExec = itemVO.inicexec.getData();
				executadasVO.hrInicial = itemVO.hrinicial.getData();
				executadasVO.hrFinal = itemVO.hrfinal.getData();
				executadasVO.situacao = itemVO.situacao.getData();
				executadasVO.tempgasto = itemVO.tempgasto.getData();
				executadasVO.intervalo = itemVO.intervalo.getData();
				// Only the product description is copied. The service and the partner are copied
				// with both their code and their name.
				executadasVO.descrProd = descProd;
				executadasVO.codServico = codServ;
				executadasVO.descServico = descServ;
				executadasVO.nomeParc = nomeParc;
				executadasVO.codParc = codParc;

				executadas.add(executadasVO);
			}
		} catch (Exception e) {
			throw SKError.registry(TSLevel.ERROR, "SVC_E00441", new AppException(e));
		} finally {
			JapeSession.close(hnd);
		}

		return executadas;
	}

	/**
	 * Loads one service order. The steps are: header and items, a check on the header type, choice
	 * of the linked negotiation, a partner-consistency check for that negotiation, and finally an
	 * item query whose empty result is reported as lack of authorization.
	 */
	public OrdemServicoCVO getOrdemServico(int numOrdemServico) throws OSException {
		JapeSession.SessionHandle hnd = null;

		OrdemServicoCVO cvo = null;
		JdbcWrapper jdbc = null;
		try
		{
			hnd = JapeSession.open();
			CabecalhoPK pk = CabecalhoPK.getInstance(numOrdemServico);

			ItemLocalHome itemLH = (ItemLocalHome) ServiceLocator.getHome("ejb/ItemLocal", ItemLocalHome.class);

			cvo = new OrdemServicoCVO();
			// A JDBC session is opened next to the Jape session and passed to the header and item
			// loaders. The finally block closes both.
			jdbc = EntityFacadeFactory.getDWFFacade().getJdbcWrapper();
			jdbc.openSession();

			cvo.setCabecalho(getCabecalho(pk, jdbc));
			cvo.setItem(getItens(numOrdemServico, jdbc));

			CabecalhoVO cabVO = cvo.getCabecalho();

			// Defaults to false when the property is absent. When true, it relaxes both the type
			// check and the zero-negotiation check below.
			boolean substExecutante = JapeSession.getPropertyAsBoolean("mgeos.inativar.usuario.substituir.executante", false);

			// Headers of type "P" are refused unless the executor-substitution property is on.
			if ((cabVO != null) && ("P".equals(cabVO.tipo.getData())) && (!substExecutante)) {
				throw SKError.registry(TSLevel.ERROR, "SVC_E00443", new IllegalArgumentException("Não é possível carregar Ordem de Serviço do tipo Pré-Venda."));
			}
			// The negotiation is chosen in the order contract, FAP, order, with null or zero
			// meaning absent. For example, numcontrato 0 and nuFap 15 give FAP 15. If all three
			// are empty, the type stays PEDIDO with the nunota value.
			BigDecimal numNegociacao = cabVO.numcontrato.getData();
			int tipoNegociacao = NegociacaoVO.CONTRATO;

			if ((numNegociacao == null) || (numNegociacao.intValue() == 0)) {
				numNegociacao = cabVO.nuFap.getData();
				tipoNegociacao = NegociacaoVO.FAP;
				if ((numNegociacao == null) || (numNegociacao.intValue() == 0)) {
					numNegociacao = cabVO.nunota.getData();
					tipoNegociacao = NegociacaoVO.PEDIDO;
				}
			}

			// A null number is always rejected. A zero number is rejected only when substitution
			// is off.
			if ((numNegociacao == null) || ((numNegociacao.intValue() == 0) && (!substExecutante))) {
				throw SKError.registry(TSLevel.ERROR, "SVC_E00444", new AppException("Negociação não encontrada para Ordem de Serviço # " + numOrdemServico));
			}

			if (tipoNegociacao == NegociacaoVO.CONTRATO) {
				ContratoLocalHome contratoLH = (ContratoLocalHome) ServiceLocator.getHome("ejb/ContratoLocal", ContratoLocalHome.class);
				ContratoLocal contrato = contratoLH.findByPrimaryKey(ContratoPK.getInstance(numNegociacao.intValue()));
				ContratoVOBasico contratoVO = (ContratoVOBasico) contrato.getValueObjectByType(ContratoVOBasico.class);

				boolean usaParceiroSecundario = ((Boolean) ParameterAdapter.getParameter("os.usa.parceiro.secundario")).booleanValue();

				// The OS partner must match the contract's main partner, or its secondary partner
				// when that parameter is on. For example, OS partner 10, contract partner 20,
				// secondary partner 10 and the parameter on passes.
				if ((!cabVO.codparc.getData().equals(contratoVO.codparc.getData())) && (
						(!usaParceiroSecundario) || (!cabVO.codparc.getData().equals(contratoVO.codparcsec.getData()))))
				{
					BigDecimal paramContratoPadrao = (BigDecimal) ParameterAdapter.getParameter("contrato.padrao");
					BigDecimal paramContratoGenerico = (BigDecimal) ParameterAdapter.getParameter("serv.os.atendimento.contrato");

					// A partner mismatch is still allowed when the contract is the configured
					// default contract or, if it is set, the generic attendance contract.
					if ((!contratoVO.numcontrato.getData().equals(paramContratoPadrao)) && (
							(paramContratoGenerico == null) || (!contratoVO.numcontrato.getData().equals(paramContratoGenerico))))
					{
						throw SKError.registry(TSLevel.ERROR, "SVC_E00447", new AppException("Parceiro da OS (" + cabVO.codparc.getData() + ") diferente do parceiro do Contrato."));
					}
				}

				cvo.setNegociacao(getNegociacaoVOPorContrato(contratoVO));
			} else if (tipoNegociacao == NegociacaoVO.PEDIDO) {
				PedidoLocalHome pedidoLH = (PedidoLocalHome) ServiceLocator.getHome("ejb/PedidoLocal", PedidoLocalHome.class);
				PedidoLocal pedido = pedidoLH.findByPrimaryKey(PedidoPK.getInstance(numNegociacao.intValue()));
				PedidoVO pedidoVO = (PedidoVO) pedido.getValueObject();
				// Compares the two partner fields directly. Any nonzero result rejects the order
				// negotiation.
				if (cabVO.codparc.compareTo(pedidoVO.codparc) != 0) {
					throw SKError.registry(TSLevel.ERROR, "SVC_E00446", new AppException("Parceiro do pedido (" + pedidoVO.codparc.getData() + ") diferente do parceiro da OS (" + cabVO.codparc.getData() + ")."));
				}

				cvo.setNegociacao(getNegociacaoVOPorPedido(pedidoVO));
			} else if (tipoNegociacao == NegociacaoVO.FAP) {
				FapLocalHome fapLH = (FapLocalHome) ServiceLocator.getHome("ejb/FapLocal", FapLocalHome.class);
				FapLocal fap = fapLH.findByPrimaryKey(FapPK.getInstance(numNegociacao.intValue()));
				FapVO fapVO = (FapVO) fap.getValueObject();
				if (cabVO.codparc.compareTo(fapVO.codparc) != 0) {
					throw SKError.registry(TSLevel.ERROR, "SVC_E00445", new AppException("Parceiro do FAP (" + fapVO.codparc.getData() + ") diferente do parceiro da OS (" + cabVO.codparc.getData() + ")."));
				}

				cvo.setNegociacao(getNegociacaoVOPorFap(fapVO));
			}

			// Runs after the negotiation is resolved, so partner mismatches are reported before
			// the authorization message.
			Collection result = EntityFacadeFactory.getDWFFacade().findByDynamicFinderAsVO(new FinderWrapper("ItemOrdemServico", "this.NUMOS = ?", new Object[] { cabVO.numos.getData() }));
			if (result.isEmpty()) {
				StringBuilder mensagem = new StringBuilder("<br/>Você não tem autorização para visualizar esta Ordem de Serviço.</br>");
				mensagem.append("Você pode visualizar: <br/>");
				mensagem.append("- Ordens de Serviço para seu executante. <br/>");
				mensagem.append("- Ordens de Serviço para seus subordinados.<br/>");
				mensagem.append("- Ordens de Serviço para filas das quais seu executante participa.<br>");
				mensagem.append("- Ordens de Serviço do CR ( Centro de Resultados) de seu executante ou de CRs liberados na Central de Certificação.<br/>");
				throw SKError.registry(TSLevel.ERROR, "SVC_E00448", new AppException(mensagem.toString()));
			}
		}
		catch (Exception e) {
			// AppExceptions thrown above are also caught here, so every failure reaches the caller
			// as an OSException under this code.
			throw SKError.registry(TSLevel.ERROR, "SVC_E00442", new OSException(e));
		} finally {
			JapeSession.close(hnd);
			JdbcWrapper.closeSession(jdbc);
		}

		return cvo;
	}

	/**
	 * Opens a session and delegates to buildResultObject in wrapped mode. There is no catch here
	 * because buildResultObject registers its own error.
	 */
	public PesquisaVO getPesquisa(Finder finder, String[] params) throws AppException {
		JapeSession.SessionHandle hnd = null;

		try {
			hnd = JapeSession.open();
			return (PesquisaVO) buildResultObject(finder, params, true);
		}
		finally {
			JapeSession.close(hnd);
		}
	}

	/**
	 * Same as the two-argument form with useDynamicVO false, so the result holds ProdutoVO
	 * objects.
	 */
	public Collection getProdutos(NegociacaoVO negociacao) throws AppException {
		return getProdutos(negociacao, false);
	}

	/**
	 * Picks the product source by negotiation type. The list is then reduced to one entry per
	 * product code, either as DynamicVO or as ProdutoVO.
	 */
	public Collection getProdutos(NegociacaoVO negociacao, boolean useDynamicVO) throws AppException {
		JapeSession.SessionHandle hnd = null;

		try {
			hnd = JapeSession.open();
			Collection produtos = null;
			ProdutoLocal produto = null;
			ProdutoLocalHome produtoLH = (ProdutoLocalHome) ServiceLocator.getHome("ejb/ProdutoLocal", ProdutoLocalHome.class);

			if (negociacao.tipo == NegociacaoVO.CONTRATO) {
				produtos = produtoLH.findByContrato(negociacao.numNegociacao.intValue());

				BigDecimal produtoPadrao = (BigDecimal) ParameterAdapter.getParameter("produto.padrao.negociacao.contrato");

				// The configured default product is added to the contract's products. If it does
				// not exist, a registered AppException is thrown, and the outer catch wraps that
				// again.
				if (!BigDecimalUtil.isEmpty(produtoPadrao))
					try {
						// Adds to the collection returned by the finder, so that collection must
						// accept additions.
						produtos.add(produtoLH.findByPrimaryKey(ProdutoPK.getInstance(produtoPadrao.intValue())));
					} catch (FinderException e) {
						throw SKError.registry(TSLevel.ERROR, "SVC_E00452", new AppException("Produto do parâmetro 'SERVPRODCON' não existe: " + produtoPadrao));
					}
			}
			else if (negociacao.tipo == NegociacaoVO.PEDIDO) {
				BigDecimal produtoPadrao = (BigDecimal) ParameterAdapter.getParameter("produto.padrao.negociacao.pedido");

				// For orders, a configured default product replaces the lookup completely. Without
				// one, the order's products are limited to the software services group.
				if (BigDecimalUtil.isEmpty(produtoPadrao)) {
					BigDecimal grupoServicos = (BigDecimal) ParameterAdapter.getParameter("grupo.servicos.software");
					produtos = produtoLH.findByPedidoGrupoProdutos(negociacao.numNegociacao.intValue(), grupoServicos.intValue());
				} else {
					produtos = new ArrayList();
					try {
						produtos.add(produtoLH.findByPrimaryKey(ProdutoPK.getInstance(produtoPadrao.intValue())));
					} catch (FinderException e) {
						throw SKError.registry(TSLevel.ERROR, "SVC_E00451", new AppException("Produto do parâmetro 'SERVPRODPADRAO' não existe: " + produtoPadrao));
					}
				}
			}
			else if (negociacao.tipo == NegociacaoVO.FAP) {
				produtos = produtoLH.findByFap(negociacao.numNegociacao.intValue());
			} else {
				// Unknown types throw here, but the catch below wraps this AppException again
				// under this method's code.
				throw SKError.registry(TSLevel.ERROR, "SVC_E00450", new AppException("Tipo de negociação desconhecido: " + negociacao.tipo));
			}

			// Keyed by product code, so a product found twice keeps one entry, the last one put.
			// For example, contract product 7 plus default product 7 gives one element. HashMap
			// iteration means the result order is not defined.
			Map uniqueProdutos = new HashMap();
			ProdutoVO prodVO;
			for (Iterator ite = produtos.iterator(); ite.hasNext();) {
				produto = (ProdutoLocal) ite.next();
				if (useDynamicVO) {
					DynamicVO prodDynaVO = produto.getDynamicVO();
					// Dynamic value objects are keyed by the CODPROD property, which is the same
					// product code the plain branch uses.
					uniqueProdutos.put(prodDynaVO.getProperty("CODPROD"), prodDynaVO);
				} else {
					prodVO = (ProdutoVO) produto.getValueObject();
					uniqueProdutos.put(prodVO.codprod.getData(), prodVO);
				}
			}

			return new ArrayList(uniqueProdutos.values());
		} catch (Exception e) {
			throw SKError.registry(TSLevel.ERROR, "SVC_E00449", new AppException(e));
		} finally {
			JapeSession.close(hnd);
		}
	}

	/**
	 * Returns the products of the configured nature only for partners that do not require an
	 * order. A null or "N" exigepedido (any case) qualifies. Any other value returns an empty
	 * list.
	 */
	public Collection getServicosNaoPrevistos(int codParceiro) throws AppException {
		JapeSession.SessionHandle hnd = null;
		Collection result = new ArrayList();
		try {
			hnd = JapeSession.open();
			BigDecimal codNatureza = (BigDecimal) ParameterAdapter.getParameter("natureza.servicos.nao.previstos");

			ParceiroLocalHome parceiroLH = (ParceiroLocalHome) ServiceLocator.getHome("ejb/ParceiroLocal", ParceiroLocalHome.class);
			ParceiroLocal parceiro = parceiroLH.findByPrimaryKey(ParceiroPK.getInstance(codParceiro));
			ParceiroVOBasico parceiroVO = (ParceiroVOBasico) parceiro.getValueObjectByType(ParceiroVOBasico.class);
			String exigePedido = parceiroVO.exigepedido.getData();

			 if ((exigePedido == null) || (exigePedido.equalsIgnoreCase("N"))) {
				ProdutoLocalHome produtoLH = (ProdutoLocalHome) ServiceLocator.getHome("ejb/ProdutoLocal", ProdutoLocalHome.class);
				Collection produtos = produtoLH.findByCodNat(codNatureza.intValue());
				for (Iterator ite = produtos.iterator(); ite.hasNext(); ) {
					result.add(((ProdutoLocal) ite.next()).getValueObject());
				}
			}
		} catch (Exception e) {
			throw SKError.registry(TSLevel.ERROR, "SVC_E00453", new AppException(e));
		} finally {
			JapeSession.close(hnd);
		}
		return result;
	}

	/**
	 * Rebuilds a NegociacaoVO from the entity for the given type and number. It closes its own
	 * session before delegating to the NegociacaoVO overload, which opens a new one.
	 */
	public Collection getServicosPrevistos(int numeroNegociacao, int tipoNegociacao, int numeroEtapa) throws AppException {
		JapeSession.SessionHandle hnd = null;
		NegociacaoVO negVO = null;

		try {
			hnd = JapeSession.open();
			if (tipoNegociacao == NegociacaoVO.CONTRATO) {
				ContratoLocalHome contratoLH = (ContratoLocalHome) ServiceLocator.getHome("ejb/ContratoLocal", ContratoLocalHome.class);
				ContratoLocal contrato = contratoLH.findByPrimaryKey(ContratoPK.getInstance(numeroNegociacao));
				negVO = getNegociacaoVOPorContrato((ContratoVOBasico) contrato.getValueObjectByType(ContratoVOBasico.class));
			} else if (tipoNegociacao == NegociacaoVO.PEDIDO) {
				PedidoLocalHome pedidoLH = (PedidoLocalHome) ServiceLocator.getHome("ejb/PedidoLocal", PedidoLocalHome.class);
				PedidoLocal pedido = pedidoLH.findByPrimaryKey(PedidoPK.getInstance(numeroNegociacao));
				negVO = getNegociacaoVOPorPedido((PedidoVO) pedido.getValueObject());
			}
			else
				if (tipoNegociacao == NegociacaoVO.FAP) {
					FapLocalHome fapLH = (FapLocalHome) ServiceLocator.getHome("ejb/FapLocal", FapLocalHome.class);
					FapLocal fap = fapLH.findByPrimaryKey(FapPK.getInstance(numeroNegociacao));
					negVO = getNegociacaoVOPorFap((FapVO) fap.getValueObject());
				}
		}
		catch (Exception e)
		{
			// AppExceptions keep their own registered code. Only other exceptions are wrapped
			// under this method's code.
			if ((e instanceof AppException)) {
				throw ((AppException) e);
			}
			throw SKError.registry(TSLevel.ERROR, "SVC_E00454", new AppException(e));
		} finally {
			JapeSession.close(hnd);
		}

		return getServicosPrevistos(negVO, numeroEtapa);
	}

	/**
	 * Gathers the services planned for a negotiation by type and removes repeated product codes.
	 */
	public Collection getServicosPrevistos(NegociacaoVO negociacao, int numeroEtapa) throws AppException {
		JapeSession.SessionHandle hnd = null;
		try {
			hnd = JapeSession.open();

			ProdutoLocalHome produtoLH = (ProdutoLocalHome) ServiceLocator.getHome("ejb/ProdutoLocal", ProdutoLocalHome.class);
			// This immutable empty list survives only when no branch replaces it. Every add or
			// addAll below runs on a collection that a finder returned.
			Collection produtos = Collections.emptyList();

			if (negociacao.tipo == NegociacaoVO.CONTRATO) {
				// For contracts, services come from the contract's nature. With no nature the
				// result is empty.
				if (!BigDecimalUtil.isEmpty(negociacao.codNatureza)) {
					produtos = produtoLH.findByCodNat(negociacao.codNatureza.intValue(), false);
				}
			} else
				if (negociacao.tipo == NegociacaoVO.PEDIDO) {
					BigDecimal grupoServicos = (BigDecimal) ParameterAdapter.getParameter("grupo.servicos.software");

					produtos = produtoLH.findByPedidoGrupoServicos(negociacao.numNegociacao.intValue(), grupoServicos.intValue());

					// An order linked to a contract can also import that contract's nature
					// products, if the import parameter is on.
					if (!BigDecimalUtil.isEmpty(negociacao.numContrato)) {
						Boolean importaServicosContrato = (Boolean) ParameterAdapter.getParameter("os.pedido.importa.servicos.contrato");
						if (importaServicosContrato.booleanValue()) {
							ContratoLocalHome contratoLH = (ContratoLocalHome) ServiceLocator.getHome("ejb/ContratoLocal", ContratoLocalHome.class);
							ContratoLocal contrato = contratoLH.findByPrimaryKey(ContratoPK.getInstance(negociacao.numContrato.intValue()));
							ContratoVOBasico contratoVO = (ContratoVOBasico) contrato.getValueObjectByType(ContratoVOBasico.class);

							if (!BigDecimalUtil.isEmpty(contratoVO.codnat.getData())) {
								produtos.addAll(produtoLH.findByCodNat(contratoVO.codnat.getData().intValue()));
							}
						}
					}
				} else
				if (negociacao.tipo == NegociacaoVO.FAP) {
					// For FAPs, the step's products are combined with the step's default service,
					// which is looked up through the EtapaFap record.
					produtos = produtoLH.findByEtapaFap(negociacao.numNegociacao.intValue(), numeroEtapa);

					EtapaFapLocalHome etapaLH = (EtapaFapLocalHome) ServiceLocator.getHome("ejb/EtapaFapLocal", EtapaFapLocalHome.class);
					EtapaFapLocal etapa = etapaLH.findByPrimaryKey(EtapaFapPK.getInstance(negociacao.numNegociacao.intValue(), numeroEtapa));
					EtapaFapVO etapaVO = (EtapaFapVO) etapa.getValueObject();
					ProdutoLocal servicoPadrao = produtoLH.findByPrimaryKey(ProdutoPK.getInstance(etapaVO.codProd.getData().intValue()));

					produtos.add(servicoPadrao);
				} else {
					throw SKError.registry(TSLevel.ERROR, "SVC_E00455", new AppException("Tipo de negociação desconhecido: " + negociacao.tipo));
				}

			// Keyed by product code, so a default service that is already among the step's
			// products appears once.
			Map servicos = new HashMap();
			for (Iterator ite = produtos.iterator(); ite.hasNext();) {
				ProdutoVO vo = (ProdutoVO) ((ProdutoLocal) ite.next()).getValueObject();

				servicos.put(vo.codprod.getData(), vo);
			}

			return new ArrayList(servicos.values());
		} catch (Exception e) {
			// The AppException thrown for an unknown type passes through unchanged.
			if ((e instanceof AppException)) {
				throw ((AppException) e);
			}
			throw SKError.registry(TSLevel.ERROR, "SVC_E00454", new AppException(e));
		} finally {
			JapeSession.close(hnd);
		}
	}

	/**
	 * Same flow as getPesquisa, but returns the raw list of value objects with their lookup fields
	 * filled.
	 */
	public Collection pesquisaSimples(Finder finder, String[] params) throws AppException {
		JapeSession.SessionHandle hnd = null;

		try {
			hnd = JapeSession.open();
			return (Collection) buildResultObject(finder, params, false);
		} finally {
			JapeSession.close(hnd);
		}
	}

	public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException {
	}

	/**
	 * Resolves classes by naming convention from the finder's bean name. For example, "Produto"
	 * gives ProdutoLocalHome, ProdutoLocal, ProdutoVO and the home at ejb/ProdutoLocal. It then
	 * calls that home's findGeneric with the finder's where-clause and prepared parameters.
	 */
	private Object buildResultObject(Finder finder, String[] params, boolean wrapResult) throws AppException {
		Object resultObject = null;
		Object[] row = null;
		try
		{
			String beanName = finder.getBeanName();
			Collection resultRows = new ArrayList();

			String beanPack = "com.meldaria.model.entities.bmp.";
			String voPack = "com.meldaria.model.entities.vo.";

			Class localHomeClazz = Class.forName(beanPack + beanName + "LocalHome");
			Class voClazz = Class.forName(voPack + beanName + "VO");
			Class localObjClazz = Class.forName(beanPack + beanName + "Local");

			Object localHomeObj = ServiceLocator.getHome("ejb/" + beanName + "Local", localHomeClazz);

			// getDeclaredMethod finds only a findGeneric declared directly on the home interface,
			// not one it inherits.
			Method findMethod = localHomeClazz.getDeclaredMethod("findGeneric", new Class[] { String.class, Object[].class });

			Method getVOMethod = localObjClazz.getMethod("getValueObject", null);

			Collection list = (Collection) findMethod.invoke(localHomeObj, new Object[] { finder.getWhereString(), finder.prepareParameters(params) });

			if (wrapResult) {
				PesquisaVO resultVO = new PesquisaVO();

				// Maps each upper-cased VO field name to its position in the row array. The
				// TreeMap sorts names alphabetically, but the index keeps field order. For
				// example, a field codprod at index 0 is stored as CODPROD with index 0.
				Map columnInfo = new TreeMap();

				Field[] voField = ReflectUtils.getAllFieldsAsArray(voClazz);

				for (int i = 0; i < voField.length; i++) {
					ResultColumn info = new ResultColumn(voField[i].getName().toUpperCase(), i);

					columnInfo.put(info.getName(), info);
				}

				for (Iterator ite = list.iterator(); ite.hasNext();) {
					Object localObj = ite.next();
					GenericVO vo = (GenericVO) getVOMethod.invoke(localObj, null);

					row = new Object[voField.length];
					for (int i = 0; i < voField.length; i++) {
						Object fieldValue = voField[i].get(vo);

						// FieldVO wrappers are unwrapped to their raw value, and any other field
						// value is stored as it is.
						if ((fieldValue instanceof FieldVO))
							row[i] = ((FieldVO) fieldValue).getDataAsObject();
						else {
							row[i] = fieldValue;
						}
					}
					resultRows.add(row);
				}

				resultVO.setColumnInfo(columnInfo);
				resultVO.setLinha(resultRows);
				resultObject = resultVO;
			} else {
				for (Iterator ite = list.iterator(); ite.hasNext();) {
					Object localObj = ite.next();
					GenericVO vo = (GenericVO) getVOMethod.invoke(localObj, null);
					// Lookup fields are filled only in unwrapped mode. Wrapped rows copy fields
					// without that step.
					vo.populateLookupFields();
					resultRows.add(vo);
				}
				resultObject = resultRows;
			}
		} catch (Exception e) {
			// Class-loading and reflection failures are all reported under one code.
			throw SKError.registry(TSLevel.ERROR, "SVC_E00456", new AppException(e));
		}

		return resultObject;
	}

	/**
	 * Delegates the prospect test to the partner home.
	 */
	private boolean ehProspect(int codParceiro) throws Exception {
		ParceiroLocalHome parceiroLH = (ParceiroLocalHome) ServiceLocator.getHome("ejb/ParceiroLocal", ParceiroLocalHome.class);
		return parceiroLH.isProspect(codParceiro);
	}

	/**
	 * Checks that the configured service group exists in TGFGRU before it is used in order totals.
	 * BigDecimal.equals also compares scale, so only a zero of scale 0 skips the query.
	 */
	private void validaGrupoProduto(BigDecimal grupoServicos)
	throws Exception
	{
		if (BigDecimal.ZERO.equals(grupoServicos)) {
			return;
		}

		JapeSession.SessionHandle hnd = null;
		JdbcWrapper jdbcWrapper = null;
		try
		{
			hnd = JapeSession.open();
			jdbcWrapper = EntityFacadeFactory.getDWFFacade().getJdbcWrapper();
			jdbcWrapper.openSession();

			PreparedStatement ps = jdbcWrapper.getPreparedStatement(" SELECT 1 FROM TGFGRU GRU WHERE GRU.CODGRUPOPROD = ? ");

			ps.setBigDecimal(1, grupoServicos);
			ResultSet rs = ps.executeQuery();

			// No row means the group is missing, and that is raised as a model exception.
			if (!rs.next())
				MGEModelException.throwMe(new Throwable("O Grupo de Produto informado no parâmetro 'GRUPOSERVSOFT' não existe. "));
		}
		catch (Exception e) {
			MGEModelException.throwMe(e);
		} finally {
			// The JDBC session is closed only if it was obtained, and the Jape session is closed
			// after it.
			if (jdbcWrapper != null) {
				jdbcWrapper.closeSession();
			}
			JapeSession.close(hnd);
		}
	}

	/**
	 * Adds every order without filtering. Each one becomes a negotiation whose totalNegociado
	 * comes from the order home, using the service group and the referential volume parameter. The
	 * group is validated once before the loop, even when there are no orders.
	 */
	private void filtraPedidos(Collection pedidoEjbs, Collection negociacoes, PedidoLocalHome pedidoLH) throws Exception {
		String paramVolumeServico = (String)ParameterAdapter.getParameter("volume.referencial.servico");
		BigDecimal grupoServicos = (BigDecimal)ParameterAdapter.getParameter("grupo.servicos.software");

		validaGrupoProduto(grupoServicos);

		for (Iterator ite = pedidoEjbs.iterator(); ite.hasNext();) {
			PedidoVO pedVO = (PedidoVO)((PedidoLocal)ite.next()).getValueObject();
			NegociacaoVO negVO = getNegociacaoVOPorPedido(pedVO);
			negVO.totalNegociado = BigDecimalUtil.valueOf(pedidoLH.totalServicosNegociado(pedVO.nunota.getData().intValue(), grupoServicos.intValue(), paramVolumeServico));

			negociacoes.add(negVO);
		}
	}

	/**
	 * Delegates with no JDBC wrapper.
	 */
	private CabecalhoVO getCabecalho(CabecalhoPK pk) throws Exception {
		return getCabecalho(pk, null);
	}

	/**
	 * Loads the header by primary key and fills its lookup fields from the user, contact, partner
	 * and contract homes.
	 */
	private CabecalhoVO getCabecalho(CabecalhoPK pk, JdbcWrapper jdbc) throws Exception {
		BigDecimal codAtend = null;
		BigDecimal codUsuResp = null;
		BigDecimal codUsuFech = null;
		BigDecimal codParc = null;
		BigDecimal codCtt = null;

		String nomeAtend = null;
		String nomeUsuResp = null;
		String nomeUsuFech = null;
		String nomeParc = null;
		String nomeCtt = null;
		UsuarioLocalHome usuarioLH = (UsuarioLocalHome) ServiceLocator.getHome("ejb/UsuarioLocal", UsuarioLocalHome.class);
		ContatoLocalHome contatoLH = (ContatoLocalHome) ServiceLocator.getHome("ejb/ContatoLocal", ContatoLocalHome.class);
		ParceiroLocalHome parceiroLH = (ParceiroLocalHome) ServiceLocator.getHome("ejb/ParceiroLocal", ParceiroLocalHome.class);
		CabecalhoLocalHome cabecalhoLH = (CabecalhoLocalHome) ServiceLocator.getHome("ejb/CabecalhoLocal", CabecalhoLocalHome.class);
		ContratoLocalHome contratoLH = (ContratoLocalHome) ServiceLocator.getHome("ejb/ContratoLocal", ContratoLocalHome.class);

		CabecalhoLocal cabecalho = cabecalhoLH.findByPrimaryKey(pk);
		CabecalhoVO cabVO = (CabecalhoVO) cabecalho.getValueObject();
		cabVO.populateLookupFields(usuarioLH, contatoLH, parceiroLH, contratoLH);

		return cabVO;
	}

	/**
	 * Delegates with no JDBC wrapper, which also skips the additional-field count.
	 */
	private Map getItens(int numOs) throws Exception {
		return getItens(numOs, null);
	}

	/**
	 * Returns the order's items keyed by primary key. The TreeMap keeps them sorted by that key's
	 * natural order, so the keys must be mutually comparable.
	 */
	private Map getItens(int numOs, JdbcWrapper jdbc) throws Exception {
		Map mapaItens = new TreeMap();
		OcorrenciaOSLocalHome ocorrenciaLH = (OcorrenciaOSLocalHome) ServiceLocator.getHome("ejb/OcorrenciaOSLocal", OcorrenciaOSLocalHome.class);
		UsuarioLocalHome usuarioLH = null;
		ProdutoLocalHome produtoLH = (ProdutoLocalHome) ServiceLocator.getHome("ejb/ProdutoLocal", ProdutoLocalHome.class);
		ProjetoLocalHome projetoLH = (ProjetoLocalHome) ServiceLocator.getHome("ejb/ProjetoLocal", ProjetoLocalHome.class);
		ParceiroLocalHome parceiroLH = null;
		ItemLocalHome itemLH = (ItemLocalHome) ServiceLocator.getHome("ejb/ItemLocal", ItemLocalHome.class);
		GrupoUsuarioLocalHome grupoLH = (GrupoUsuarioLocalHome) ServiceLocator.getHome("ejb/GrupoUsuarioLocal", GrupoUsuarioLocalHome.class);
		Collection itens = itemLH.findByNumOs(numOs);

		BigDecimal codUsu = null;
		BigDecimal codServ = null;
		BigDecimal codProd = null;
		BigDecimal codProj = null;
		BigDecimal codOcor = null;
		String nomeUsu = null;
		String dscServ = null;
		String dscProd = null;
		String nomeParc = null;
		String descProj = null;
		String descOcor = null;
		String abrevPrj = null;
		BigDecimal numeroCamposAdicionais = BigDecimal.ZERO;

		// The count runs only when a JDBC session was supplied. An SQLException is ignored and
		// leaves the count at zero.
		if (jdbc != null) {
			try {
				NativeSql sql = new NativeSql(jdbc);
				sql.appendSql("SELECT COUNT(*) FROM TDDCAM WHERE NOMETAB = 'TCSITE' AND ADICIONAL = 'S'");
				ResultSet rset = sql.executeQuery();
				if (rset.next()) {
					numeroCamposAdicionais = rset.getBigDecimal(1);
				}
			}
			catch (SQLException ignored) {
			}
		}
		for (Iterator ite = itens.iterator(); ite.hasNext();) {
			ItemLocal item = (ItemLocal) ite.next();

			ItemVO itemVO = (ItemVO) item.getValueObject();

			itemVO.populateLookupFields(ocorrenciaLH, usuarioLH, produtoLH, projetoLH, parceiroLH, grupoLH);

			mapaItens.put(item.getPrimaryKey(), itemVO);
		}
		return mapaItens;
	}

	/**
	 * Builds a contract negotiation from the "contrato.padrao" parameter. A FinderException yields
	 * null, which callers skip. A missing parameter is not caught here and reaches the caller's
	 * catch.
	 */
	private NegociacaoVO getNegociacaoPadrao(ContratoLocalHome contratoLH) throws Exception {
		NegociacaoVO negociacaoPadrao = null;
		BigDecimal paramContratoPadrao = (BigDecimal) ParameterAdapter.getParameter("contrato.padrao");
		try {
			ContratoLocal contrato = contratoLH.findByPrimaryKey(ContratoPK.getInstance(paramContratoPadrao.intValue()));
			ContratoVOBasico conVO = (ContratoVOBasico) contrato.getValueObjectByType(ContratoVOBasico.class);
			negociacaoPadrao = new NegociacaoVO();
			negociacaoPadrao.tipo = NegociacaoVO.CONTRATO;
			negociacaoPadrao.codNatureza = conVO.codnat.getData();
			negociacaoPadrao.codProjeto = conVO.codproj.getData();
			negociacaoPadrao.datNegociacao = conVO.dtcontrato.getData();
			negociacaoPadrao.datValidade = conVO.dtTermino.getData();
			negociacaoPadrao.dscNatureza = conVO.DescrNat.getData();
			negociacaoPadrao.memObservacao = conVO.observacoes.getData();
			negociacaoPadrao.numNegociacao = conVO.numcontrato.getData();
			negociacaoPadrao.codCenCus = conVO.codCenCus.getData();
		} catch (FinderException e) {
		}
		return negociacaoPadrao;
	}

	/**
	 * Maps the basic contract view onto a negotiation, including ambiente and cost center.
	 * numContrato is not set here.
	 */
	private NegociacaoVO getNegociacaoVOPorContrato(ContratoVOBasico contratoVO) {
		NegociacaoVO vo = new NegociacaoVO();

		vo.tipo = NegociacaoVO.CONTRATO;
		vo.codNatureza = contratoVO.codnat.getData();
		vo.codProjeto = contratoVO.codproj.getData();
		vo.datNegociacao = contratoVO.dtcontrato.getData();
		vo.datValidade = contratoVO.dtTermino.getData();
		vo.dscNatureza = contratoVO.DescrNat.getData();
		vo.memObservacao = contratoVO.observacoes.getData();
		vo.numNegociacao = contratoVO.numcontrato.getData();
		vo.ambiente = contratoVO.ambiente.getData();
		vo.codCenCus = contratoVO.codCenCus.getData();
		return vo;
	}

	/**
	 * When the FAP has no cost center, it falls back to the order linked through nunota. For
	 * example, a FAP with no cost center and nunota 500 takes order 500's cost center.
	 */
	private NegociacaoVO getNegociacaoVOPorFap(FapVO fapVO) throws Exception {
		PedidoLocalHome pedidoLH = (PedidoLocalHome) ServiceLocator.getHome("ejb/PedidoLocal", PedidoLocalHome.class);

		NegociacaoVO vo = new NegociacaoVO();

		vo.tipo = NegociacaoVO.FAP;
		vo.datNegociacao = fapVO.dtneg.getData();
		vo.datValidade = fapVO.dtval.getData();
		vo.codNatureza = fapVO.codnat.getData();
		vo.codProjeto = fapVO.codproj.getData();
		vo.dscNatureza = fapVO.DescrNat.getData();
		vo.memObservacao = fapVO.observacao.getData();
		vo.numNegociacao = fapVO.nuFap.getData();

		if (fapVO.codcencus.getData() == null) {
			PedidoVO pedVO = (PedidoVO) pedidoLH.findByPrimaryKey(PedidoPK.getInstance(fapVO.nunota.getData().intValue())).getValueObject();
			vo.codCenCus = pedVO.codCenCus.getData();
		} else {
			vo.codCenCus = fapVO.codcencus.getData();
		}
		return vo;
	}

	/**
	 * Also carries the order's contract number, which getServicosPrevistos uses to decide whether
	 * to import contract services.
	 */
	private NegociacaoVO getNegociacaoVOPorPedido(PedidoVO pedidoVO) {
		NegociacaoVO vo = new NegociacaoVO();

		vo.tipo = NegociacaoVO.PEDIDO;
		vo.datNegociacao = pedidoVO.dtneg.getData();
		vo.datValidade = pedidoVO.dtval.getData();
		vo.codNatureza = pedidoVO.codnat.getData();
		vo.codProjeto = pedidoVO.codproj.getData();
		vo.dscNatureza = pedidoVO.DescrNat.getData();
		vo.memObservacao = pedidoVO.observacao.getData();
		vo.numNegociacao = pedidoVO.nunota.getData();
		vo.codCenCus = pedidoVO.codCenCus.getData();
		vo.numContrato = pedidoVO.numContrato.getData();

		return vo;
	}
}
