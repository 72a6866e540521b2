/*
 * Holds one work-order item as typed field holders and fills in display values that other records
 * supply. The constructor creates every holder, so reading a code never hits a null holder.
 * populateLookupFields reads the codes held in those holders and resolves the following: group
 * names, the service description and the project identification through entity homes; the stage
 * description, times and path through the DWF facade; and a requirement name. It then stores these
 * in the plain String fields and recomputes tipConformidade. updateTerminoExcecucao derives
 * termexec from inicexec, hrinicial and tempgasto, so those must be filled before it is called.
 */
package com.meldaria.model.entities.vo;

import br.com.meldaria.jape.dao.JdbcWrapper;
import br.com.meldaria.jape.vo.DynamicVO;
import br.com.meldaria.mgeserv.model.dwfdata.vo.EtapaProjetoVO;
import br.com.meldaria.mgeserv.model.utils.ProjetoUtils;
import br.com.meldaria.modelcore.util.EntityFacadeFactory;

import com.meldaria.dao.client.vo.BigDecimalFieldVO;
import com.meldaria.dao.client.vo.BooleanFieldVO;
import com.meldaria.dao.client.vo.GenericVO;
import com.meldaria.dao.client.vo.StringFieldVO;
import com.meldaria.dao.client.vo.TimestampFieldVO;
import com.meldaria.model.entities.bmp.GrupoUsuarioLocal;
import com.meldaria.model.entities.bmp.GrupoUsuarioLocalHome;
import com.meldaria.model.entities.bmp.OcorrenciaOSLocalHome;
import com.meldaria.model.entities.bmp.ParceiroLocalHome;
import com.meldaria.model.entities.bmp.ProdutoLocal;
import com.meldaria.model.entities.bmp.ProdutoLocalHome;
import com.meldaria.model.entities.bmp.ProjetoLocal;
import com.meldaria.model.entities.bmp.ProjetoLocalHome;
import com.meldaria.model.entities.bmp.UsuarioLocalHome;
import com.meldaria.model.entities.pk.GrupoUsuarioPK;
import com.meldaria.model.entities.pk.ProdutoPK;
import com.meldaria.model.entities.pk.ProjetoPK;
import com.meldaria.model.util.Constants;
import com.meldaria.util.ServiceLocator;
import com.meldaria.util.TimeUtils;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Calendar;

import javax.ejb.FinderException;

public class ItemVO
  implements GenericVO
{
  /**
   * Conformity code derived from cobrar and retrabalho by updateConformidade. It starts at
   * CONFORMIDADE and changes only when that method runs, which includes the end of each
   * populateLookupFields pass.
   */
  public int tipConformidade = Constants.CONFORMIDADE;

  /**
   * Each FieldVO field gets a fresh holder here, so later getData calls on any of them are safe
   * from a null holder. The plain String and Integer fields are left null until
   * populateLookupFields or a caller sets them.
   */
  public ItemVO() { this.nuFap = new BigDecimalFieldVO();
    this.numEtapa = new BigDecimalFieldVO();
    this.numos = new BigDecimalFieldVO();
    this.numitem = new BigDecimalFieldVO();
    this.hrinicial = new BigDecimalFieldVO();
    this.hrfinal = new BigDecimalFieldVO();
    this.codserv = new BigDecimalFieldVO();
    this.codprod = new BigDecimalFieldVO();
    this.codproj = new BigDecimalFieldVO();
    this.graudific = new BigDecimalFieldVO();
    this.prioridade = new BigDecimalFieldVO();
    this.retrabalho = new BooleanFieldVO();
    this.dhprevista = new TimestampFieldVO();
    this.codusu = new BigDecimalFieldVO();
    this.codUsuRem = new BigDecimalFieldVO();
    this.codSit = new BigDecimalFieldVO();
    this.inicexec = new TimestampFieldVO();
    this.dtprevfechamento = new TimestampFieldVO();
    this.termexec = new TimestampFieldVO();
    this.tempgasto = new BigDecimalFieldVO();
    this.cobrar = new BooleanFieldVO();
    this.qtdserv = new BigDecimalFieldVO();
    this.vlrcobrado = new BigDecimalFieldVO();
    this.solucao = new StringFieldVO();
    this.serie = new StringFieldVO();
    this.codocoros = new BigDecimalFieldVO();
    this.intervalo = new BigDecimalFieldVO();
    this.tempprevisto = new TimestampFieldVO();
    this.dhentrada = new TimestampFieldVO();
    this.dhlimitesla = new TimestampFieldVO();
    this.situacao = new StringFieldVO();
    this.grupoExecutante = new BigDecimalFieldVO();
    this.grupoAtendente = new BigDecimalFieldVO();
    this.grupoResponsavel = new BigDecimalFieldVO();

    this.seqfluxo = new BigDecimalFieldVO();
    this.contadorfluxo = new BigDecimalFieldVO();
    this.numfluxo = new BigDecimalFieldVO();
    this.codreq = new BigDecimalFieldVO();
    this.completude = new BigDecimalFieldVO();
    this.dhvalidacao = new TimestampFieldVO();
    this.dhprevistaOS = new TimestampFieldVO();
    this.codatend = new BigDecimalFieldVO();
    this.codUsuResp = new BigDecimalFieldVO();
    this.dhchamada = new TimestampFieldVO();
    this.descricao = new StringFieldVO();
    this.codparc = new BigDecimalFieldVO();
    this.nomeUsu = new StringFieldVO();
    this.nomeUsuRem = new StringFieldVO();
    this.nomeParc = new StringFieldVO();
    this.descProd = new StringFieldVO();
    this.descOcoros = new StringFieldVO();
    this.descStatus = new StringFieldVO();

    // Only these twelve holders are flagged comparable. All other holders keep the holder class's
    // default.
    this.numos.setComparable(true);
    this.numitem.setComparable(true);
    this.hrinicial.setComparable(true);
    this.hrfinal.setComparable(true);
    this.codserv.setComparable(true);
    this.codprod.setComparable(true);
    this.codproj.setComparable(true);
    this.codusu.setComparable(true);
    this.dtprevfechamento.setComparable(true);
    this.inicexec.setComparable(true);
    this.solucao.setComparable(true);
    this.serie.setComparable(true);
  }

  public BigDecimalFieldVO nuFap;
  public BigDecimalFieldVO numEtapa;
  /**
   * Built by ProjetoUtils.montaPathEtapa from nuFap and numEtapa. It keeps its previous value when
   * either key is null.
   */
  public String pathEtapa;
  /**
   * Project identification and abbreviation looked up from codproj. Both are reset to null when
   * codproj is empty or no project matches.
   */
  public String descProj;
  public String abrevProj;
  public BigDecimalFieldVO numos;
  public BigDecimalFieldVO numitem;
  public BigDecimalFieldVO hrinicial;
  public BigDecimalFieldVO hrfinal;
  public BigDecimalFieldVO codserv;
  /**
   * Description of the product found under codserv. It is null when codserv is empty or the row is
   * missing.
   */
  public String descServ;
  public BigDecimalFieldVO codprod;
  public BigDecimalFieldVO codproj;
  public BigDecimalFieldVO graudific;
  public BigDecimalFieldVO prioridade;
  public BooleanFieldVO retrabalho;
  public TimestampFieldVO dhprevista;
  public BigDecimalFieldVO codusu;
  public BigDecimalFieldVO codUsuRem;
  public BigDecimalFieldVO codSit;
  public TimestampFieldVO inicexec;
  public TimestampFieldVO dtprevfechamento;
  public TimestampFieldVO termexec;
  public BigDecimalFieldVO tempgasto;
  public BooleanFieldVO cobrar;
  public BigDecimalFieldVO qtdserv;
  public BigDecimalFieldVO vlrcobrado;
  public StringFieldVO solucao;
  public StringFieldVO serie;
  public BigDecimalFieldVO codocoros;
  public BigDecimalFieldVO intervalo;
  public TimestampFieldVO tempprevisto;
  public TimestampFieldVO dhentrada;
  public TimestampFieldVO dhlimitesla;
  public StringFieldVO situacao;
  public BigDecimalFieldVO grupoExecutante;
  public BigDecimalFieldVO grupoAtendente;
  public BigDecimalFieldVO grupoResponsavel;
  /**
   * Group names resolved from the three group codes. Each becomes null when its code is null or no
   * group matches.
   */
  public String nomeGrupoExecutante;
  public String nomeGrupoAtendente;
  public String nomeGrupoResponsavel;
  public BigDecimalFieldVO seqfluxo;
  public BigDecimalFieldVO contadorfluxo;
  public BigDecimalFieldVO numfluxo;
  public BigDecimalFieldVO codreq;
  /**
   * NOME property of the requirement keyed by nuFap and codreq. It is left unchanged when either
   * key is null.
   */
  public String descReq;
  public BigDecimalFieldVO completude;
  public TimestampFieldVO dhvalidacao;
  public TimestampFieldVO dhprevistaOS;
  public TimestampFieldVO dhchamada;
  public BigDecimalFieldVO codatend;
  public BigDecimalFieldVO codUsuResp;

  public StringFieldVO descricao;
  public BigDecimalFieldVO codparc;
  public StringFieldVO nomeUsu;
  public StringFieldVO nomeUsuRem;
  public StringFieldVO nomeParc;
  public StringFieldVO descProd;
  public StringFieldVO descOcoros;
  public StringFieldVO descStatus;
  public String descEtapa;
  /**
   * Display strings of the stage's remaining minutes (total minus spent) and total minutes.
   */
  public String tempoSaldoEtapa;
  public String tempoTotalEtapa;
  public Integer diasLancamentoSubOS;
  public String usaCargaHoraria;
  public String excetoFeriados;

  /**
   * Resolves the entity homes through ServiceLocator by name and delegates to the overload,
   * passing null for the user and partner homes.
   */
  public void populateLookupFields() throws Exception
  {
    OcorrenciaOSLocalHome ocorrenciaLH = (OcorrenciaOSLocalHome)ServiceLocator.getHome("ejb/OcorrenciaOSLocal", OcorrenciaOSLocalHome.class);
    UsuarioLocalHome usuarioLH = null;
    ProdutoLocalHome produtoLH = (ProdutoLocalHome)ServiceLocator.getHome("ejb/ProdutoLocal", ProdutoLocalHome.class);
    ProjetoLocalHome projetoLH = (ProjetoLocalHome)ServiceLocator.getHome("ejb/ProjetoLocal", ProjetoLocalHome.class);
    ParceiroLocalHome parceiroLH = null;
    GrupoUsuarioLocalHome grupoLH = (GrupoUsuarioLocalHome)ServiceLocator.getHome("ejb/GrupoUsuarioLocal", GrupoUsuarioLocalHome.class);
    populateLookupFields(ocorrenciaLH, usuarioLH, produtoLH, projetoLH, parceiroLH, grupoLH);
  }

  /**
   * Each lookup runs only when its code is non-null. A FinderException for a missing row is
   * swallowed, leaving that name null, but any other exception from the homes or the DWF facade
   * propagates and leaves the fields partly updated.
   */
  public void populateLookupFields(OcorrenciaOSLocalHome ocorrenciaLH, UsuarioLocalHome usuarioLH, ProdutoLocalHome produtoLH, ProjetoLocalHome projetoLH, ParceiroLocalHome parceiroLH, GrupoUsuarioLocalHome grupoLH) throws Exception
  {
    BigDecimal codUsu = null;
    BigDecimal codServ = null;
    BigDecimal codProd = null;
    BigDecimal codProj = null;
    BigDecimal codOcor = null;
    BigDecimal codParc = null;
    String dscUsu = null;
    String dscServ = null;
    String dscEtapa = null;
    String dscProd = null;
    String dscParc = null;
    String descProj = null;
    String descOcor = null;
    String abrevPrj = null;
    String nomeGrpExec = null;
    String nomeGrpAtend = null;
    String nomeGrpResp = null;

    codUsu = this.codusu.getData();
    codServ = this.codserv.getData();
    codProd = this.codprod.getData();
    codProj = this.codproj.getData();
    codOcor = this.codocoros.getData();
    codParc = this.codparc.getData();

    BigDecimal codGrpExec = this.grupoExecutante.getData();
    BigDecimal codGrpAtend = this.grupoAtendente.getData();
    BigDecimal codGrpResp = this.grupoResponsavel.getData();

    // intValue drops any fractional part and wraps values outside the int range, so group, service
    // and project codes must fit in an int to find the intended row.
    if (codGrpExec != null) {
      try {
        GrupoUsuarioLocal grupo =
          grupoLH.findByPrimaryKey(GrupoUsuarioPK.getInstance(codGrpExec.intValue()));
        GrupoUsuarioVO grupoVO = (GrupoUsuarioVO)grupo.getValueObject();
        nomeGrpExec = grupoVO.nomeGrupo.getData();
      }
      catch (FinderException ignored) {
      }
    }
    if (codGrpAtend != null) {
      try {
        GrupoUsuarioLocal grupo =
          grupoLH.findByPrimaryKey(GrupoUsuarioPK.getInstance(codGrpAtend.intValue()));
        GrupoUsuarioVO grupoVO = (GrupoUsuarioVO)grupo.getValueObject();
        nomeGrpAtend = grupoVO.nomeGrupo.getData();
      }
      catch (FinderException ignored) {
      }
    }
    if (codGrpResp != null) {
      try {
        GrupoUsuarioLocal grupo =
          grupoLH.findByPrimaryKey(GrupoUsuarioPK.getInstance(codGrpResp.intValue()));
        GrupoUsuarioVO grupoVO = (GrupoUsuarioVO)grupo.getValueObject();
        nomeGrpResp = grupoVO.nomeGrupo.getData();
      }
      catch (FinderException ignored) {
      }
    }
    // The service code is looked up as a product key, and its description comes from descrprod.
    if (codServ != null) {
      try {
        ProdutoLocal servico = produtoLH.findByPrimaryKey(ProdutoPK.getInstance(codServ.intValue()));
        ProdutoVO servicoVO = (ProdutoVO)servico.getValueObject();
        dscServ = servicoVO.descrprod.getData();
      } catch (FinderException ignored) {
      }
    }
    if (codProj != null) {
      try {
        ProjetoLocal projeto = projetoLH.findByPrimaryKey(ProjetoPK.getInstance(codProj.intValue()));
        ProjetoVO projetoVO = (ProjetoVO)projeto.getValueObject();
        descProj = projetoVO.identificacao.getData();
        abrevPrj = projetoVO.abreviatura.getData();
      } catch (FinderException ignored) {
      }
    }
    // Stage data needs both keys, passed in the order nuFap then numEtapa. These fields are
    // assigned directly rather than through locals, so when either key is null they keep what they
    // held before.
    if ((this.nuFap.getData() != null) && (this.numEtapa.getData() != null)) {
      EtapaProjetoVO etapaProjetoVO = (EtapaProjetoVO)EntityFacadeFactory.getDWFFacade().findEntityByPrimaryKeyAsVO("EtapaProjeto", new Object[] { this.nuFap.getData(), this.numEtapa.getData() }, EtapaProjetoVO.class);

      this.descEtapa = etapaProjetoVO.getDESCRICAO();

      // For example, a total of 600 minutes and 150 spent give a remaining 450 minutes before
      // formatting. If spent exceeds total, the negative difference is passed on unchanged.
      int tempoTotalEtapa = ProjetoUtils.getTempoTotalProjetoEtapa(etapaProjetoVO);
      int tempoGastoEtapa = 0;
      // The wrapper is closed in finally, so the session is released even when the spent-time
      // query throws.
      JdbcWrapper jdbcWrapper = null;
      try {
        jdbcWrapper = EntityFacadeFactory.getDWFFacade().getJdbcWrapper();
        tempoGastoEtapa = ProjetoUtils.getTempoGastoProjetoEtapa(this.nuFap.getData(), this.numEtapa.getData(), jdbcWrapper);
      } finally {
        if (jdbcWrapper != null) {
          jdbcWrapper.closeSession();
        }
      }
      this.tempoSaldoEtapa = TimeUtils.getDisplayableTime(TimeUtils.minutes2Time(tempoTotalEtapa - tempoGastoEtapa));
      this.tempoTotalEtapa = TimeUtils.getDisplayableTime(TimeUtils.minutes2Time(tempoTotalEtapa));
      this.pathEtapa = ProjetoUtils.montaPathEtapa(this.nuFap.getData(), this.numEtapa.getData());
    }

    // The requirement key is nuFap plus codreq. The property value is cast to String, so a
    // non-string NOME would throw ClassCastException.
    if ((this.codreq.getData() != null) && (this.nuFap.getData() != null)) {
      DynamicVO reqFapVO = (DynamicVO)EntityFacadeFactory.getDWFFacade().findEntityByPrimaryKeyAsVO("RequisitoFap", new Object[] { this.nuFap.getData(), this.codreq.getData() });
      this.descReq = ((String)reqFapVO.getProperty("NOME"));
    }
    // These assignments overwrite previous values even with null, so a cleared code or a missing
    // row blanks the matching name.
    this.descServ = dscServ;
    this.descProj = descProj;
    this.abrevProj = abrevPrj;
    this.nomeGrupoExecutante = nomeGrpExec;
    this.nomeGrupoAtendente = nomeGrpAtend;
    this.nomeGrupoResponsavel = nomeGrpResp;

    // Recomputed here so the conformity code follows the current cobrar and retrabalho flags after
    // every lookup pass.
    updateConformidade();
  }

  /**
   * Truth table: neither charged nor rework gives CONFORMIDADE; rework not charged gives
   * NAO_CONFORMIDADE_MELDARIA; charged without rework gives NAO_CONFORMIDADE_CLIENTE; charged
   * rework gives CONFORMIDADE again.
   */
  public void updateConformidade() {
    if (!this.cobrar.getData()) {
      if (!this.retrabalho.getData())
        this.tipConformidade = Constants.CONFORMIDADE;
      else
        this.tipConformidade = Constants.NAO_CONFORMIDADE_MELDARIA;
    }
    else if (!this.retrabalho.getData())
      this.tipConformidade = Constants.NAO_CONFORMIDADE_CLIENTE;
    else
      this.tipConformidade = Constants.CONFORMIDADE;
  }

  /**
   * termexec is recomputed only when hrfinal holds a value, though that value itself is never
   * read. tempgasto and inicexec must then hold data, or intValue and getTime throw
   * NullPointerException.
   */
  public void updateTerminoExcecucao()
  {
    if (this.hrfinal.getData() != null) {
      int tempoGasto = this.tempgasto.getData().intValue();
      // For example, if hrinicial converts to 480 minutes and tempgasto is 90, tempoTotal is 570.
      // termexec is then inicexec plus 570 minutes.
      int tempoTotal = TimeUtils.time2Minutes(this.hrinicial.getData()).intValue() + tempoGasto;

      // The offset is added in minutes to inicexec.
      Timestamp termExec = new Timestamp(TimeUtils.add(this.inicexec.getData().getTime(), tempoTotal, Calendar.MINUTE));
      this.termexec.setData(termExec);
    }
  }
}
