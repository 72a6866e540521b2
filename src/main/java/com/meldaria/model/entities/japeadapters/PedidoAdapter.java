/*
 * Adapts the "CabecalhoNota" entity of the Jape framework to the PedidoLocal and PedidoLocalHome
 * EJB contracts, so one class serves as both the home and the local entity. Creation and the
 * finders go through the DWF EntityFacade, and each record found or created is wrapped in a new
 * PedidoAdapter that holds it in japeEntity. findByParceiro builds its where clause from runtime
 * parameters and passes it to findGeneric. The summary methods open a JdbcWrapper, run native SQL
 * and turn the rows into ResumoPedidoVO, DetalhePedidoVO or TopVO objects, closing the session in
 * a finally block.
 */
package com.meldaria.model.entities.japeadapters;

import br.com.meldaria.jape.EntityFacade;
import br.com.meldaria.jape.bmp.PersistentLocalEntity;
import br.com.meldaria.jape.dao.EntityPrimaryKey;
import br.com.meldaria.jape.dao.JdbcWrapper;
import br.com.meldaria.jape.sql.NativeSql;
import br.com.meldaria.jape.vo.DynamicVO;
import br.com.meldaria.jape.vo.EntityVO;
import br.com.meldaria.mgeserv.model.utils.PedidoUtil;
import br.com.meldaria.modelcore.servicos.exceptions.AppException;
import br.com.meldaria.modelcore.util.EntityFacadeFactory;
import br.com.meldaria.modelcore.util.MGEUtils;
import br.com.meldaria.util.troubleshooting.SKError;
import br.com.meldaria.util.troubleshooting.TSLevel;

import com.meldaria.dao.client.vo.GenericVO;
import com.meldaria.model.entities.bmp.PedidoLocal;
import com.meldaria.model.entities.bmp.PedidoLocalHome;
import com.meldaria.model.entities.pk.PedidoPK;
import com.meldaria.model.entities.vo.DetalhePedidoVO;
import com.meldaria.model.entities.vo.PedidoVO;
import com.meldaria.model.entities.vo.ResumoPedidoVO;
import com.meldaria.model.entities.vo.TopVO;
import com.meldaria.model.util.CentroResultadoUtils;
import com.meldaria.model.util.ParameterAdapter;
import com.meldaria.util.BigDecimalUtil;
import com.meldaria.util.ReflectUtils;
import com.meldaria.util.StringUtils;
import com.meldaria.util.TimeUtils;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;
import javax.naming.Context;
import javax.naming.InitialContext;

public class PedidoAdapter extends Adapter implements PedidoLocal, PedidoLocalHome {

  /**
   * Maps external field names to columns on related entities (Natureza, Projeto, TipoOperacao);
   * filled once in the static block, shared by every instance and handed to the base class through
   * getExternalFields.
   */
  private static Map<String, String> externalFields = new HashMap<String, String>();
  
  static {
  	externalFields.put("DescrNat", "Natureza.DESCRNAT");
  	
  	externalFields.put("codproj", "Projeto.CODPROJ");
  	
  	externalFields.put("grupoTop", "TipoOperacao.GRUPO");
  }
  
  /**
   * Binds a new instance under "ejb/PedidoLocal", so a lookup of that name gets this adapter as
   * the home; Context.bind fails if the name is already bound, so unbindToJNDI must run before
   * binding again.
   */
  public static void bindToJNDI() throws Exception {
    Context ctx = new InitialContext();
    PedidoAdapter inst = new PedidoAdapter();
    ctx.bind("ejb/PedidoLocal", inst);
  }
  
  public static void unbindToJNDI() throws Exception {
    Context ctx = new InitialContext();
    ctx.unbind("ejb/PedidoLocal");
  }
  
  @Override
  public PedidoLocal create(PedidoVO vo) throws CreateException {
    try {
      EntityFacade dwfFacade = EntityFacadeFactory.getDWFFacade();
      DynamicVO japeVO = (DynamicVO) dwfFacade.getDefaultValueObjectInstance("CabecalhoNota");
      fillDynamicVO(vo, japeVO);
      
      PedidoAdapter adp = new PedidoAdapter();
      adp.japeEntity = dwfFacade.createEntity("CabecalhoNota", (EntityVO) japeVO);
      
      return adp;
    } catch (Exception e) {
      // Any failure is registered under SVC_E00282 and rethrown as a CreateException that keeps
      // the original message and cause.
      CreateException error = SKError.registry(TSLevel.ERROR, "SVC_E00282", new CreateException(e.getMessage()));
      error.initCause(e);
      throw error;
    }
  }
  
  @Override
  public Collection findAll() throws FinderException {
  	return findAll("CabecalhoNota");
  }
  
  /**
   * @see com.meldaria.model.entities.bmp.PedidoLocalHome#findByParceiro(int,java.math.BigDecimal)
   **/
  @Override
  public Collection findByParceiro(int codParc, BigDecimal codCenCus) throws FinderException {
    // Builds a where clause for released, pending orders of the partner that have no FAP link;
    // each placeholder appended to the clause must have its value added to parans in the same
    // order.
    try {
      Collection parans = new ArrayList();
      StringBuffer where = new StringBuffer();
      
      where.append("this.CODPARC = ?");
      // The partner code is the first placeholder, so it is the first parameter.
      parans.add(BigDecimalUtil.valueOf(codParc));
      
      // Se o usuário selecionou um CR
      if (codCenCus != null && codCenCus.intValue() > 0) {
      	where.append(" AND (this.CODCENCUS >= ? AND this.CODCENCUS < ?) ");
      	// The cost centre filter is a half-open range, from the chosen code up to but not
      	// including the value from getProximoNivelCR, so every code between the two bounds is
      	// matched.
      	parans.add(codCenCus);
      	parans.add(CentroResultadoUtils.getProximoNivelCR(codCenCus));
      }
      
      // The parameter list is spliced into the SQL text, not bound; an empty value counts as null
      // and skips the filter, and orders with no nature (null or 0) are kept even when the filter
      // applies.
      String natDireitoDeUso = StringUtils.getEmptyAsNull((String)ParameterAdapter.getParameter("natureza.direito.de.uso"));
      if (natDireitoDeUso != null) {
      	where.append(" AND (nullValue(this.CODNAT,0) = 0 OR this.CODNAT NOT IN(").append(natDireitoDeUso).append("))");
      }
      
      // Keeps only orders whose operation type version (CODTIPOPER with DHTIPOPER) belongs to one
      // of the configured groups.
      String paramGruposTopServico = montaFiltroGrupoTops();
			if (paramGruposTopServico != null) {
				where.append(" AND EXISTS(SELECT 1 FROM TGFTOP TPO WHERE TPO.CODTIPOPER = this.CODTIPOPER AND TPO.DHALTER = this.DHTIPOPER AND TPO.GRUPO IN(").append(paramGruposTopServico).append("))");
			}
      
      where.append(" AND NOT EXISTS(SELECT 1 FROM TCSFPD FPD WHERE FPD.NUNOTA = this.NUNOTA)"); // Não associado a FAP
      where.append(" AND this.TIPMOV = 'P' AND this.STATUSNOTA = 'L'"); // Pedido liberado
      
      // Without "tops.de.faturamento", only orders flagged PENDENTE = 'S' pass; with it, orders of
      // the listed operation types pass while not expired (DTVAL null or not before today) and
      // while the negotiated total exceeds the realized total, whatever their PENDENTE flag.
      String paramTopsFaturamento = StringUtils.getEmptyAsNull((String) ParameterAdapter.getParameter("tops.de.faturamento"));
      if (paramTopsFaturamento == null) {
	      where.append(" AND this.PENDENTE = 'S'");
      } else {
      	where.append(" AND (");
      	where.append(" (this.CODTIPOPER NOT IN(").append(paramTopsFaturamento).append(") AND this.PENDENTE = 'S')");
      	where.append(" OR ");
      	where.append(" (this.CODTIPOPER IN(").append(paramTopsFaturamento).append(") AND (this.DTVAL is null OR this.DTVAL >= ?) AND (${queTotalNegociado}) > (${queTotalRealizado}))");
      	where.append(" )");
      	
      	// Today's date is added at this point because the DTVAL placeholder follows every earlier
      	// placeholder; the two query builders below then append their own parameters to parans.
      	parans.add(new Timestamp(TimeUtils.getToday()));
      	
      	// If either parameter is missing, the cast value is null and intValue throws, which the
      	// catch below turns into a FinderException.
      	BigDecimal paramGrupoServicos = (BigDecimal) ParameterAdapter.getParameter("grupo.servicos.software");
      	String paramVolumeServico = (String) ParameterAdapter.getParameter("volume.referencial.servico");
      	String queryTotalNegociado = PedidoUtil.montaQueryTotalServicosNegociado(parans, "this.NUNOTA", paramGrupoServicos.intValue(), paramVolumeServico);
      	String queryTotalRealizado = ItemAdapter.montaQuerySomaServicoRealizado(parans, paramGrupoServicos.intValue(), 0, "this.NUNOTA");
      	
      	// The negotiated marker precedes the realized marker in the text, and the negotiated query
      	// was built first, so after both replacements the placeholders inside them line up with
      	// the parameters each builder appended.
      	StringUtils.replaceString("${queTotalNegociado}", queryTotalNegociado, where, true);
      	StringUtils.replaceString("${queTotalRealizado}", queryTotalRealizado, where, true);
      }

      return findGeneric(where.toString(), parans.toArray());
    } catch (Exception e) {
      // Registered under SVC_E00283; the FinderException carries no message, only the original
      // cause.
      FinderException error = SKError.registry(TSLevel.ERROR, "SVC_E00283", new FinderException());
      error.initCause(e);
      throw error;
    }
  }
  
  /**
   * Turns the comma list in "grupos.top.os" into quoted SQL literals, for example A, "B",'C'
   * becomes 'A','B','C'; returns null when the parameter is missing or empty, and an empty item
   * such as in A,,B yields ''.
   */
  private String montaFiltroGrupoTops() throws Exception {
		String paramGruposTopServico = StringUtils.getEmptyAsNull((String)ParameterAdapter.getParameter("grupos.top.os"));
		if (paramGruposTopServico != null) {
			String[] items = paramGruposTopServico.split(",");
			StringBuffer buf = new StringBuffer();
			for (int i = 0; i < items.length; i++) {
				// Every quote is stripped before re-quoting, so a value already written as 'X'
				// does not end up as ''X''.
				String grupo = items[i].replaceAll("'", "").replaceAll("\"", "").trim();
				if (buf.length() > 0) {
					buf.append(",");
				}
				buf.append("'").append(grupo).append("'");
			}
			return buf.toString();
		}
		
		return null;
	}
  
  /**
   * @see com.meldaria.model.entities.bmp.PedidoLocalHome#findByParceiroPedido(int,int)
   **/
  @Override
  public Collection findByParceiroPedido(int codParc, int nuNota) throws FinderException {
      // Both codes are converted to BigDecimal so they bind the same way as the other finders'
      // parameters.
      return findGeneric("this.CODPARC = ? AND this.NUNOTA = ?", new Object[] {BigDecimalUtil.valueOf(codParc), BigDecimalUtil.valueOf(nuNota)});
    }
  
  /**
   * @see com.meldaria.model.entities.bmp.PedidoLocalHome#findByPrimaryKey(com.meldaria.model.entities.pk.PedidoPK)
   **/
  @Override
  public PedidoLocal findByPrimaryKey(PedidoPK pk) throws FinderException {
   try {
    // The single key value is NUNOTA; failures are registered under SVC_E00284 and rethrown with
    // the original message and cause.
    PersistentLocalEntity entity = EntityFacadeFactory.getDWFFacade().findEntityByPrimaryKey("CabecalhoNota", new Object[] {BigDecimalUtil.valueOf(pk.nuNota)});
    
    PedidoAdapter adp = new PedidoAdapter();
    adp.japeEntity = entity;
    
    return adp;
    } catch (Exception e) {
      FinderException error = SKError.registry(TSLevel.ERROR, "SVC_E00284", new FinderException(e.getMessage()));
      error.initCause(e);
      throw error;
    }
  }
  
  @Override
  public Collection findGeneric(String where, Object[] params) throws FinderException {
    // Every generic search runs against "CabecalhoNota", with null passed as the last argument.
    return findGeneric("CabecalhoNota", where, params, null);
  }
  
  /**
   * @see javax.ejb.EJBLocalObject#getEJBLocalHome()
   **/
  public EJBLocalHome getEJBLocalHome() throws EJBException {
    // The class implements both the local and the home interface, so the object is its own home.
    return this;
  }
  
  /**
   * @see javax.ejb.EJBLocalObject#getPrimaryKey()
   **/
  @Override
  public Object getPrimaryKey() throws EJBException {
    // The entity key holds NUNOTA as its only value, the same value findByPrimaryKey passes in,
    // and it is rebuilt into a PedidoPK as an int.
    EntityPrimaryKey japeKey = (EntityPrimaryKey) japeEntity.getPrimaryKey();
    return PedidoPK.getInstance(((BigDecimal) japeKey.getValues()[0]).intValue());
  }
  
  @Override
  public Collection getResumoEtapaFap(int numFap, int numEtapa, int nuNotaPedido) throws AppException {
    // Returns a header summary for the FAP followed by one entry per product of the stage, each
    // holding the service orders of that product; if the first query returns no row the list stays
    // empty and the other queries do not run.
    JdbcWrapper jdbc = null;
    Collection result = new ArrayList();
    ResultSet rset;
    PreparedStatement pstm;
    try {
      jdbc = EntityFacadeFactory.getDWFFacade().getJdbcWrapper();
      NativeSql sql = new NativeSql(jdbc);
      // The SQL is loaded as a resource next to this class and receives NUFAP and NUNOTA as named
      // parameters.
      sql.loadSql(getClass(), "queResumoFap.sql");
      sql.setNamedParameter("NUFAP", BigDecimalUtil.valueOf(numFap));
      sql.setNamedParameter("NUNOTA", BigDecimalUtil.valueOf(nuNotaPedido));
      rset = sql.executeQuery();
      if (rset.next()) {
        ResumoPedidoVO resumo = new ResumoPedidoVO();
        // Column 1 is multiplied by 60 and column 2 is taken as is, so columns of 3 and 150 give a
        // negotiated total of 180 and a balance of 30.
        resumo.totalNegociado = rset.getInt(1) * 60;
        resumo.totalExecutado = rset.getInt(2);
        resumo.saldo = resumo.totalNegociado - resumo.totalExecutado;
        resumo.detalhes = new ArrayList();
        
        // Obtém produto/serviço do FAP
        result.add(resumo);
				pstm = jdbc.getPreparedStatementForSearch("SELECT PRO.CODPROD,PRO.DESCRPROD FROM TCSESA ESA, TGFPRO PRO WHERE ESA.CODPROD = PRO.CODPROD AND ESA.NUFAP = ? AND ESA.NUMETAPA = ?");
        pstm.setInt(1, numFap);
        pstm.setInt(2, numEtapa);
        rset = pstm.executeQuery();

        while (rset.next()) {
          resumo = new ResumoPedidoVO();
          resumo.codProduto = rset.getInt(1);
          resumo.descProduto = rset.getString(2);
          resumo.detalhes = new ArrayList();
          result.add(resumo);
        }

        // Obtém lista de OS
        Map resumoPorServico = ReflectUtils.buildMapFromCollection(result, new ReflectUtils.KeyBuilder() {
          public Object build(Object item) {
            return BigDecimalUtil.valueOf(((ResumoPedidoVO) item).codProduto);
          }
        });

        // Sums time spent per service order and service for the stage, leaving out billable and
        // rework items; one order can appear under several products.
        pstm = jdbc.getPreparedStatementForSearch("SELECT OSI.NUMOS,SUM(OSI.TEMPGASTO) ,OSE.DHCHAMADA ," + "OSE.CODUSURESP ,USU.NOMEUSU ,OSI.CODSERV FROM TCSITE OSI, TCSOSE OSE " + ",TSIUSU USU WHERE OSI.NUMOS = OSE.NUMOS AND OSE.CODUSURESP = USU.CODUSU AND " + "OSE.NUFAP = ? AND OSI.NUMETAPA = ? AND OSI.COBRAR = 'N' AND OSI.RETRABALHO = 'N' GROUP BY " + "OSI.NUMOS,OSI.CODSERV,OSE.DHCHAMADA,OSE.CODUSURESP,USU.NOMEUSU");

        pstm.setInt(1, numFap);
        pstm.setInt(2, numEtapa);

        rset = pstm.executeQuery();
        DetalhePedidoVO detalhePedidoVO;
        while (rset.next()) {
          detalhePedidoVO = new DetalhePedidoVO();
          detalhePedidoVO.numeroOs = rset.getInt(1);
          detalhePedidoVO.totalExecutado = rset.getInt(2);
          detalhePedidoVO.dataChamada = rset.getTimestamp(3);
          detalhePedidoVO.codResponsavel = rset.getInt(4);
          detalhePedidoVO.nomeResponsavel = rset.getString(5);
 
          BigDecimal codServico = rset.getBigDecimal(6);
          resumo = (ResumoPedidoVO) resumoPorServico.get(codServico);
          // Rows whose service is not one of the stage's products are dropped; this method only
          // lists the orders and does not add them into the totals.
          if (resumo != null) {
            resumo.detalhes.add(detalhePedidoVO);
          }
        }
      }
    } catch (Exception e) {
      AppException.throwMe(e);
    } finally {
      // The session is closed whether the queries succeed or fail.
      JdbcWrapper.closeSession(jdbc);
    }

    return result;
  }
  
  /**
   * @see com.meldaria.model.entities.bmp.PedidoLocalHome#getResumoPedido(int,int,java.lang.String)
   **/
  @Override
  public Collection getResumoPedido(int nuNota, int grupoDeServicos, String volumeServico) throws AppException {
    // Lists each product of the service group negotiated on the order, with its negotiated
    // minutes, the time executed in linked service orders and the remaining balance.
    JdbcWrapper jdbc = null;
    Collection result = new ArrayList();
    try {
      jdbc = EntityFacadeFactory.getDWFFacade().getJdbcWrapper();
      NativeSql nativeSQL = new NativeSql(jdbc);
      ResumoPedidoVO resumo;

      BigDecimal codGrupoServ = new BigDecimal(grupoDeServicos);
      // The group record is read only to learn whether it is analytical, which decides the product
      // filter below.
      DynamicVO grupoVO = (DynamicVO) EntityFacadeFactory.getDWFFacade().findEntityByPrimaryKeyAsVO("GrupoProduto", new Object[] { codGrupoServ });

      StringBuffer sqlBuf = new StringBuffer();
      // Negotiated quantity is multiplied by 60 per product, with a null quantity counted as 0.
      sqlBuf.append("SELECT PRO.CODPROD, PRO.DESCRPROD, SUM(nullValue(ITE.QTDNEG,0) * 60) AS MINUTOSNEG");
      sqlBuf.append(" FROM TGFITE ITE, TGFPRO PRO WHERE ITE.NUNOTA = ? AND ");
      sqlBuf.append(" ITE.CODVOL = ? AND PRO.CODPROD = ITE.CODPROD ");
      sqlBuf.append(" AND ");

      // The parameters are added in placeholder order: note number, unit of volume, then the group
      // bound or bounds.
      nativeSQL.addParameter(new BigDecimal(nuNota));
      nativeSQL.addParameter(volumeServico);

      // An analytical group matches its exact code; any other group matches a range from its code
      // up to the next level worked out from the "mge.mascara.grupoproduto" mask, which takes in
      // its subgroups.
      if (grupoVO.asBoolean("ANALITICO")) {
        sqlBuf.append(" PRO.CODGRUPOPROD = ? ");
        nativeSQL.addParameter(codGrupoServ);
      } else {
      	BigDecimal proximoNivel = MGEUtils.getProximoNivel(MGEUtils.getMascaraPorParametro("mge.mascara.grupoproduto"), codGrupoServ);
        sqlBuf.append(" (PRO.CODGRUPOPROD >= ? AND PRO.CODGRUPOPROD < ?)");
        nativeSQL.addParameter(codGrupoServ);
        nativeSQL.addParameter(proximoNivel);
      }

      sqlBuf.append(" GROUP BY PRO.CODPROD,PRO.DESCRPROD");

      ResultSet rs = nativeSQL.executeQuery(sqlBuf);

      if (rs.next()) {
        // A do-while is used because the first row was already read by rs.next(); with no rows the
        // service order query is skipped and an empty list is returned.
        do {
          resumo = new ResumoPedidoVO();
          resumo.codProduto = rs.getInt(1);
          resumo.descProduto = rs.getString(2);
          resumo.totalNegociado = rs.getInt(3);
          // The balance starts at the negotiated total and drops with each matching order: 120
          // negotiated with orders of 45 and 30 gives 75 executed and a balance of 45.
          resumo.saldo = resumo.totalNegociado;
          resumo.detalhes = new ArrayList();
          result.add(resumo);
        } while (rs.next());

        // Obtém lista de OS
        Map resumoPorServico = ReflectUtils.buildMapFromCollection(result, new ReflectUtils.KeyBuilder() {
          public Object build(Object item) {
            return BigDecimalUtil.valueOf(((ResumoPedidoVO) item).codProduto);
          }
        });

        // The four parameters of the first query must be cleared, or they would be bound to the
        // single placeholder of the next one.
        nativeSQL.cleanParameters();
        nativeSQL.addParameter(BigDecimalUtil.valueOf(nuNota));

        // Same aggregation as the stage summary, but the orders are filtered by the note number
        // instead of FAP and stage.
        rs = nativeSQL.executeQuery("SELECT OSI.NUMOS, SUM(OSI.TEMPGASTO) , OSE.DHCHAMADA , " + "OSE.CODUSURESP ,USU.NOMEUSU , OSI.CODSERV FROM TCSITE OSI, TCSOSE OSE " + ",TSIUSU USU WHERE OSI.NUMOS = OSE.NUMOS AND OSE.CODUSURESP = USU.CODUSU AND " + "OSE.NUNOTA = ? AND OSI.COBRAR = 'N' AND OSI.RETRABALHO = 'N' GROUP BY " + "OSI.NUMOS,OSI.CODSERV,OSE.DHCHAMADA,OSE.CODUSURESP,USU.NOMEUSU");

        DetalhePedidoVO detalhePedidoVO;
        while (rs.next()) {
          detalhePedidoVO = new DetalhePedidoVO();
          detalhePedidoVO.numeroOs = rs.getInt(1);
          detalhePedidoVO.totalExecutado = rs.getInt(2);
          detalhePedidoVO.dataChamada = rs.getTimestamp(3);
          detalhePedidoVO.codResponsavel = rs.getInt(4);
          detalhePedidoVO.nomeResponsavel = rs.getString(5);

          BigDecimal codServico = rs.getBigDecimal(6);
          resumo = (ResumoPedidoVO) resumoPorServico.get(codServico);
          if (resumo != null) {
            resumo.totalExecutado += detalhePedidoVO.totalExecutado;
            resumo.saldo -= detalhePedidoVO.totalExecutado;
            resumo.detalhes.add(detalhePedidoVO);
          }
        }
      }
    } catch (Exception e) {
      AppException.throwMe(e);
    } finally {
      JdbcWrapper.closeSession(jdbc);
    }

    return result;
  }
  
  /**
   * @see com.meldaria.model.entities.bmp.PedidoLocalHome#getTop(int)
   **/
  @Override
  public Collection getTop(int codTipOper) throws AppException {
  	// Returns every version of the operation type, oldest DHALTER first, as TopVO objects; an
  	// empty list when there is none.
  	JdbcWrapper jdbc = null;
    try {      
        jdbc = EntityFacadeFactory.getDWFFacade().getJdbcWrapper();
        NativeSql nativeSQL = new NativeSql(jdbc);	
        StringBuffer sql = new StringBuffer();
        
        sql.append(" SELECT");
        sql.append(" CODTIPOPER, TIPMOV, DHALTER, ATUALEST, ATUALESTMP, CODMODNF,");
        sql.append(" BASENUMERACAO, TIPONUMERACAO, VALIDADATA, CODMODDOC, ADIARATUALEST");
        sql.append(" FROM TGFTOP");
        sql.append(" WHERE");
        sql.append(" CODTIPOPER = ?");
        sql.append(" ORDER BY DHALTER");
        
        nativeSQL.addParameter(BigDecimalUtil.valueOf(codTipOper));
        
        ResultSet rs = nativeSQL.executeQuery(sql);
        
        Collection result = new ArrayList();
        TopVO vo;
        
        while(rs.next()){
          vo = new TopVO();
          // Columns are read by name here; the other overload reads them by position and does not
          // select CODMODDOC, so its codModDoc stays unset.
          vo.codTipOper = rs.getBigDecimal("CODTIPOPER");
          vo.tipMov = rs.getString("TIPMOV");
          vo.dhAlter = rs.getTimestamp("DHALTER");
          vo.atualEst = rs.getString("ATUALEST");
          vo.atualEstMp = rs.getBigDecimal("ATUALESTMP");
          vo.codModNf = rs.getBigDecimal("CODMODNF");
          vo.baseNumeracao = rs.getString("BASENUMERACAO");
          vo.tipoNumeracao = rs.getString("TIPONUMERACAO");
          vo.validaData = rs.getString("VALIDADATA");
          vo.codModDoc = rs.getBigDecimal("CODMODDOC");
          vo.adiarAtualEst = rs.getString("ADIARATUALEST");

          result.add(vo);
        }
        
        return result;
      }
     catch (Exception e) {
    	 AppException.throwMe(e);
    }finally{
      JdbcWrapper.closeSession(jdbc);
    }    
    return null;
  }
  
  
  /**
   * @see com.meldaria.model.entities.bmp.PedidoLocalHome#getTop(int,java.sql.Timestamp)
   **/
  @Override
  public TopVO getTop(int codTipOper, Timestamp dtAlter) throws AppException {
    // Looks up one exact version of the operation type by code and change date; returns null when
    // no row matches, and only the first row is used.
    JdbcWrapper jdbc = null;
      try {      
        jdbc = EntityFacadeFactory.getDWFFacade().getJdbcWrapper();
        NativeSql nativeSQL = new NativeSql(jdbc);	
        StringBuffer sql = new StringBuffer();
        
        sql.append(" SELECT");
        sql.append(" CODTIPOPER, TIPMOV, DHALTER, ATUALEST, ATUALESTMP, CODMODNF,");
        sql.append(" BASENUMERACAO, TIPONUMERACAO, VALIDADATA, ADIARATUALEST");
        sql.append(" FROM TGFTOP");
        sql.append(" WHERE");
        sql.append(" CODTIPOPER = ? AND");
        sql.append(" DHALTER = ?");
        
        nativeSQL.addParameter(BigDecimalUtil.valueOf(codTipOper));
        nativeSQL.addParameter(dtAlter);

        ResultSet rs = nativeSQL.executeQuery(sql);
        
        TopVO vo;
        
        if(rs.next()){
          vo = new TopVO();
          vo.codTipOper = rs.getBigDecimal(1);
          vo.tipMov = rs.getString(2);
          vo.dhAlter = rs.getTimestamp(3);
          vo.atualEst = rs.getString(4);
          vo.atualEstMp = rs.getBigDecimal(5);
          vo.codModNf = rs.getBigDecimal(6);
          vo.baseNumeracao = rs.getString(7);
          vo.tipoNumeracao = rs.getString(8);
          vo.validaData = rs.getString(9);
          vo.adiarAtualEst = rs.getString(10);

          return vo;
        }
     
      }
     catch (Exception e) {
    	 AppException.throwMe(e);
    }finally{
      JdbcWrapper.closeSession(jdbc);
    }    
    return null;
  }

  /**
   * @see com.meldaria.model.entities.bmp.PedidoLocalHome#getTotalItens(int)
   **/
  @Override
  public BigDecimal getTotalItens(int nuNota) throws AppException {
    JdbcWrapper jdbc = null;
    try {
      jdbc = EntityFacadeFactory.getDWFFacade().getJdbcWrapper();
      NativeSql nativeSQL = new NativeSql(jdbc);
      // SUM over no rows gives SQL NULL, which getDouble reads as 0, so a note with no items
      // yields a total of 0.0.
      String sql = "SELECT ROUND(SUM(VLRTOT),2) FROM TGFITE WHERE NUNOTA = ?";

      nativeSQL.addParameter(BigDecimalUtil.valueOf(nuNota));

      ResultSet rs = nativeSQL.executeQuery(sql);

      if (rs.next()) {
        // BigDecimal.valueOf goes through the double's string form, so a rounded total such as
        // 12.34 comes back as 12.34.
        return BigDecimal.valueOf(rs.getDouble(1));
      }
    } catch (Exception e) {
    	AppException.throwMe(e);
    } finally {
      JdbcWrapper.closeSession(jdbc);
    }

    return BigDecimalUtil.ZERO_VALUE;
  }
  
  @Override
  public GenericVO getValueObject() {
    // Builds a PedidoVO from the fields of the wrapped entity.
    return fillGenericVO(PedidoVO.class);
  }
  /**
   * @see com.meldaria.model.entities.bmp.PedidoLocalHome#totalServicosNegociado(int,int,java.lang.String)
   **/
  @Override
  public int totalServicosNegociado(int nuNota, int grupoDeServicos, String volumeServico) throws AppException {
    try {
      // Delegates the calculation to PedidoUtil with the same arguments.
      return PedidoUtil.getTotalServicosNegociado(nuNota, grupoDeServicos, volumeServico);
    } catch (Exception e) {
    	AppException.throwMe(e);
    }
    
    return 0;
  }
  
  /**
   * @see com.meldaria.model.entities.japeadapters.Adapter#getDefaultFilter()
   **/
  @Override
  protected String getDefaultFilter() {
    return null;
  }
  
  /**
   * @see com.meldaria.model.entities.japeadapters.Adapter#getExternalFields()
   **/
  @Override
  protected Map<String, String> getExternalFields() {
    // The shared static map is returned itself, not a copy, so a change made by a caller is seen
    // by every instance.
    return externalFields;
  }
}
