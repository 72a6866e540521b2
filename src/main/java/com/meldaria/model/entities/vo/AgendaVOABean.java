package com.meldaria.model.entities.vo;

import br.com.meldaria.jape.core.JapeSession;
import br.com.meldaria.modelcore.servicos.exceptions.AppException;
import br.com.meldaria.util.troubleshooting.SKError;
import br.com.meldaria.util.troubleshooting.TSLevel;

import com.meldaria.model.entities.bmp.ContatoLocal;
import com.meldaria.model.entities.bmp.ContatoLocalHome;
import com.meldaria.model.entities.bmp.GrupoUsuarioLocal;
import com.meldaria.model.entities.bmp.GrupoUsuarioLocalHome;
import com.meldaria.model.entities.bmp.HistoricoLocal;
import com.meldaria.model.entities.bmp.HistoricoLocalHome;
import com.meldaria.model.entities.bmp.ItemLocal;
import com.meldaria.model.entities.bmp.ItemLocalHome;
import com.meldaria.model.entities.bmp.ParametroLocal;
import com.meldaria.model.entities.bmp.ParametroLocalHome;
import com.meldaria.model.entities.bmp.ParceiroLocal;
import com.meldaria.model.entities.bmp.ParceiroLocalHome;
import com.meldaria.model.entities.bmp.ProdutoLocal;
import com.meldaria.model.entities.bmp.ProdutoLocalHome;
import com.meldaria.model.entities.bmp.RelacionamentoLocal;
import com.meldaria.model.entities.bmp.RelacionamentoLocalHome;
import com.meldaria.model.entities.bmp.UsuarioLocal;
import com.meldaria.model.entities.bmp.UsuarioLocalHome;
import com.meldaria.model.entities.pk.ContatoPK;
import com.meldaria.model.entities.pk.GrupoUsuarioPK;
import com.meldaria.model.entities.pk.HistoricoPK;
import com.meldaria.model.entities.pk.ParametroPK;
import com.meldaria.model.entities.pk.ParceiroPK;
import com.meldaria.model.entities.pk.ProdutoPK;
import com.meldaria.model.entities.pk.RelacionamentoPK;
import com.meldaria.model.entities.pk.UsuarioPK;
import com.meldaria.util.ServiceLocator;

import java.math.BigDecimal;
import java.rmi.RemoteException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;

import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * <p>
 * Responsável por pesquisar as Ordens de Serviço/Relacionamentos que possuem
 * algum agendamento de execução.
 * 
 */
public class AgendaVOABean implements SessionBean
{
/**
 * Este metodo retorna uma listagem com Objetos do tipo AgendamentoVO, ou seja,
 * uma lista de 'itens de ordem de serviço' prevista para o usuário e todos os
 * 'Relacionamentos' que possuem alguma agenda marcada para um usuário
 * (Atendente, Executante ou Responsável).
 * 
 * Esta listagem é realizada a partir de um período.
 * 
 * @param codUsu
 *            Código do usuário, o qual se deseja consultar a agenda.
 * @param tipUsu
 *            Tipo do perfil do usuário, que pode ser: Atendente (5),
 *            Executante (6) ou Responsável (8).
 * @param datRef
 *            Data de Referência, ou seja, irá gerar uma listagem com base nesta
 *            data. (Esta data de referência requer a variável action)
 * @param action
 *            Este action define o período em que o 'datRef' servirá como base
 *            para a consulta.
 *            <p>
 *            Valores e seus períodos:
 *            <p>0: de 01/01/1900 até 'datRef'.
 *            <p>1 e 4: de 01/01/1900 até 31/12/2200.
 *            <p>2: da data atual até um dia depois.
 *            <p>3: de um dia após 'datRef' até 31/12/2200.
 *            <p>7: de 'datRef' até um dia depois.
 *            <p>Demais valores: de 'datRef' até 'datRef'.
 * @param codGrupo
 *            Código do grupo, o qual se deseja consultar a agenda. Podendo
 *            ser null (Nulo).
 * @return
 *         <code>Collection</code> de <code>AgendamentoVO</code>
 * @throws AppException
 */
public java.util.Collection getAgendamentos( BigDecimal codUsu, int tipUsu, Timestamp datRef, int action, BigDecimal codGrupo ) throws AppException
{
    java.util.Collection agendamentos = new java.util.ArrayList();
    JapeSession.SessionHandle hnd = null;
    try
    {
        hnd = JapeSession.open();
        // ------ Declaração das variáveis ------ 
        Date dataInicial = new Date();
        Date dataFinal = new Date();

        // ------ Código dos Parametros utilizados ------
        int ocorrencia = pegaParametroOcorrencia();

        // ------ Variaveis utilizadas na realização da operação ------ 
        ItemLocalHome itemLH = (ItemLocalHome) ServiceLocator.getHome( "ejb/ItemLocal", ItemLocalHome.class );
        RelacionamentoLocalHome relacionamentoLH = (RelacionamentoLocalHome) ServiceLocator.getHome( "ejb/RelacionamentoLocal", RelacionamentoLocalHome.class );
        Collection ordemServicos = null;
        Collection relacionamentos = null;

        // ------ Resolvendo de quais as datas serão feitas a pesquisa ------
        resolveDatas( dataInicial, dataFinal, datRef, action );

        // ------ Resolve quais tipos de 'Negociacoes' o usuario possui (Atendente, Executante ou Responsável) ------ 
        if( tipUsu == AgendaTipos.ATENDENTE )
        {
        	// Only this item query receives ocorrencia and action. The relationship finders
        	// receive just the date range, user and group.
        	ordemServicos = itemLH.findByAtendente( dataInicial, dataFinal, ocorrencia, codUsu, action, codGrupo );
            relacionamentos = relacionamentoLH.findByAtendente( dataInicial, dataFinal, codUsu, codGrupo );
        }
        else if( tipUsu == AgendaTipos.EXECUTANTE )
        {
        	ordemServicos = itemLH.findByExecutante( dataInicial, dataFinal, ocorrencia, codUsu, action, codGrupo );
        	relacionamentos = relacionamentoLH.findByExecutante( dataInicial, dataFinal, codUsu, codGrupo );
        }
        else if( tipUsu == AgendaTipos.RESPONSAVEL )
        {
            ordemServicos = itemLH.findByResponsavel( dataInicial, dataFinal, ocorrencia, codUsu, action, codGrupo );
            // Profile 8 (Responsável) uses the executante finder for relationships, the same one
            // as profile 6.
            relacionamentos = relacionamentoLH.findByExecutante( dataInicial, dataFinal, codUsu, codGrupo );
        }

        // ------ Resolve 'Negociacoes' cadastradas ------ 
        montaNegociacaoVOOrdemDeServico( ordemServicos, agendamentos, tipUsu );
        // Service-order items are appended before relationships, so every tipAgendamento 1 entry
        // comes before the 0 entries in the result.
        montaNegociacaoVORelacionamento( relacionamentos, agendamentos, tipUsu );

    }
    catch( Exception e )
    {
        // Every failure, including a missing parameter or an unknown profile, is wrapped in one
        // AppException with this code.
        throw SKError.registry( TSLevel.ERROR, "SVC_E00777"/*Erro ao listar os agendamentos*/, new AppException( e ) );
    }
    finally
    {
        // The session is closed on both success and failure. hnd may still be null here if open()
        // itself threw.
        JapeSession.close( hnd );
    }
    return agendamentos;
}

/**
 * Retorna o relacionamento com os nomes de atendente, executante, parceiro,
 * contato e histórico preenchidos.
 */
public RelacionamentoVO getRelacionamento( int nuRel ) throws AppException
{
    JapeSession.SessionHandle hnd = null;
    RelacionamentoVO vo = null;
    try
    {
        hnd = JapeSession.open();
        // ------ Abre Home e localiza objeto apropriado ------ 
        RelacionamentoLocalHome relacionamentoLH = (RelacionamentoLocalHome) ServiceLocator.getHome( "ejb/RelacionamentoLocal", RelacionamentoLocalHome.class );
        RelacionamentoLocal relacionamento = relacionamentoLH.findByPrimaryKey( RelacionamentoPK.getInstance( nuRel ) );

        // ------ Obtem o valueObject ------ 
        vo = (RelacionamentoVO) relacionamento.getValueObject();

        // ------ Popula no VO os 'nomes' que são chaves estrangeiras ------ 
        BigDecimal codAtend = vo.codatendente.getData();
        BigDecimal codCtt = vo.codcontato.getData();
        BigDecimal codHist = vo.codhist.getData();
        BigDecimal codParc = vo.codparc.getData();
        BigDecimal codExec = vo.codusu.getData();
        String nomeAtend = null;
        String nomeParc = null;
        String nomeCtt = null;
        String descHis = null;
        String nomeExec = null;

        // Each name lookup is optional. A null code or a missing record (FinderException) leaves
        // that name null without failing the read.
        if( codAtend != null )
            try
            {
                UsuarioLocalHome usuarioLH = (UsuarioLocalHome) ServiceLocator.getHome( "ejb/UsuarioLocal", UsuarioLocalHome.class );
                UsuarioLocal atendente = usuarioLH.findByPrimaryKey( UsuarioPK.getInstance( codAtend.intValue() ) );
                UsuarioVOBasico atendenteVO = (UsuarioVOBasico) atendente.getValueObjectByType( UsuarioVOBasico.class );
                nomeAtend = atendenteVO.nomeUsu.getData();
            }
            catch( FinderException e )
            {
            }

        if( codExec != null )
            try
            {
                UsuarioLocalHome usuarioLH = (UsuarioLocalHome) ServiceLocator.getHome( "ejb/UsuarioLocal", UsuarioLocalHome.class );
                UsuarioLocal executante = usuarioLH.findByPrimaryKey( UsuarioPK.getInstance( codExec.intValue() ) );
                UsuarioVOBasico executanteVO = (UsuarioVOBasico) executante.getValueObjectByType( UsuarioVOBasico.class );
                nomeExec = executanteVO.nomeUsu.getData();
            }
            catch( FinderException e )
            {
            }

        if( codParc != null )
            try
            {
                ParceiroLocalHome parceiroLH = (ParceiroLocalHome) ServiceLocator.getHome( "ejb/ParceiroLocal", ParceiroLocalHome.class );
                ParceiroLocal parceiro = parceiroLH.findByPrimaryKey( ParceiroPK.getInstance( codParc.intValue() ) );
                ParceiroVOBasico parceiroVO = (ParceiroVOBasico) parceiro.getValueObjectByType( ParceiroVOBasico.class );
                nomeParc = parceiroVO.nomeparc.getData();

                // The contact is looked up only when the partner exists, because its key combines
                // codParc and codCtt. If the partner is not found, nomeCtt stays null even when
                // codCtt is set.
                if( codCtt != null )
                    try
                    {
                        ContatoLocalHome contatoLH = (ContatoLocalHome) ServiceLocator.getHome( "ejb/ContatoLocal", ContatoLocalHome.class );
                        ContatoLocal contato = contatoLH.findByPrimaryKey( ContatoPK.getInstance( codParc.intValue(), codCtt.intValue() ) );
                        ContatoVOBasico contatoVO = (ContatoVOBasico) contato.getValueObjectByType( ContatoVOBasico.class );
                        nomeCtt = contatoVO.nomecontato.getData();
                    }
                    catch( FinderException e )
                    {
                    }

            }
            catch( FinderException e )
            {
            }

        if( codHist != null )
            try
            {
                HistoricoLocalHome historicoLH = (HistoricoLocalHome) ServiceLocator.getHome( "ejb/HistoricoLocal", HistoricoLocalHome.class );
                HistoricoLocal historico = historicoLH.findByPrimaryKey( HistoricoPK.getInstance( codHist.intValue() ) );
                HistoricoVO historicoVO = (HistoricoVO) historico.getValueObject();
                descHis = historicoVO.descrhist.getData();
            }
            catch( FinderException e )
            {
            }

        // ------ Finalmente popula os VO ------ 
        vo.nomAtendente = nomeAtend;
        vo.nomExecutante = nomeExec;
        vo.nomContato = nomeCtt;
        vo.nomParceiro = nomeParc;
        vo.dscHistorico = descHis;
    }
    catch( Exception e )
    {
        // Only a missing relationship or a non-finder error reaches this handler. Missing related
        // records are absorbed by the inner catches.
        throw SKError.registry( TSLevel.ERROR, "SVC_E00778" /*Erro ao procurar um relacionamento*/, new AppException( e ) );
    }
    finally
    {
        JapeSession.close( hnd );
    }
    return vo;
}

public void setSessionContext( SessionContext pContext ) throws EJBException, RemoteException
{
}

/**
 * Atualiza um relacionamento existente a partir do VO informado.
 */
public void alterarRelacionamento( RelacionamentoVO vo ) throws AppException
{
    JapeSession.SessionHandle hnd = null;
    try
    {
        hnd = JapeSession.open();
        BigDecimal nuRel = vo.nurel.getData();
        // A null key is rejected before any lookup. It is still wrapped again below, so callers
        // see SVC_E00779 around SVC_E00780.
        if( nuRel == null )
            throw SKError.registry( TSLevel.ERROR, "SVC_E00780" /*Erro ao atualizar um relacionamento*/, new Exception( "Tentativa de atualizar um relacionamento com NUREL = null" ) );

        RelacionamentoLocalHome relacionamentoLH = (RelacionamentoLocalHome) ServiceLocator.getHome( "ejb/RelacionamentoLocal", RelacionamentoLocalHome.class );
        // intValue truncates nuRel, and a key that does not exist surfaces as SVC_E00779.
        RelacionamentoLocal relacionamento = relacionamentoLH.findByPrimaryKey( RelacionamentoPK.getInstance( nuRel.intValue() ) );

        // The whole VO is written over the existing entity, not just the fields the caller
        // changed.
        relacionamento.setValueObject( vo );

    }
    catch( Exception e )
    {
        throw SKError.registry( TSLevel.ERROR, "SVC_E00779" /*Erro ao atualizar um relacionamento*/, new AppException( e ) );
    }
    finally
    {
        JapeSession.close( hnd );
    }
}

public void ejbActivate() throws EJBException, RemoteException
{}

public void ejbCreate()
{}

public void ejbPassivate() throws EJBException, RemoteException
{}

public void ejbRemove() throws EJBException, RemoteException
{}

/**
 * Cria um novo relacionamento
 */
public RelacionamentoVO incluirRelacionamento( RelacionamentoVO vo ) throws AppException
{
    RelacionamentoVO newVO = null;
    JapeSession.SessionHandle hnd = null;
    try
    {
        hnd = JapeSession.open();
        RelacionamentoLocalHome relacionamentoLH = (RelacionamentoLocalHome) ServiceLocator.getHome( "ejb/RelacionamentoLocal", RelacionamentoLocalHome.class );
        RelacionamentoLocal relacionamento = relacionamentoLH.create( vo );
        // The returned VO is read back from the created entity, so it reflects what the entity
        // holds after creation rather than the VO passed in.
        newVO = (RelacionamentoVO) relacionamento.getValueObject();
    }
    catch( Exception e )
    {
        throw SKError.registry( TSLevel.ERROR, "SVC_E00781" /*Erro ao criar novo relacionamento.*/, new AppException( e ) );
    }
    finally
    {
        JapeSession.close( hnd );
    }
    return newVO;
}

// ---------------------------------------------------------------------------
// Métodos privativos
// ---------------------------------------------------------------------------
/**
 * Cria AgendamentoVO, preenche os dados das negociações e coloca no container
 * de negociações. TipAgendamento será igual a 1 (Ordem de Serviço)
 * 
 * @param ordemServicos
 *            Container com VO de ItemLocal.
 * @param container
 *            container para a Negociacao.
 * @param tipUsu
 * @throws Exception
 */
private void montaNegociacaoVOOrdemDeServico( java.util.Collection ordemServicos, java.util.Collection container, int tipUsu ) throws Exception
{
    ProdutoLocalHome produtoLH = (ProdutoLocalHome) ServiceLocator.getHome( "ejb/ProdutoLocal", ProdutoLocalHome.class );
    ParceiroLocalHome parceiroLH = (ParceiroLocalHome) ServiceLocator.getHome( "ejb/ParceiroLocal", ParceiroLocalHome.class );
    UsuarioLocalHome usuarioLH = (UsuarioLocalHome) ServiceLocator.getHome( "ejb/UsuarioLocal", UsuarioLocalHome.class );
    GrupoUsuarioLocalHome grupoLH = (GrupoUsuarioLocalHome) ServiceLocator.getHome( "ejb/GrupoUsuarioLocal", GrupoUsuarioLocalHome.class );

    ItemLocal item;
    AgendamentoVO agendaVO;
    ItemVOBasico itemVO;
    GrupoUsuarioVO grupoVO;
    ProdutoVO produtoVO;
    ParceiroVOBasico parceiroVO;
    UsuarioVOBasico usuarioVO;

    String descServ = null;
    String nomeParc = null;
    String telParc = null;
    String nomeUsu = null;
    String nomeAtend = null;
    String nomeUsuResp = null;
    String nomeGrupoExec = null;
    String nomeGrupoAtend = null;
    String nomeGrupoResp = null;
    BigDecimal codServ = null;
    BigDecimal codParc = null;
    BigDecimal codAtend = null;
    BigDecimal codUsu = null;
    BigDecimal codUsuResp = null;

    GrupoUsuarioLocal grupo;
    ProdutoLocal produto;
    ParceiroLocal parceiro;
    UsuarioLocal usuario;

    // A null collection makes this throw. An empty one adds nothing to the result.
    for( Iterator ite = ordemServicos.iterator(); ite.hasNext(); )
    {
        item = (ItemLocal) ite.next();
        itemVO = (ItemVOBasico) item.getValueObjectByType( ItemVOBasico.class );

        // The names are reset on every pass so one item cannot inherit a name from the previous
        // item when its lookup is skipped or fails.
        descServ = null;
        nomeParc = null;
        telParc = null;
        nomeUsu = null;
        nomeAtend = null;
        nomeUsuResp = null;
        nomeGrupoExec = null;
        nomeGrupoAtend = null;
        nomeGrupoResp = null;
        codServ = itemVO.codserv.getData();
        codParc = itemVO.codparc.getData();
        codUsu = itemVO.codusu.getData();
        codAtend = itemVO.codatend.getData();
        codUsuResp = itemVO.codUsuResp.getData();
        BigDecimal codGrpExec = itemVO.grupoExecutante.getData();
        BigDecimal codGrpAtend = itemVO.grupoAtendente.getData();
        BigDecimal codGrpResp = itemVO.grupoResponsavel.getData();

        // Seta Grupo Executante
        if( codGrpExec != null )
            try
            {
                // A missing group, product, partner or user only leaves that name null. Other
                // exceptions abort the whole listing.
                grupo = grupoLH.findByPrimaryKey( GrupoUsuarioPK.getInstance( codGrpExec.intValue() ) );
                grupoVO = (GrupoUsuarioVO) grupo.getValueObject();
                nomeGrupoExec = grupoVO.nomeGrupo.getData();
            }
            catch( FinderException e )
            {
            }

        // Seta Grupo Atendente
        if( codGrpAtend != null )
            try
            {
                grupo = grupoLH.findByPrimaryKey( GrupoUsuarioPK.getInstance( codGrpAtend.intValue() ) );
                grupoVO = (GrupoUsuarioVO) grupo.getValueObject();
                nomeGrupoAtend = grupoVO.nomeGrupo.getData();
            }
            catch( FinderException e )
            {
            }

        // Seta Grupo Responsavel
        if( codGrpResp != null )
            try
            {
                grupo = grupoLH.findByPrimaryKey( GrupoUsuarioPK.getInstance( codGrpResp.intValue() ) );
                grupoVO = (GrupoUsuarioVO) grupo.getValueObject();
                nomeGrupoResp = grupoVO.nomeGrupo.getData();
            }
            catch( FinderException e )
            {
            }

        // Seta Servico
        if( codServ != null )
            try
            {
                produto = produtoLH.findByPrimaryKey( ProdutoPK.getInstance( codServ.intValue() ) );
                produtoVO = (ProdutoVO) produto.getValueObject();
                descServ = produtoVO.descrprod.getData();
            }
            catch( FinderException e )
            {
            }

        // Seta Parceiro
        if( codParc != null )
            try
            {
                parceiro = parceiroLH.findByPrimaryKey( ParceiroPK.getInstance( codParc.intValue() ) );
                parceiroVO = (ParceiroVOBasico) parceiro.getValueObjectByType( ParceiroVOBasico.class );
                nomeParc = parceiroVO.nomeparc.getData();
                telParc = parceiroVO.telefone.getData();
            }
            catch( FinderException e )
            {
            }

        // Seta Usuario 
        if( codUsu != null )
            try
            {
                usuario = usuarioLH.findByPrimaryKey( UsuarioPK.getInstance( codUsu.intValue() ) );
                usuarioVO = (UsuarioVOBasico) usuario.getValueObjectByType( UsuarioVOBasico.class );
                nomeUsu = usuarioVO.nomeUsu.getData();
            }
            catch( FinderException e )
            {
            }

        // Seta Atendente
        if( codAtend != null )
            try
            {
                usuario = usuarioLH.findByPrimaryKey( UsuarioPK.getInstance( codAtend.intValue() ) );
                usuarioVO = (UsuarioVOBasico) usuario.getValueObjectByType( UsuarioVOBasico.class );
                nomeAtend = usuarioVO.nomeUsu.getData();
            }
            catch( FinderException e )
            {
            }

        // Seta Usuario Responsavel
        if( codUsuResp != null )
            try
            {
                usuario = usuarioLH.findByPrimaryKey( UsuarioPK.getInstance( codUsuResp.intValue() ) );
                usuarioVO = (UsuarioVOBasico) usuario.getValueObjectByType( UsuarioVOBasico.class );
                nomeUsuResp = usuarioVO.nomeUsu.getData();
            }
            catch( FinderException e )
            {
            }

        // Finalmente cria o VO para negociacao e adiciona no container. para retorno
        agendaVO = new AgendamentoVO();
        // 1 marks a service-order item. The caller tells entries apart by this value, and
        // relationships use 0.
        agendaVO.tipAgendamento = AgendamentoVO.ORDEM_SERVICO;
        // For items numAgendamento holds the OS number, and numItem identifies the item within it.
        agendaVO.numAgendamento = itemVO.numos.getData();
        agendaVO.datChamada = itemVO.dhchamada.getData();
        agendaVO.datPrevista = itemVO.dhprevista.getData();
        agendaVO.datPrevistaOS = itemVO.dhprevistaOS.getData();
        agendaVO.dscServico = descServ;
        agendaVO.nomParceiro = nomeParc;
        agendaVO.telParceiro = telParc;
        agendaVO.nomAtendente = nomeAtend;
        agendaVO.nomUsuario = nomeUsu;
        agendaVO.nomResponsavel = nomeUsuResp;
        agendaVO.memDescricao = itemVO.descricao.getData();
        agendaVO.numItem = itemVO.numitem.getData();
        agendaVO.datExecucao = itemVO.inicexec.getData();
        agendaVO.situacao = itemVO.situacao.getData();
        agendaVO.prioridade = itemVO.prioridade.getData();
        agendaVO.nomeGrupoAtendente = nomeGrupoAtend;
        agendaVO.nomeGrupoExecutante = nomeGrupoExec;
        agendaVO.nomeGrupoResponsavel = nomeGrupoResp;

        // Coloca o VO criado na Collection
        container.add( agendaVO );
    }

}

// ---------------------------------------------------------------------------
/**
 * Cria AgendamentoVO, preenche os dados das negociações e coloca no container
 * de negociações. TipAgendamento será igual a 0 (Relacionamento)
 * 
 * @param relacionamentos
 *            Container com VO de Relacionamento.
 * @param container
 *            container para a Negociacao.
 * @param tipUsu
 * @throws Exception
 */
private void montaNegociacaoVORelacionamento( java.util.Collection relacionamentos, java.util.Collection container, int tipUsu ) throws Exception
{
    ParceiroLocalHome parceiroLH = (ParceiroLocalHome) ServiceLocator.getHome( "ejb/ParceiroLocal", ParceiroLocalHome.class );
    UsuarioLocalHome usuarioLH = (UsuarioLocalHome) ServiceLocator.getHome( "ejb/UsuarioLocal", UsuarioLocalHome.class );
    HistoricoLocalHome historicoLH = (HistoricoLocalHome) ServiceLocator.getHome( "ejb/HistoricoLocal", HistoricoLocalHome.class );
    GrupoUsuarioLocalHome grupoLH = (GrupoUsuarioLocalHome) ServiceLocator.getHome( "ejb/GrupoUsuarioLocal", GrupoUsuarioLocalHome.class );
    RelacionamentoLocal relacionamento;
    AgendamentoVO agendaVO;
    RelacionamentoVO relVO;
    GrupoUsuarioVO grupoVO;
    HistoricoVO historicoVO;
    ParceiroVOBasico parceiroVO;
    UsuarioVOBasico usuarioVO;
    BigDecimal codHist = null;
    BigDecimal codParc = null;
    BigDecimal codUsu = null;
    BigDecimal codAtend = null;
    String descHist = null;
    String nomeParc = null;
    String nomeUsu = null;
    String nomeAtend = null;
    String telParc = null;
    String nomeGrupoExec = null;
    String nomeGrupoAtend = null;
    GrupoUsuarioLocal grupo;
    HistoricoLocal historico;
    ParceiroLocal parceiro;
    UsuarioLocal usuario;

    // Same null rule as the item loop: a null collection throws, and an empty one adds nothing.
    for( Iterator ite = relacionamentos.iterator(); ite.hasNext(); )
    {
        relacionamento = (RelacionamentoLocal) ite.next();
        relVO = (RelacionamentoVO) relacionamento.getValueObject();

        // ------ Obtendo os dados necessarios para mostrar na tela ------ 
        codHist = relVO.codhist.getData();
        codParc = relVO.codparc.getData();
        codUsu = relVO.codusu.getData();
        codAtend = relVO.codatendente.getData();

        // These are reset per iteration so a skipped or failed lookup does not carry over the
        // previous relationship's names.
        descHist = null;
        nomeParc = null;
        telParc = null;
        nomeUsu = null;
        nomeAtend = null;
        nomeGrupoExec = null;
        nomeGrupoAtend = null;

        //-------- SETA GRUPOS EXECUTANTE E ATENDENTE --------//
        BigDecimal codGrpExec = relVO.grupoExecutante.getData();
        BigDecimal codGrpAtend = relVO.grupoAtendente.getData();

        // Seta Grupo Executante
        if( codGrpExec != null )
            try
            {
                grupo = grupoLH.findByPrimaryKey( GrupoUsuarioPK.getInstance( codGrpExec.intValue() ) );
                grupoVO = (GrupoUsuarioVO) grupo.getValueObject();
                nomeGrupoExec = grupoVO.nomeGrupo.getData();
            }
            catch( FinderException e )
            {
            }

        // Seta Grupo Atendente
        if( codGrpAtend != null )
            try
            {
                grupo = grupoLH.findByPrimaryKey( GrupoUsuarioPK.getInstance( codGrpAtend.intValue() ) );
                grupoVO = (GrupoUsuarioVO) grupo.getValueObject();
                nomeGrupoAtend = grupoVO.nomeGrupo.getData();
            }
            catch( FinderException e )
            {
            }
        // Seta Historico
        if( codHist != null )
            try
            {
                historico = historicoLH.findByPrimaryKey( HistoricoPK.getInstance( codHist.intValue() ) );
                historicoVO = (HistoricoVO) historico.getValueObject();
                descHist = historicoVO.descrhist.getData();
            }
            catch( FinderException e )
            {
            }

        // Seta Parceiro
        if( codParc != null )
            try
            {
                parceiro = parceiroLH.findByPrimaryKey( ParceiroPK.getInstance( codParc.intValue() ) );
                parceiroVO = (ParceiroVOBasico) parceiro.getValueObjectByType( ParceiroVOBasico.class );
                nomeParc = parceiroVO.nomeparc.getData();
                telParc = parceiroVO.telefone.getData();
            }
            catch( FinderException e )
            {
            }

        // Seta Usuario 
        if( codUsu != null )
            try
            {
                usuario = usuarioLH.findByPrimaryKey( UsuarioPK.getInstance( codUsu.intValue() ) );
                usuarioVO = (UsuarioVOBasico) usuario.getValueObjectByType( UsuarioVOBasico.class );
                nomeUsu = usuarioVO.nomeUsu.getData();
            }
            catch( FinderException e )
            {
            }

        // Seta Atendente
        if( codAtend != null )
            try
            {
                usuario = usuarioLH.findByPrimaryKey( UsuarioPK.getInstance( codAtend.intValue() ) );
                usuarioVO = (UsuarioVOBasico) usuario.getValueObjectByType( UsuarioVOBasico.class );
                nomeAtend = usuarioVO.nomeUsu.getData();
            }
            catch( FinderException e )
            {
            }

        // Finalmente cria o VO para negociacao e adiciona no container. para retorno
        agendaVO = new AgendamentoVO();
        // 0 marks a relationship. numAgendamento then holds nurel, and numOs holds the linked OS.
        agendaVO.tipAgendamento = AgendamentoVO.RELACIONAMENTO;
        agendaVO.numAgendamento = relVO.nurel.getData();
        agendaVO.numOs = relVO.numOs.getData();
        agendaVO.datChamada = relVO.dhchamada.getData();
        // For relationships the planned date comes from the next-call date field (dhproxcham).
        agendaVO.datPrevista = relVO.dhproxcham.getData();
        // The history description fills the service-description slot, so both entry types show
        // text in the same field.
        agendaVO.dscServico = descHist;
        agendaVO.nomParceiro = nomeParc;
        agendaVO.telParceiro = telParc;
        agendaVO.nomAtendente = nomeAtend;
        agendaVO.nomUsuario = nomeUsu;
        agendaVO.memDescricao = relVO.comentarios.getData();
        agendaVO.nomeGrupoAtendente = nomeGrupoAtend;
        agendaVO.nomeGrupoExecutante = nomeGrupoExec;

        // Coloca o VO criado na Collection
        container.add( agendaVO );
    }

}

//---------------------------------------------------------------------------
/**
 * Retorna o código contido no parâmetro 'OCORRENCIA' na tabela TSIPAR.
 * 
 * @return (int ocorrencia) - Código contido no parâmetro 'OCORRENCIA'.
 * @throws Exception
 */
private int pegaParametroOcorrencia() throws Exception
{
    int ocorrencia = 0;
    try
    {
        ParametroLocalHome parametroLH = (ParametroLocalHome) ServiceLocator.getHome( "ejb/ParametroLocal", ParametroLocalHome.class );
        // The key is the name 'OCORRENCIA' with 0 as its second component.
        ParametroLocal param = parametroLH.findByPrimaryKey( ParametroPK.getInstance( "OCORRENCIA", 0 ) );
        ParametroVO paramVO = (ParametroVO) param.getValueObject();
        // The null check runs before intValue, so an empty value raises SVC_E00783
        // rather than a NullPointerException.
        if( paramVO.inteiro.getData() == null )
            throw SKError.registry( TSLevel.ERROR, "SVC_E00783", new IllegalStateException( "Parametro 'OCORRENCIA' tem valor null no BD." ) );
        // intValue drops any fractional part of the stored number.
        ocorrencia = (paramVO.inteiro.getData()).intValue();
    }
    catch( FinderException e )
    {
        // Only a not-found result is turned into SVC_E00782. Other exceptions, including the
        // IllegalStateException above, pass through unchanged.
        throw SKError.registry( TSLevel.ERROR, "SVC_E00782" /*Erro obter o parametrio solicitado do sistema*/, new Exception( "Parametro obrigatorio 'OCORRENCIA' n\u00e3o encontrado no BD" ) );
    }
    return ocorrencia;
}

// ---------------------------------------------------------------------------
/**
 * Recebe 2 objetos Date e uma data base e preenche as duas Datas com o
 * período resolvido a partir do action.
 * 
 * @param dataInicial
 *            DataInicial, o limite inferior a ser retornado por referencia
 * @param dataFinal
 *            DataFinal, o limite superior a ser retornado.
 * @param baseDate
 *            Data que realmente serve como referencia. (dataRef Original)
 * @param action
 *            Utilizado para resolver as datas
 */
private void resolveDatas( Date dataInicial, Date dataFinal, Date baseDate, int action )
{
    // The calendar starts at the current time, and that time of day survives in the bounds built
    // from the fixed year dates.
    GregorianCalendar calendar = new GregorianCalendar();
    // Action 2 ignores the datRef passed in and takes the current instant. The second setTime
    // below then reads this same value, so both bounds share it.
    if( action == AgendaTipos.HOJE ) // usa a data atual como base
        baseDate = new Date();
    if( action == AgendaTipos.ANTERIORES || action == AgendaTipos.METAS || action == AgendaTipos.TODAS )
    {
        // calendar.set changes only year, month and day, so the lower bound keeps the current time
        // of day rather than midnight. Example: run at 14:30, it gives 01/01/1900 14:30.
        calendar.set( 1900, Calendar.JANUARY, 1 ); // -bom, o minimo para o SQL Server eh 1753. 
    }
    else
    {
        calendar.setTime( baseDate );
        // Action 3 starts one day after the reference. Example: datRef 10/03 09:00 gives a start
        // of 11/03 09:00.
        calendar.add( Calendar.DATE, ( action == AgendaTipos.FUTURAS ) ? 1 : 0 );
    }
    // dataInicial and dataFinal are filled in place, so the caller must pass mutable Date
    // instances it still holds. Reassigning the parameters here would have no effect on the
    // caller.
    dataInicial.setTime( calendar.getTimeInMillis() );

    if( action == AgendaTipos.FUTURAS || action == AgendaTipos.METAS || action == AgendaTipos.TODAS )
    {
        // Only the date fields are replaced, so the upper bound keeps whatever time of day the
        // calendar held. For action 3 that is the time of baseDate, not end of day.
        calendar.set( 2200, Calendar.DECEMBER, 31 );
    }
    else
    {
        // The calendar is reset to baseDate here because the lower-bound step may have moved it
        // (action 3 added a day). Without the reset, action 7 would end two days after datRef
        // instead of one.
        calendar.setTime( baseDate );
        // Actions 2 and 7 give a window of exactly 24 hours from the base instant. Example: base
        // 10/03 09:00 ends at 11/03 09:00.
        if( action == AgendaTipos.HOJE || action == AgendaTipos.DIA_BASE )
            calendar.add( Calendar.DATE, 1 );
    }
    // Any action not named above (for example 5) leaves both bounds equal to baseDate. The result
    // then depends on how the finders compare those instants.
    dataFinal.setTime( calendar.getTimeInMillis() );
}
// ---------------------------------------------------------------------------
}
