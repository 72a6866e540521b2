/*
 * Declares the service-order business interface that OrdemServicoSFHome.create returns, extending
 * MGEModelModule. Every method declares RemoteException and most also declare AppException, so
 * callers handle both. Going by their parameter types, the methods cover order headers and items,
 * attachments, per-entity filters, schedules, workflow activities, requisition items, printing and
 * digital signatures. Many of them take or return a raw Collection, Map or List whose element
 * types only the implementation fixes.
 */
package com.meldaria.model.apps.servico;

import br.com.meldaria.jape.vo.DynamicVO;
import br.com.meldaria.mgeserv.model.utils.OSSignatureStatus;
import br.com.meldaria.modelcore.assinaturadigital.SignatureStamp;
import br.com.meldaria.modelcore.dwfdata.vo.tsi.DocumentoAssinadoVO;
import br.com.meldaria.modelcore.servicos.exceptions.AppException;
import br.com.meldaria.modelcore.util.DefaultTreeNode;
import br.com.meldaria.modelcore.util.FluxoOSHelper;
import br.com.meldaria.modelcore.util.MGEModelModule;

import com.meldaria.dao.client.pk.GenericPK;
import com.meldaria.dao.client.vo.GenericVO;
import com.meldaria.filter.client.FilterDescriptor;
import com.meldaria.filter.client.FilterEntity;
import com.meldaria.model.entities.vo.AnexoVO;
import com.meldaria.model.entities.vo.CabecalhoVO;
import com.meldaria.model.entities.vo.CidadeVO;
import com.meldaria.model.entities.vo.ImpressaoVO;
import com.meldaria.model.entities.vo.ItemVO;
import com.meldaria.model.entities.vo.NegociacaoVO;
import com.meldaria.model.entities.vo.OrdemServicoCVO;
import com.meldaria.model.entities.vo.PesquisaVO;
import com.meldaria.model.entities.vo.RelacionamentoVO;
import com.meldaria.model.entities.vo.UsuarioVO;
import com.meldaria.model.exceptions.DadosRequeridosException;
import com.meldaria.util.Finder;

import java.math.BigDecimal;
import java.rmi.RemoteException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;

import org.jdom.Element;

public interface OrdemServicoSF extends MGEModelModule
{
  /**
   * Filters are created per entity from a name and an expression; the other filter methods address
   * a filter by entity plus an int idFiltro, or act on that entity's current filter.
   */
  public abstract FilterDescriptor adicionarFiltro(String entidade, String nomeFiltro, String expressao)
    throws AppException, RemoteException;

  /**
   * Receives both the AnexoVO and the raw file bytes with their name, plus a BigDecimal codigo;
   * getConteudoAnexo and removerAnexo instead find an attachment by entity, a String chave and a
   * BigDecimal sequencia.
   */
  public abstract void alterarAnexo(AnexoVO anexo, String entidade, String nomeArquivo, byte[] conteudo, BigDecimal codigo)
    throws AppException, RemoteException;

  public abstract void alterarFiltro(String entidade, int idFiltro, String expressao)
    throws AppException, RemoteException;

  /**
   * Overload that takes a raw Map of variables in place of the expression text, for the same
   * entity and filter id.
   */
  public abstract void alterarFiltro(String entidade, int idFiltro, Map variaveis)
    throws AppException, RemoteException;

  /**
   * Shares its CabecalhoVO and ItemVO parameters with incluirOrdemDeServico, so a header and an
   * item are passed together when an order is created or changed.
   */
  public abstract void alterarOrdemDeServico(CabecalhoVO cabecalho, ItemVO item)
    throws AppException, RemoteException;

  /**
   * Unlike alterarOrdemDeServico, this method also takes a questionnaire XML element and returns
   * a BigDecimal.
   */
  public abstract BigDecimal alterarOrdemServicoComQuestionario(CabecalhoVO cabecalho, ItemVO item, Element questionario)
    throws AppException, RemoteException;

  public abstract void alterarRelacionamento(RelacionamentoVO relacionamento)
    throws AppException, RemoteException;

  /**
   * Takes the current password and the new one but no user, so the caller does not choose the
   * account it applies to.
   */
  public abstract void alterarSenhaUsuario(String senhaAtual, String novaSenha)
    throws AppException, RemoteException;

  /**
   * Declares concrete HashMap and ArrayList parameters, so callers cannot pass other Map or List
   * implementations; the result is a raw Collection.
   */
  public abstract Collection aplicarFiltroCorrente(String entidade, HashMap parametros, ArrayList campos)
    throws AppException, RemoteException;

  public abstract void ativarFiltro(String entidade, int idFiltro)
    throws AppException, RemoteException;

  /**
   * Takes the nested FluxoOSHelper.Atividade type that getAtividade returns for an order and item
   * pair.
   */
  public abstract boolean atividadeFinalizaProcesso(FluxoOSHelper.Atividade atividade)
    throws AppException, RemoteException;

  public abstract void atualizaVeiculosContrato(Collection veiculos)
    throws AppException, RemoteException;

  /**
   * Like podeConcluirEtapa, this method takes no order or item, so neither call names the order it
   * acts on.
   */
  public abstract void concluirEtapa()
    throws AppException, RemoteException;

  public abstract void desativarFiltroCorrente(String entidade)
    throws AppException, RemoteException;

  /**
   * Orders are keyed by BigDecimal here but by int in methods such as gerarLicensa, getExecutantes
   * and getOrdemServico, so callers convert between the two types.
   */
  public abstract boolean ehOsDeProcesso(BigDecimal numOS)
    throws AppException, RemoteException;

  public abstract void enviaEmailOrdemDeServico(String destinatario, String assunto, String mensagem)
    throws AppException, RemoteException;

  public abstract void excluirCabecalho(CabecalhoVO cabecalho)
    throws AppException, RemoteException;

  public abstract void excluirItem(ItemVO item)
    throws AppException, RemoteException;

  public abstract boolean existemAtividadesAbertas(BigDecimal numOS, BigDecimal numItem)
    throws AppException, RemoteException;

  public abstract String gerarLicensa(int numOS)
    throws AppException, RemoteException;

  public abstract Collection getAcessoriosContrato()
    throws AppException, RemoteException;

  /**
   * tipo and dias are plain ints and data is a Timestamp; the next overload adds a BigDecimal
   * codigoParceiro.
   */
  public abstract Collection getAgendamentos(BigDecimal codigoUsuario, int tipo, Timestamp data, int dias)
    throws AppException, RemoteException;

  public abstract Collection getAgendamentos(BigDecimal codigoUsuario, int tipo, Timestamp data, int dias, BigDecimal codigoParceiro)
    throws AppException, RemoteException;

  public abstract FluxoOSHelper.Atividade getAtividade(BigDecimal numOS, BigDecimal numItem)
    throws AppException, RemoteException;

  /**
   * Takes no key, like getItemCorrente and getRelacionamentoCorrente, so the header it returns
   * depends on state the implementation holds rather than on arguments.
   */
  public abstract CabecalhoVO getCabecalhoCorrente()
    throws AppException, RemoteException;

  public abstract byte[] getConteudoAnexo(String entidade, String chave, BigDecimal sequencia)
    throws AppException, RemoteException;

  public abstract Map getDadosParceiroWizard(BigDecimal codParc)
    throws AppException, RemoteException;

  public abstract FilterEntity getDefinicaoDeFiltros(String entidade)
    throws AppException, RemoteException;

  public abstract Map getDescricaoEntidades()
    throws AppException, RemoteException;

  public abstract Map getDestinatariosPlanejamento(String chave)
    throws AppException, RemoteException;

  public abstract Collection getExecutantes(int numOS, int numItem)
    throws AppException, RemoteException;

  public abstract Map getExecutantesAtividade(BigDecimal numOS, BigDecimal numItem, boolean fila, boolean todos)
    throws AppException, RemoteException;

  public abstract Collection getExecutantesEtapa(int numOS, int numItem, int etapa, int nivel)
    throws AppException, RemoteException;

  public abstract String getExpressaoFiltro(String entidade, int idFiltro)
    throws AppException, RemoteException;

  public abstract FilterDescriptor getFiltroCorrente(String entidade)
    throws AppException, RemoteException;

  public abstract Collection getFiltrosDisponiveis(String entidade)
    throws AppException, RemoteException;

  public abstract ImpressaoVO getImpressaoVO()
    throws AppException, RemoteException;

  public abstract ItemVO getItemCorrente()
    throws AppException, RemoteException;

  /**
   * Looks items up by an int number, while setItemCorrente takes a BigDecimal.
   */
  public abstract ItemVO getItemFromCache(int numItem)
    throws AppException, RemoteException;

  public abstract Collection getItensRequisicao()
    throws AppException, RemoteException;

  public abstract Object getModelParameter(String nome)
    throws AppException, RemoteException;

  public abstract Collection getNegociacoes(int codigo)
    throws AppException, RemoteException;

  public abstract String getNextMessage()
    throws RemoteException;

  /**
   * Declares plain Exception, so callers must catch Exception and not only AppException;
   * validaTempoExcedido, verificarOSCarregada, montaPDF and montaParametros do the same.
   */
  public abstract String getUsaParcAtend()
    throws Exception, RemoteException;

  public abstract BigDecimal getNumeroCamposAdicionais(String entidade)
    throws RemoteException;

  public abstract Collection getOSExecutadas(int codigo, Date dataInicial, Date dataFinal)
    throws AppException, RemoteException;

  /**
   * This form takes only the order number, as getOrdemServicoDesvinculada does with the same
   * return type; the three-argument overload adds an item number and a completo flag.
   */
  public abstract OrdemServicoCVO getOrdemServico(int numOS)
    throws AppException, RemoteException;

  public abstract OrdemServicoCVO getOrdemServico(int numOS, int numItem, boolean completo)
    throws AppException, RemoteException;

  public abstract OrdemServicoCVO getOrdemServicoDesvinculada(int numOS)
    throws AppException, RemoteException;

  public abstract Collection getPacotesServicoContrato()
    throws AppException, RemoteException;

  /**
   * Takes the same Finder and field-name array as pesquisaSimples but returns a PesquisaVO instead
   * of a raw Collection.
   */
  public abstract PesquisaVO getPesquisa(Finder finder, String[] campos)
    throws AppException, RemoteException;

  public abstract Collection getProdutos()
    throws AppException, RemoteException;

  public abstract Collection getProdutos(NegociacaoVO negociacao)
    throws AppException, RemoteException;

  public abstract Collection getProdutos(NegociacaoVO negociacao, boolean todos)
    throws AppException, RemoteException;

  public abstract Collection getQuestionarioOS(BigDecimal numOS)
    throws AppException, RemoteException;

  public abstract RelacionamentoVO getRelacionamento(int codigo)
    throws AppException, RemoteException;

  public abstract RelacionamentoVO getRelacionamentoCorrente()
    throws RemoteException;

  public abstract Collection getResumoPedido(int numPedido)
    throws AppException, RemoteException;

  public abstract Collection getServicos(Collection produtos)
    throws AppException, RemoteException;

  public abstract Collection getServicosNaoPrevistos(int codigo)
    throws AppException, RemoteException;

  /**
   * Keyed by an int codigo with order and item numbers; the next overload takes a NegociacaoVO and
   * a codigo instead.
   */
  public abstract Collection getServicosPrevistos(int codigo, int numOS, int numItem)
    throws AppException, RemoteException;

  public abstract Collection getServicosPrevistos(NegociacaoVO negociacao, int codigo)
    throws AppException, RemoteException;

  public abstract Map getSugestaoLocalByParameter()
    throws AppException, RemoteException;

  public abstract String getTipoOrdemServico(BigDecimal numOS)
    throws AppException, RemoteException;

  public abstract int getTotalAnexos(String entidade, BigDecimal codigo)
    throws AppException, RemoteException;

  public abstract Map getUltimaEtapaItensOS(BigDecimal numOS, BigDecimal numItem)
    throws AppException, RemoteException;

  public abstract BigDecimal getUltimoExecutanteAtividade(BigDecimal numOS, BigDecimal numItem, BigDecimal atividade)
    throws AppException, RemoteException;

  public abstract int getUltimoNivelProcesso(BigDecimal numOS, BigDecimal numItem)
    throws AppException, RemoteException;

  public abstract UsuarioVO getUsuarioLogado()
    throws RemoteException;

  public abstract Collection getVariaveisDoFiltroCorrente(String entidade)
    throws AppException, RemoteException;

  public abstract Collection getVeiculosContrato()
    throws AppException, RemoteException;

  public abstract void imprimeRemoto(int numOS)
    throws AppException, RemoteException;

  public abstract void incluirAlterarCidade(CidadeVO cidade)
    throws AppException, RemoteException;

  /**
   * Both overloads return a Collection, as removerItemRequisicao does; the second adds an int
   * sequencia before codProd. In both, quantidade is a double while valor is a BigDecimal.
   */
  public abstract Collection incluirAlterarItemRequisicao(int codProd, double quantidade, String observacao, BigDecimal valor)
    throws AppException, RemoteException;

  public abstract void substituirExecutanteSubOS(ItemVO item, BigDecimal codUsuExecutante)
    throws AppException, RemoteException;
  
  public abstract Collection incluirAlterarItemRequisicao(int sequencia, int codProd, double quantidade, String observacao, BigDecimal valor)
    throws AppException, RemoteException;

  public abstract void incluirAnexo(AnexoVO anexo, byte[] conteudo, String nomeArquivo, BigDecimal codigo)
    throws AppException, RemoteException;

  public abstract void incluirOrdemDeServico(CabecalhoVO cabecalho, ItemVO item)
    throws AppException, RemoteException;

  /**
   * Takes and returns raw Lists, so only the implementation fixes the element types of the orders
   * passed in and of the result.
   */
  public abstract List incluirAlterarOrdemDeServicoBatch(List ordens)
    throws AppException, RemoteException;

  /**
   * Map-based overload of incluirOrdemDeServico; incluirItem and incluirOrdemDeServicoAtendimento
   * take a raw Map the same way, so the expected keys cannot be seen from the signature.
   */
  public abstract void incluirOrdemDeServico(Map dados)
    throws AppException, RemoteException;

  public abstract void incluirItem(Map dados)
    throws AppException, RemoteException;

  public abstract void incluirOrdemDeServicoAtendimento(Map dados)
    throws AppException, RemoteException;

  /**
   * Mirrors alterarOrdemServicoComQuestionario, taking a header, an item and a JDOM Element and
   * returning a BigDecimal.
   */
  public abstract BigDecimal incluirOrdemServicoComQuestionario(CabecalhoVO cabecalho, ItemVO item, Element questionario)
    throws AppException, RemoteException;

  public abstract void incluirRelacionamento(RelacionamentoVO relacionamento)
    throws AppException, RemoteException;

  public abstract void invalidarCacheEntidade(String entidade)
    throws AppException, RemoteException;

  public abstract boolean isDigitaHorChamada()
    throws AppException, RemoteException;

  public abstract DefaultTreeNode montaArvoreEtapaProjeto(BigDecimal numOS)
    throws AppException, RemoteException;

  public abstract boolean pedidoUsaIdentificacao()
    throws AppException, RemoteException;

  public abstract GenericVO pesquisaEntidadePorChave(String entidade, GenericPK chave)
    throws AppException, RemoteException;

  public abstract Collection pesquisaSimples(Finder finder, String[] campos)
    throws AppException, RemoteException;

  /**
   * Declares only RemoteException and returns nothing, so a caller learns only whether the call
   * completed.
   */
  public abstract void pingModule()
    throws RemoteException;

  public abstract boolean podeConcluirEtapa()
    throws AppException, RemoteException;

  public abstract boolean podeGerarLicenca()
    throws AppException, RemoteException;

  /**
   * Stores an arbitrary Object under a String name, and the signature places no limit on the
   * value's type.
   */
  public abstract void putTXProperty(String nome, Object valor)
    throws AppException, RemoteException;

  public abstract void reabrirOrdemDeServico(int numOS)
    throws AppException, RemoteException;

  public abstract void removerAnexo(String entidade, String chave, BigDecimal sequencia)
    throws AppException, RemoteException;

  public abstract void removerCidade(CidadeVO cidade)
    throws AppException, RemoteException;

  public abstract void removerFiltro(String entidade, int idFiltro)
    throws AppException, RemoteException;

  public abstract Collection removerItemRequisicao(int sequencia)
    throws AppException, RemoteException;

  public abstract void setDadosEncaminhamento(Map dados)
    throws AppException, RemoteException;

  public abstract void setItemCorrente(BigDecimal numItem)
    throws AppException, RemoteException;

  /**
   * Declares only RemoteException, as setStatusTempoExcedido does, while setStatusFechamento also
   * declares AppException.
   */
  public abstract void setMotivoTempoExcedido(BigDecimal motivo)
    throws RemoteException;

  public abstract void setOrdemServicoAtiva(int numOS)
    throws AppException, RemoteException;

  public abstract void setStatusFechamento(int status)
    throws AppException, RemoteException;

  public abstract void setStatusTempoExcedido(int status)
    throws RemoteException;

  public abstract String temPedidoComHorasDisponiveis(BigDecimal codParc, BigDecimal numContrato)
    throws AppException, RemoteException;

  public abstract boolean usaNumeracaoAutomatica()
    throws AppException, RemoteException;

  /**
   * Returns a DadosRequeridosException rather than throwing it, so the caller has to check the
   * result as well as handle the declared plain Exception.
   */
  public abstract DadosRequeridosException validaTempoExcedido(ItemVO item)
    throws Exception, RemoteException;

  /**
   * Three overloads: the header alone, the header with a verificar flag, or the header with the
   * flag and two String values for atingimentoFormulario and horarioAtingimentoFormulario.
   */
  public abstract void validarAtraso(CabecalhoVO cabecalho)
    throws AppException, RemoteException;

  public abstract void validarAtraso(CabecalhoVO cabecalho, boolean verificar)
    throws AppException, RemoteException;

  public abstract void validarAtraso(CabecalhoVO cabecalho, boolean verificar, String atingimentoFormulario, String horarioAtingimentoFormulario)
    throws AppException, RemoteException;

  public abstract void validarCabecalho(CabecalhoVO cabecalho)
    throws AppException, RemoteException;

  /**
   * Returns a raw Map for an order and item pair, so only the implementation fixes its keys and
   * values.
   */
  public abstract Map validarFluxo(BigDecimal numOS, BigDecimal numItem)
    throws AppException, RemoteException;

  public abstract void verificarOSCarregada(BigDecimal numOS, BigDecimal numItem)
    throws Exception, RemoteException;

  /**
   * Several signature methods declare br.com.meldaria.modelcore.servicos.exceptions.AppException
   * by its full name; this is the same class as the imported AppException, so their throws clauses
   * match the rest.
   */
  public abstract SignatureStamp getMetadadosAssinatura(OrdemServicoCVO ordemServico)
		    throws br.com.meldaria.modelcore.servicos.exceptions.AppException, RemoteException;


		  /**
		   * Takes the caller's HttpSession, as getDetalhesAssinatura does, while
		   * solicitarAssinatura, revogarAssinatura and montaPDF take a ServletContext, so callers
		   * must hold these servlet objects.
		   */
		  public abstract String putDocumentoAssinadoNaSessao(HttpSession session, String chave, String valor)
		    throws br.com.meldaria.modelcore.servicos.exceptions.AppException, RemoteException;


		  /**
		   * The single form takes and returns one OSSignatureStatus; the overload takes and
		   * returns raw Lists.
		   */
		  public abstract OSSignatureStatus solicitarAssinatura(ServletContext context, String url, OSSignatureStatus status)
		    throws AppException, RemoteException;

		 
		  public abstract List solicitarAssinatura(ServletContext context, String url, List statusList)
		    throws br.com.meldaria.modelcore.servicos.exceptions.AppException, RemoteException;


		  public abstract SignatureStamp getDetalhesAssinatura(HttpSession session, BigDecimal numOS, BigDecimal numItem)
		    throws br.com.meldaria.modelcore.servicos.exceptions.AppException, RemoteException;


		  /**
		   * Declares only RemoteException, so it raises no AppException.
		   */
		  public abstract boolean podeResolicitarAssinatura(DocumentoAssinadoVO documentoAssinado)
		    throws RemoteException;

		  
		  /**
		   * Takes the OrdemServicoCVO that getOrdemServico returns, as getMetadadosAssinatura
		   * does.
		   */
		  public abstract DocumentoAssinadoVO getDocumentoAssinadoVO(OrdemServicoCVO ordemServico)
		    throws br.com.meldaria.modelcore.servicos.exceptions.AppException, RemoteException;


		  public abstract DynamicVO getDocumentoAssinadoExcVO()
		    throws br.com.meldaria.modelcore.servicos.exceptions.AppException, RemoteException;

		  /**
		   * One overload takes a single long id and the other a raw List of ids; both return a raw
		   * Map.
		   */
		  public abstract Map getStatusAssinatura(long id)
		    throws br.com.meldaria.modelcore.servicos.exceptions.AppException, RemoteException;

		  
		  public abstract Map getStatusAssinatura(List ids) throws br.com.meldaria.modelcore.servicos.exceptions.AppException, RemoteException;

		  
		  /**
		   * Takes the same arguments as solicitarAssinatura, in both its single and List forms,
		   * but returns nothing.
		   */
		  public abstract void revogarAssinatura(ServletContext context, String url, OSSignatureStatus status)
		    throws AppException, RemoteException;
		  
		  public abstract void revogarAssinatura(ServletContext context, String url, List statusList)
		    throws br.com.meldaria.modelcore.servicos.exceptions.AppException, RemoteException;

		  public abstract String retTipoNegociacao(int codigo)
		    throws RemoteException;

		  /**
		   * Returns a byte array from a ServletContext argument alone and declares plain
		   * Exception.
		   */
		  public abstract byte[] montaPDF(ServletContext context)
		    throws Exception, RemoteException;

		  public abstract HashMap montaParametros(ImpressaoVO impressao, String nome, String valor)
		    throws Exception, RemoteException;

		  /**
		   * Like retTipoNegociacao, this method takes an int codigo, returns a String and declares
		   * only RemoteException.
		   */
		  public abstract String getClassificacao(int codigo)
		    throws RemoteException;
}
