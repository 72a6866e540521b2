package com.meldaria.model.apps.servico;

import br.com.meldaria.jape.vo.DynamicVO;
import br.com.meldaria.mgeserv.model.utils.OSSignatureStatus;
import br.com.meldaria.modelcore.assinaturadigital.SignatureStamp;
import br.com.meldaria.modelcore.dwfdata.vo.tsi.DocumentoAssinadoVO;
import br.com.meldaria.modelcore.servicos.exceptions.AppException;
import br.com.meldaria.modelcore.util.DefaultTreeNode;
import br.com.meldaria.modelcore.util.FluxoOSHelper;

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
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.EJBLocalObject;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;

import org.jdom.Element;

/**
  *
  * Interface Local da session facade
  *
  *
  */
public interface OrdemServicoSFLocal extends EJBLocalObject {

   /**
    * <BR>
    * Método para Adicionar o FilterDescriptor para a Entidade "OrdemServicoSF".
    * @param nomeFiltro String
    * @param entidade String
    * @param expressao String
    * @return FilterDescriptor
    * @throws AppException
    */
   public FilterDescriptor adicionarFiltro(String nomeFiltro,String entidade,String expressao) throws AppException;
   /**
    * <BR>
    * Método para Alterar o Anexo de uma Ordem de Servico
    * @param anexo AnexoVO
    * @param entidade String
    * @param campoChavePrincipal String
    * @param conteudo byte[]
    * @param valorchavePrimaria BigDecimal
    * @throws AppException
    */
   public void alterarAnexo(AnexoVO anexo,String entidade,String campoChavePrincipal,byte[] conteudo,BigDecimal valorchavePrimaria) throws AppException;
   /**
    * <BR>
    * Método para Alterar o nome do FilterDescriptor para uma determinada entidade.
    * @param nomeAtual String
    * @param tipoFiltro int
    * @param novoNome String
    * @throws AppException
    */
   public void alterarFiltro(String nomeAtual,int tipoFiltro,String novoNome) throws AppException;
   /**
    * <BR>
    * Método para filtrar os campos para a entidade "OrdemServicoSF".
    * @param nomeFiltro String
    * @param codigo int
    * @param camposFiltro Map
    * @throws AppException
    */
   public void alterarFiltro(String nomeFiltro,int codigo,Map camposFiltro) throws AppException;
   /**
    * <BR>
    * Método para Alterar uma Ordem de Serviço, utilizando apenas dois VOS(CabecalhoVO e ItemVO)
    * @param cabecalho CabecalhoVO
    * @param item ItemVO
    * @throws AppException
    */
   public void alterarOrdemDeServico(CabecalhoVO cabecalho, ItemVO item) throws AppException;
   /**
    * <BR>
    * Método para Alterar uma Ordem de Serviço Utilizando um Questionario de Ordem De Serviço
    * @param cabecalho CabecalhoVO
    * @param item ItemVO
    * @param questionario Element
    * @return BigDecimal
    * @throws AppException
    */
   public BigDecimal alterarOrdemServicoComQuestionario(CabecalhoVO cabecalho,ItemVO item,Element questionario) throws AppException;

   /**
    * <BR>
    * Método para alterar um Relacionamento entre Ordens de Serviço
    * @param relacionamento RelacionamentoVO
    * @throws AppException
    */
   public void alterarRelacionamento(RelacionamentoVO relacionamento) throws AppException;
   /**
    * <BR>
    * Método para Alterar a Senha do Usuário passado como parâmetro para session facade
    * @param usuario String
    * @param senhaAtual String
    * @throws AppException
    */
   public void alterarSenhaUsuario(String usuario,String senhaAtual) throws AppException;
   /**
    * <BR> Método para aplicar um FilterDescriptor passado como parâmetro,
    * @param nomeFiltro String
    * @param camposFiltro HashMap
    * @param camposOrdenacao ArrayList
    * @return Collection
    * @throws AppException
    */
   public Collection aplicarFiltroCorrente(String nomeFiltro,HashMap camposFiltro,ArrayList camposOrdenacao) throws AppException;
   /**
    *<BR> Método para ativar um FilterDescriptor Criado para a Entidade "OrdemServicoSF"
    * @param nomeFiltro String
    * @param codigo int
    * @throws AppException
    */
   public void ativarFiltro(String nomeFiltro,int codigo) throws AppException;
   /**
    * <BR>Método para verificar se a atividade finaliza o processo
    * @param tarefa Atividade
    * @return boolean
    * @throws AppException
    */
   public boolean atividadeFinalizaProcesso(FluxoOSHelper.Atividade tarefa) throws AppException;
   /**
    * <BR>Método para Atualizar os Veículos do Contrato que estão sendo utilizados
    * @param veiculosUtilizados Collection
    * @throws AppException
    */
   public void atualizaVeiculosContrato(Collection veiculosUtilizados) throws AppException;
   /**
    * <BR>Método para concluir a Etapa de uma Ordem de Serviço
    * @throws AppException
    */
   public void concluirEtapa() throws AppException;
   /**
    * <BR>Método para desastivar o Filtro de Pesquisa para a determinada entidade
    * @param nomeFiltro String
    * @throws AppException
    */
   public void desativarFiltroCorrente(String nomeFiltro) throws AppException;
   /**
    * <BR>Método para Verificar se uma Ordem de Serviço tem um Processo associado
    * @param codigoOS BigDecimal
    * @return boolean
    * @throws AppException
    */
   public boolean ehOsDeProcesso(BigDecimal codigoOS) throws AppException;
   /**
    * <BR>Método para Enviar Email para o destenatário passado no parâmetro (destinatário, assunto, corpo da mensagem);
    * @param destinatario String
    * @param assunto String
    * @param corpoMensagem String
    * @throws AppException
    */
   public void enviaEmailOrdemDeServico(String destinatario,String assunto,String corpoMensagem) throws AppException;
   /**
    * @param cabecalho CabecalhoVO
    * @throws AppException
    */
   public void excluirCabecalho(CabecalhoVO cabecalho) throws AppException;
   /**
    * <BR>Método para excluir uma Instância da classe Itemvo
    * @param item ItemVO
    * @throws AppException
    */
   public void excluirItem(ItemVO item) throws AppException;
   /**
    * <BR>Método para Verificar se Existem Atividades Abertas para o Código de Ordem de Serviço
    * @param codigoOS BigDecimal
    * @param codigoProcesso BigDecimal
    * @return boolean
    * @throws AppException
    */
   public boolean existemAtividadesAbertas(BigDecimal codigoOS,BigDecimal codigoProcesso) throws AppException;
   /**
    * <BR>Método para Gerar uma licença
    * @param tipoGeracao int
    * @return String
    * @throws AppException
    */
   public String gerarLicensa(int tipoGeracao) throws AppException;
   /**
    * <BR>Método para pegar os Acessórios do Contrato
    * @return Collection
    * @throws AppException
    */
   public Collection getAcessoriosContrato() throws AppException;
   /**
    * <BR>Método para Recuperar os Agendamentos de Uma Ordem de Serviço passado como parâmetro(Tipo e Data Inicial)
    * @param codigoOS BigDecimal
    * @param seqOS int
    * @param dataInicial Timestamp
    * @param tipoForma int
    * @return Collection
    * @throws AppException
    */
   public Collection getAgendamentos(BigDecimal codigoOS,int seqOS,Timestamp dataInicial, int tipoForma) throws AppException;
   /**
    * <BR>Método para Recuperar os Agendamentos de Uma Ordem de Serviço passado como parâmetro(Tipo, Data Inicial e Código do Executante)
    * @param codigoOS BigDecimal
    * @param seqOS int
    * @param dataInicial Timestamp
    * @param tipoForma int
    * @param codigoExecutante BigDecimal
    * @return Collection
    * @throws AppException
    */
   public Collection getAgendamentos(BigDecimal codigoOS,int seqOS,Timestamp dataInicial,int tipoForma,BigDecimal codigoExecutante) throws AppException;


   /**
    * <BR>Método para Recuperar uma atividade para os campos passados como parâmetro (Ordem de Serviço e Atividade)
    * @param codigoOS BigDecimal
    * @param codigoAtividade BigDecimal
    * @return Atividade
    * @throws AppException
    */
   public FluxoOSHelper.Atividade getAtividade(BigDecimal codigoOS,BigDecimal codigoAtividade) throws AppException;
   /**
    * <BR>Método para pegar para pegar o Cabeçalho Corrente
    * @return CabecalhoVO
    * @throws AppException
    */
   public CabecalhoVO getCabecalhoCorrente() throws AppException;

   /**
    * <BR> Método para retornar um array de Bytes através da entidade, do campo da entidade principal passado como parâmetro e o valor da chave primária(campoChavePrincipal)
    * @param entidade String
    * @param campoChavePrincipal String
    * @param valorChavePrimaria BigDecimal
    * @return byte[]
    * @throws AppException
    */
   public byte[] getConteudoAnexo(String entidade,String campoChavePrincipal,BigDecimal valorChavePrimaria) throws AppException;
   /**
    * @param codigoParc BigDecimal
    * @return Map
    * @throws AppException
    */
   public Map getDadosParceiroWizard(BigDecimal codigoParc) throws AppException;
   /**
    * @param nomeEntidade String
    * @return FilterEntity
    * @throws AppException
    */
   public FilterEntity getDefinicaoDeFiltros(String nomeEntidade) throws AppException;
   /**
    * @return Map
    * @throws AppException
    */
   public Map getDescricaoEntidades() throws AppException;
   /**
    * @param tipoTela String
    * @return Map
    * @throws AppException
    */
   public Map getDestinatariosPlanejamento(String tipoTela) throws AppException;
   /**
    * @param tipo int
    * @param codigoNatureza int
    * @return Collection
    * @throws AppException
    */
   public Collection getExecutantes(int tipo,int codigoNatureza) throws AppException;
   /**
    * <BR>Método para pegar os Executantes de uma Atividade
    * @param codigoOS BigDecimal
    * @param codigoAtividade BigDecimal
    * @param fila boolean
    * @param todos boolean
    * @return Map
    * @throws AppException
    */
   public Map getExecutantesAtividade(BigDecimal codigoOS, BigDecimal codigoAtividade,boolean fila,boolean todos) throws AppException;
   /**
    * <BR>Método para Recuperar os Executantes de uma Etapa
    * @param codigoOS int
    * @param sequenciaOS int
    * @param codigoProcesso int
    * @param sequenciaProcesso int
    * @return Collection
    * @throws AppException
    */
   public Collection getExecutantesEtapa(int codigoOS,int sequenciaOS,int codigoProcesso,int sequenciaProcesso) throws AppException;
   /**
    * @param nomeFiltro String
    * @param codigoFiltro int
    * @return String
    * @throws AppException
    */
   public String getExpressaoFiltro(String nomeFiltro,int codigoFiltro) throws AppException;
   /**
    * @param nomeEntidade String
    * @return FilterDescriptor
    * @throws AppException
    */
   public FilterDescriptor getFiltroCorrente(String nomeEntidade) throws AppException;
   /**
    * @param entidade String
    * @return Collection
    * @throws AppException
    */
   public Collection getFiltrosDisponiveis(String entidade) throws AppException;
   /**
    * @return ImpressaoVO
    * @throws AppException
    */
   public ImpressaoVO getImpressaoVO() throws AppException;
   /**
    * <BR>Método para pegar o Item Corrente da Ordem de Servico
    * @return ItemVO
    * @throws AppException
    */
   public ItemVO getItemCorrente() throws AppException;
   /**
    * @param seqItem int
    * @return ItemVO
    * @throws AppException
    */
   public ItemVO getItemFromCache(int seqItem) throws AppException;
   /**
    * @return Collection
    * @throws AppException
    */
   public Collection getItensRequisicao() throws AppException;
   /**
    * <BR>Método para recuperar um parâmetro do modelo pelo nome
    * @param nomeObjeto String (Nome que será passado)
    * @return Object
    * @throws AppException
    */
   public Object getModelParameter (String nomeObjeto) throws AppException;

   /**
    * @param codigoParceiro int
    * @return Collection
    * @throws AppException
    */
   public Collection getNegociacoes(int codigoParceiro) throws AppException;
   /**
    * <BR>Método para pegar a Próxima Menssagem que será exibida para o Usuário
    * @return String
    */
   public java.lang.String getNextMessage();
   /**
    * <BR>Método para identificar se usa Parceiro no Atendimento<br>
    * @return String
    * @throws Exception
    */
   public String getUsaParcAtend() throws Exception;

   /**
    * Returns the count of additional fields registered for the named entity. It is declared
    * without AppException, so callers get no checked failure to handle from this method.
    */
   public BigDecimal getNumeroCamposAdicionais(String nomeEntidade);

   /**
    * Lists the service orders executed for the given partner between the two dates. Whether each
    * bound is inclusive is decided by the bean, not by this signature.
    */
   public Collection getOSExecutadas(int codigoParceiro, Date dataInicial, Date dataFinal)throws AppException;
   /**
    * <BR>Método para Pegar uma instância da OrdemServicoCVO pelo Código da Ordem de Serviço
    * @param codigoOrdemServico int
    * @return OrdemServicoCVO
    * @throws AppException
    */
   public OrdemServicoCVO getOrdemServico(int codigoOrdemServico) throws AppException;
   /**
    * <BR>Método para Pegar uma instância da OrdemServicoCVO pelo Código da Ordem de Serviço e Sequencia de carregamento
    * @param codigoOrdemServico int
    * @param seqCarregamento int
    * @param carregarItens boolean
    * @return OrdemServicoCVO
    * @throws AppException
    */
   public OrdemServicoCVO getOrdemServico(int codigoOrdemServico, int seqCarregamento,boolean carregarItens) throws AppException;
   /**
    * @param codigoOrdemServicoPai int
    * @return OrdemServicoCVO
    * @throws AppException
    */
   public OrdemServicoCVO getOrdemServicoDesvinculada(int codigoOrdemServicoPai) throws AppException;
   /**
    * @return Collection
    * @throws AppException
    */
   public Collection getPacotesServicoContrato() throws AppException;
   /**
    * @param modulo Finder
    * @param parametros String[]
    * @return PesquisaVO
    * @throws AppException
    */
   public PesquisaVO getPesquisa(Finder modulo,String[] parametros) throws AppException;
   /**
    * @return Collection
    * @throws AppException
    */
   public Collection getProdutos() throws AppException;
   /**
    * @param negociacao NegociacaoVO
    * @return Collection
    * @throws AppException
    */
   public Collection getProdutos(NegociacaoVO negociacao) throws AppException;


   /**
    * @param negociacao NegociacaoVO
    * @param validarEstoque boolean
    * @return Collection
    * @throws AppException
    */
   public Collection getProdutos(NegociacaoVO negociacao, boolean validarEstoque) throws AppException;
   /**
    * @param codigoOrdemServico BigDecimal
    * @return Collection
    * @throws AppException
    */
   public Collection getQuestionarioOS(BigDecimal codigoOrdemServico) throws AppException;
   /**
    * @param codigoOrdemServico int
    * @return RelacionamentoVO
    * @throws AppException
    */
   public RelacionamentoVO getRelacionamento(int codigoOrdemServico) throws AppException;

   /**
    * @return RelacionamentoVO
    */
   public RelacionamentoVO getRelacionamentoCorrente();
   /**
    * <BR>Método para pegar o ResumoPedidos
    * @param codigoParceiro int
    * @return Collection
    * @throws AppException
    */
   public Collection getResumoPedido(int codigoParceiro) throws AppException;
   /**
    * @param produtos Collection
    * @return Collection
    * @throws AppException
    */
   public Collection getServicos(Collection produtos) throws AppException;
   /**
    * @param codigoOrdemServico int
    * @return Collection
    * @throws AppException
    */
   public Collection getServicosNaoPrevistos(int codigoOrdemServico) throws AppException;
   /**
    * @param codigoOrdemServico int
    * @param codigoProcesso int
    * @param sequenciaProcesso int
    * @return Collection
    * @throws AppException
    */
   public Collection getServicosPrevistos(int codigoOrdemServico,int codigoProcesso,int sequenciaProcesso) throws AppException;
   /**
    * <BR>Método para Pegar a Relação de Serviços Previstos de uma Negociação
    * @param negociacao NegociacaoVO
    * @param origemChamado int
    * @return Collection
    * @throws AppException
    */
   public Collection getServicosPrevistos(NegociacaoVO negociacao,int origemChamado) throws AppException;
   /**
    * <BR>Método para Pegar a sugestão de local para abertura de uma Ordem de Serviço
    * @return Map
    * @throws AppException
    */
   public Map getSugestaoLocalByParameter() throws AppException;
   /**
    * <BR>Método para Pegar o Tipo de Ordem de Serviço pelo código passado como parâmetro
    * @param codigoTipoOrdemServico BigDecimal
    * @return String
    * @throws AppException
    */
   public String getTipoOrdemServico(BigDecimal codigoTipoOrdemServico) throws AppException;
   /**
    * <BR>Método para Pegar o Total de Anexos de uma entidade em uma Chave Primária
    * @param entidade String
    * @param valorChavePrimaria BigDecimal
    * @return int
    * @throws AppException
    */
   public int getTotalAnexos(String entidade,BigDecimal valorChavePrimaria) throws AppException;
   /**
    * <BR>Método para Pegar a Última Etapa dos Itens da OS passado como parametro
    * @param codigoOrdemServico BigDecimal
    * @param codigoProcesso BigDecimal
    * @return Map<br>(Etapa/Sequencia)
    * @throws AppException
    */
   public Map getUltimaEtapaItensOS(BigDecimal codigoOrdemServico,BigDecimal codigoProcesso) throws AppException;
   /**
    * <BR>Método para Pegar o Último Executante de uma Atividade
    * @param codigoOrdemServico BigDecimal
    * @param sequenciaOrdemServico BigDecimal
    * @param codigoAtividade BigDecimal
    * @return BigDecimal
    * @throws AppException
    */
   public BigDecimal getUltimoExecutanteAtividade(BigDecimal codigoOrdemServico,BigDecimal sequenciaOrdemServico,BigDecimal codigoAtividade) throws AppException;
   /**
    * <BR>Método para pegar o Último Nivel de um Processo passado como parâmetro
    * @param codigoOrdemServico BigDecimal
    * @param codigoProcesso BigDecimal
    * @return int
    * @throws AppException
    */
   public int getUltimoNivelProcesso(BigDecimal codigoOrdemServico,BigDecimal codigoProcesso) throws AppException;
   /**
    * @return UsuarioVO
    */
   abstract UsuarioVO getUsuarioLogado();
   /**
    * @param nomeFiltro String
    * @return Collection
    * @throws AppException
    */
   public Collection getVariaveisDoFiltroCorrente(String nomeFiltro) throws AppException;
   /**
    * <BR>Método para retornar a relação de Veículos do Contrato
    * @return Collection
    * @throws AppException
    */
   public Collection getVeiculosContrato() throws AppException;

   /**
    * @param codigoOrdemServico int
    * @throws AppException
    */
   public void imprimeRemoto(int codigoOrdemServico) throws AppException;
   /**
    * <BR>Método para Incluir ou Alterar uma Cidade<br>
    * @param cidadeVO CidadeVO
    * @throws AppException
    */
   public void incluirAlterarCidade(CidadeVO cidadeVO) throws AppException;
   /**
    * @param codigoItemRequisicao int
    * @param quantidade double
    * @param motivo String
    * @param codigoProduto BigDecimal
    * @return Collection
    * @throws AppException
    */
   public Collection incluirAlterarItemRequisicao(int codigoItemRequisicao,double quantidade,String motivo,BigDecimal codigoProduto) throws AppException;
   /**
    * <BR>Método para fazer a substituição de executante de uma OS
    * @param itemOS ItemVO
    * @param codUsuExecutante BigDecimal
    */
   public void substituirExecutanteSubOS(ItemVO itemOS, BigDecimal codUsuExecutante) throws AppException;
   /**
    * @param codigoItemRequisicao int
    * @param codigoRequisicao int
    * @param quantidade double
    * @param motivo String
    * @param codigoProduto BigDecimal
    * @return Collection
    * @throws AppException
    */
   public Collection incluirAlterarItemRequisicao(int codigoItemRequisicao,int codigoRequisicao,double quantidade,String motivo,BigDecimal codigoProduto) throws AppException;
   /**
    * <BR> Método para Incluir Anexos em uma Ordem de Servico
    * @param anexoVO AnexoVO
    * @param conteudo byte[]
    * @param entidade String
    * @param campoChavePrincipal BigDecimal
    * @throws AppException
    */
   public void incluirAnexo(AnexoVO anexoVO,byte[] conteudo,String entidade,BigDecimal campoChavePrincipal) throws AppException;
   /**
    * <BR>Método para incluir uma Ordem de Serviço
    * @param cabecalho CabecalhoVO
    * @param item ItemVO
    * @throws AppException
    */
   public void incluirOrdemDeServico(CabecalhoVO cabecalho, ItemVO item) throws AppException;
     /**
     * <BR>Método para incluir ou Alterar uma lista de Ordens de Serviço
     * @param itens List
     * @return List
     * @throws AppException
     */
    public List incluirAlterarOrdemDeServicoBatch(List itens) throws AppException;
    /**
   * <BR>Método para Incluir uma Ordem de Serviço
   * @param campos Map
   * @throws AppException
   */
  public void incluirOrdemDeServico(Map campos) throws AppException;

  /**
  * <BR>Método para Incluir um Item em uma Ordem de Serviço
  * @param campos Map
  * @throws AppException
  */
 public void incluirItem(Map campos) throws AppException;

 /**
  * <BR>Método para Incluir uma Ordem de Serviço de Atendimento
  * @param campos Map
  * @throws AppException
  */
 public void incluirOrdemDeServicoAtendimento(Map campos) throws AppException;
 /**
    * <BR>Método para Incluir uma Ordem de Servico de um Questionario de Ordem de Serviço
    * @param cabecalho CabecalhoVO
    * @param item ItemVO
    * @param questionario Element
    * @return BigDecimal
    * @throws AppException
    */
   public BigDecimal incluirOrdemServicoComQuestionario(CabecalhoVO cabecalho,ItemVO item,Element questionario) throws AppException;
   /**
    * @param solicitacao RelacionamentoVO
    * @throws AppException
    */
   public void incluirRelacionamento(RelacionamentoVO solicitacao) throws AppException;

   /**
    * <BR>Método para Invalidar o Cache de uma Entidade passada como parâmetro
    * @param nomeEntidade String
    * @throws AppException
    */
   public void invalidarCacheEntidade(String nomeEntidade) throws AppException;

   /**<br>Método para identificar se digita horário de chamada<br>
    * @return boolean
    * @throws AppException
    */
   public boolean isDigitaHorChamada() throws AppException;

   /**
    * @param codigoProjeto BigDecimal
    * @return DefaultTreeNode
    * @throws AppException
    */
   public DefaultTreeNode montaArvoreEtapaProjeto(BigDecimal codigoProjeto) throws AppException;
   /**
    * <BR>Método para verificar se "Usa-se Identificação no Pedido"
    * @return boolean
    * @throws AppException
    */
   public boolean pedidoUsaIdentificacao() throws AppException;
   /**
    * @param nomeEntidade String
    * @param chavePrimaria GenericPK
    * @return GenericVO
    * @throws AppException
    */
   public GenericVO pesquisaEntidadePorChave(String nomeEntidade,GenericPK chavePrimaria) throws AppException;
   /**
    * @param finder com.meldaria.util.Finder
    * @param campos String[]
    * @return Collection
    * @throws AppException
    */
   public java.util.Collection pesquisaSimples(com.meldaria.util.Finder finder,String[] campos) throws AppException;

   /**
    * Declares no checked exception and returns nothing. Through the local interface, the container
    * reaches the bean and returns normally if the bean is available.
    */
   public void pingModule();
   /**
    * <BR>Método para verificar se Pode Concluir uma Etapa;
    * @return boolean
    * @throws AppException
    */
   public boolean podeConcluirEtapa() throws AppException;

   /**
    * @return boolean
    * @throws AppException
    */
   public boolean podeGerarLicenca() throws AppException;
   /**
    * @param nomePropriedade String
    * @param valor Object
    * @throws AppException
    */
   public void putTXProperty(String nomePropriedade,Object valor) throws AppException;
   /**
    * <BR>Método para Reabrir uma Ordem de Serviço
    * @param codigoOrdemServico int
    * @throws AppException
    */
   public void reabrirOrdemDeServico(int codigoOrdemServico) throws AppException;
   /**
    * <BR>Método para Remover um Anexo de uma Entidade em um Campo Chave Primária de Valor chaveValor
    * @param nomeEntidade String
    * @param chaveEntidade String
    * @param chaveValor BigDecimal
    * @throws AppException
    */
   public void removerAnexo(String nomeEntidade,String chaveEntidade,BigDecimal chaveValor) throws AppException;
   /**
    * <BR>Método para Remover uma Cidade
    * @param cidadeVO CidadeVO
    * @throws AppException
    */
   public void removerCidade(CidadeVO cidadeVO) throws AppException;
   /**
    * @param nomeAtual String
    * @param codigoFiltro int
    * @throws AppException
    */
   public void removerFiltro(String nomeAtual,int codigoFiltro) throws AppException;
   /**
    * @param sequencia int
    * @return Collection
    * @throws AppException
    */
   public Collection removerItemRequisicao(int sequencia) throws AppException;
   /**
    * @param map Map
    * @throws AppException
    */
   public void setDadosEncaminhamento(Map map) throws AppException;
   /**
    * @param sequenciaItem BigDecimal
    * @throws AppException
    */
   public void setItemCorrente(BigDecimal sequenciaItem) throws AppException;


 	/**
 	 * <p>Seta o código do motivo de tempo excedido correspondente no aplicativo
 	 * @param motivo código do motivo
 	 */
 	public void setMotivoTempoExcedido(BigDecimal motivo);
   /**
    * @param codigoOrdemServico int
    * @throws AppException
    */
   public void setOrdemServicoAtiva(int codigoOrdemServico) throws AppException;
   /**
    * @param statusFechamento int
    * @throws AppException
    */
   public void setStatusFechamento(int statusFechamento) throws AppException;

 	/**
 	 * <p>Define o estado da flag para exceder o tempo do pedido.
 	 * @param status
 	 */
 	public void setStatusTempoExcedido(int status);

   /**
    * <br>Método para identificar se o pedido tem horas disponíveis para o parceiro<br>
    * @param pedido
    * @param parceiro
    * @return String
    * @throws AppException
    */
   public String temPedidoComHorasDisponiveis(BigDecimal pedido, BigDecimal parceiro) throws AppException;
   /**
    * @return boolean
    * @throws AppException
    */
   public boolean usaNumeracaoAutomatica() throws AppException;
   /**
    * @param item ItemVO
    * @return DadosRequeridosException
    * @throws Exception
    */
   public DadosRequeridosException validaTempoExcedido(ItemVO item) throws Exception;

 	/**
 	 * @param ordem
 	 * @throws AppException
 	 */
 	public void validarAtraso(CabecalhoVO ordem) throws AppException;

 	/**
 	 * @param cabecalho
 	 * @param considerarCalendario defini se considera as configurações de dia útil / normal do cliente
 	 * @throws AppException
 	 */
 	public void validarAtraso(CabecalhoVO cabecalho, boolean considerarCalendario) throws AppException;


 	/**
 	 * @param cabecalho
 	 * @param considerarCalendario
 	 * @param atingimentoFormulario
 	 * @param horarioAtingimentoFormulario
 	 * @throws AppException
 	 */
 	public void validarAtraso(CabecalhoVO cabecalho, boolean considerarCalendario,String atingimentoFormulario,String horarioAtingimentoFormulario) throws AppException;
   /**
    * @param cabecalho CabecalhoVO
    * @throws AppException
    */
   public void validarCabecalho(CabecalhoVO cabecalho) throws AppException;


 	/**
 	 * <p>Função para montar a estrutura que valida o processo que está sendo checkado através da quantidade de itens, etapas e processos da OS.
 	 * @param codigoOrdemServico
 	 * @param codigoAtividade
 	 * @return Map
 	 * @throws AppException
 	 */
 	public Map validarFluxo(BigDecimal codigoOrdemServico, BigDecimal codigoAtividade) throws AppException;

   /**
    * <BR>Método para Verificar se Uma Ordem de Serviço foi Carregada Através dos parâmetros {Código e Sequencia}
    * @param numOS BigDecimal
    * @param seqOS BigDecimal
    * @throws Exception
    */
   public void verificarOSCarregada(BigDecimal numOS,BigDecimal seqOS) throws Exception;

   /**
    * Builds the signature stamp metadata for the given service order. It reads the order passed in
    * rather than the current order held by the facade.
    */
   public SignatureStamp getMetadadosAssinatura(OrdemServicoCVO os) throws AppException;

   /**
    * Stores the signed document in the given HTTP session under the key and returns a String. The
    * session belongs to the caller, so the value stays only as long as that session lives.
    */
   public String putDocumentoAssinadoNaSessao(HttpSession sessao, String key, String documentoAssinado) throws AppException;

   /**
    * Método de chamada para a API de solicitação de assinatura eletrônica
    *
    * @param contextoServlet
    * @param usuario usuário logado
    * @param status
    * @return Status atualizado
    * @throws AppException
    */
   public OSSignatureStatus solicitarAssinatura(javax.servlet.ServletContext contextoServlet, String usuario, OSSignatureStatus status) throws AppException;

   /**
    * Método de chamada para a API de solicitação de assinatura eletrônica
    *
    * @param contextoServlet
    * @param usuario usuário logado
    * @param status
    * @return Status atualizado
    * @throws AppException
    */
   public List solicitarAssinatura(javax.servlet.ServletContext contextoServlet, String usuario, List status) throws AppException;

   /**
    * Looks up signature details by the numOS and numItem pair and takes the HTTP session as well,
    * so the result may depend on what putDocumentoAssinadoNaSessao stored there earlier.
    */
   public SignatureStamp getDetalhesAssinatura(HttpSession sessao, java.math.BigDecimal numOS, java.math.BigDecimal numItem) throws AppException;

   /**
    * Tells whether a signature can be requested again for the given signed document. It declares
    * no checked exception, so callers get only a boolean back.
    */
   public boolean podeResolicitarAssinatura(DocumentoAssinadoVO documentoAssinadoVO);

   /**
    * Returns the signed document record tied to the given service order.
    */
   public DocumentoAssinadoVO getDocumentoAssinadoVO(OrdemServicoCVO ordemServico) throws AppException;

   /**
    * Takes no argument, so the record it returns comes from the facade's own state rather than
    * from a caller key.
    */
   public DynamicVO getDocumentoAssinadoExcVO() throws AppException;

   /**
    * @param key long
    * @return Map
    * @throws AppException
    */
   public Map getStatusAssinatura(long key) throws AppException;
   /**
    * List overload of getStatusAssinatura(long). It returns one Map for all keys rather than one
    * Map per key.
    */
   public Map getStatusAssinatura(List key) throws AppException;

   /**
    * @param contextoServlet ServletContext
    * @param usuario String
    * @param status OSSignatureStatus
    * @throws AppException
    */
   public void revogarAssinatura(javax.servlet.ServletContext contextoServlet, String usuario, OSSignatureStatus status) throws AppException;
   /**
    * Batch form of the single-status revocation, taking the same servlet context and user and a
    * List of statuses in place of one OSSignatureStatus.
    */
   public void revogarAssinatura(javax.servlet.ServletContext contextoServlet, String usuario, List status) throws AppException;

   /**
    * <p>
    * Retorna o tipo de negociação
    * <p>
    * @param tipoNegociacao
    * @return String tipo negociação
    */
	public String retTipoNegociacao(int tipoNegociacao);

   /**
    * Builds the print PDF using the servlet context, which the bean needs for resources outside
    * the EJB layer. It declares plain Exception, so callers must catch more than AppException.
    */
   public byte[] montaPDF(ServletContext contextoServlet) throws Exception;

   /**
    * Builds the report parameter map from the print data, the key and the value. It declares plain
    * Exception rather than AppException.
    */
   public HashMap montaParametros(ImpressaoVO impressaoVO, String key, String valor) throws Exception;


  	/**
  	 * Maps a product usage code to its classification text. It declares no checked exception.
  	 */
  	public String getClassificacao(int usoProduto);


}
