package com.meldaria.model.entities.japeadapters;

import br.com.meldaria.jape.EntityFacade;
import br.com.meldaria.jape.bmp.PersistentLocalEntity;
import br.com.meldaria.jape.dao.EntityPrimaryKey;
import br.com.meldaria.jape.dao.JdbcWrapper;
import br.com.meldaria.jape.sql.NativeSql;
import br.com.meldaria.jape.vo.DynamicVO;
import br.com.meldaria.jape.vo.EntityVO;
import br.com.meldaria.modelcore.servicos.exceptions.AppException;
import br.com.meldaria.modelcore.util.EntityFacadeFactory;
import br.com.meldaria.modelcore.util.MGEUtils;
import br.com.meldaria.util.troubleshooting.SKError;
import br.com.meldaria.util.troubleshooting.TSLevel;

import com.meldaria.dao.client.vo.GenericVO;
import com.meldaria.model.entities.bmp.FaturamentoServicoLocalHome;
import com.meldaria.model.entities.bmp.ItemLocal;
import com.meldaria.model.entities.bmp.ItemLocalHome;
import com.meldaria.model.entities.bmp.PedidoLocalHome;
import com.meldaria.model.entities.pk.ItemPK;
import com.meldaria.model.entities.vo.ItemVO;
import com.meldaria.model.exceptions.DadosRequeridosException;
import com.meldaria.model.exceptions.FaturadoException;
import com.meldaria.model.exceptions.TempoExcedidoException;
import com.meldaria.model.util.ParameterAdapter;
import com.meldaria.util.BigDecimalUtil;
import com.meldaria.util.ServiceLocator;
import com.meldaria.util.TimeUtils;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;
import javax.naming.Context;
import javax.naming.InitialContext;

/**
 * Adapter for the "ItemOrdemServico" entity (TCSITE), serving as both the local object and its
 * home; header, user and lookup names come through the relations in the external field map.
 */
public class ItemAdapter extends Adapter implements ItemLocal, ItemLocalHome {

	/**
	 * Shared by every instance and filled once: VO field name to relation path, read through
	 * getExternalFields.
	 */
	private static Map<String, String> externalFields = new HashMap<String, String>();

	static {
		externalFields.put("dhchamada", "OrdemServico.DHCHAMADA");
		externalFields.put("dhprevistaOS", "OrdemServico.DTPREVISTA");
		externalFields.put("codatend", "OrdemServico.CODATEND");
		externalFields.put("codUsuResp", "OrdemServico.CODUSURESP");
		externalFields.put("codparc", "OrdemServico.CODPARC");
		externalFields.put("descricao", "OrdemServico.DESCRICAO");
		externalFields.put("nomeParc", "OrdemServico.Parceiro.NOMEPARC");
		externalFields.put("nomeUsu", "Executante.NOMEUSU");
		externalFields.put("nomeUsuRem", "Remetente.NOMEUSU");
		externalFields.put("descProd", "Produto.DESCRPROD");
		externalFields.put("descOcoros", "OcorrenciaOS.DESCROCOROS");
		externalFields.put("grupoExecutante", "Executante.CODGRUPO");
		externalFields.put("grupoAtendente", "OrdemServico.Atendente.CODGRUPO");
		externalFields.put("grupoResponsavel", "OrdemServico.Responsavel.CODGRUPO");
	}

	//Rotina que faz o bind
	public static void bindToJNDI() throws Exception {
		// Binds a fresh instance, so lookups of "ejb/ItemLocal" get an adapter used as the home.
		Context ctx = new InitialContext();
		ItemAdapter inst = new ItemAdapter();
		// unbindToJNDI must use this same name.
		ctx.bind("ejb/ItemLocal", inst);
	}

	//rotina que faz o unbind
	public static void unbindToJNDI() throws Exception {
		Context ctx = new InitialContext();
		ctx.unbind("ejb/ItemLocal");
	}

	public ItemLocal create(ItemVO vo) throws CreateException {
		try {
			EntityFacade dwfFacade = EntityFacadeFactory.getDWFFacade();
			// Default values come first, and fillDynamicVO then overwrites them with the VO's
			// fields.
			DynamicVO japeVO = (DynamicVO) dwfFacade.getDefaultValueObjectInstance("ItemOrdemServico");
			fillDynamicVO(vo, japeVO);
			// The created entity goes to a new adapter; this instance stays the home.
			ItemAdapter adp = new ItemAdapter();
			adp.japeEntity = dwfFacade.createEntity("ItemOrdemServico", (EntityVO) japeVO);
			return adp;
		} catch (Exception e) {
			// Any failure becomes a CreateException with a registered code, and initCause keeps
			// the original for the log.
			CreateException error = SKError.registry(TSLevel.ERROR, "SVC_E01520", new CreateException(e.getMessage()));
			error.initCause(e);
			throw error;
		}
	}

	public ItemLocal findByPrimaryKey(ItemPK pk) throws FinderException {
		try {
			// Key order of the entity: NUMOS, then NUMITEM.
			PersistentLocalEntity entity = EntityFacadeFactory.getDWFFacade().findEntityByPrimaryKey("ItemOrdemServico",
					new Object[] { BigDecimalUtil.valueOf(pk.numos), BigDecimalUtil.valueOf(pk.numitem) });
			ItemAdapter adp = new ItemAdapter();
			adp.japeEntity = entity;
			return adp;
		} catch (Exception e) {
			FinderException error = SKError.registry(TSLevel.ERROR, "SVC_E01521", new FinderException(e.getMessage()));
			error.initCause(e);
			throw error;
		}
	}

	public Collection findGeneric(String where, Object[] params) throws FinderException {
		return findGeneric("ItemOrdemServico", where, params, null);
	}

	/**
	 * The criterion is a where clause with no bind values.
	 */
	public Collection findByCriteria(String criterio) throws FinderException {
		return findGeneric(criterio, new Object[0]);
	}

	public Collection findByNumOs(int numOs) throws FinderException {
		return findGeneric("this.NUMOS = ?", new Object[] { BigDecimalUtil.valueOf(numOs) });
	}

	/**
	 * Items of the executant (item CODUSU) whose execution started in the period, the whole end
	 * day included: both bounds are cut to midnight and the upper one is the next day, exclusive.
	 */
	public Collection findExecutadas(Date dataInicial, Date dataFinal, int codExecutante) throws FinderException {
		Collection parans = new ArrayList();
		parans.add(BigDecimalUtil.valueOf(codExecutante));
		parans.add(new Timestamp(TimeUtils.clearTime(dataInicial.getTime())));
		// Upper bound example: a dataFinal of the 10th at 15:00 gives the 11th at 00:00, so all of
		// the 10th matches.
		parans.add(new Timestamp(TimeUtils.add(TimeUtils.clearTime(dataFinal.getTime()), 1, Calendar.DAY_OF_MONTH)));
		return findGeneric("this.CODUSU = ? AND this.INICEXEC >= ? AND this.INICEXEC < ?", parans.toArray());
	}

	public Collection findByAtendente(Date dataInicial, Date dataFinal, int ocorrencia, BigDecimal codUsuario, int action, BigDecimal codGrupo) throws FinderException {
		return aplicaFiltroAgenda(dataInicial, dataFinal, ocorrencia, codUsuario, codGrupo, "OrdemServico.CODATEND", "OrdemServico.Atendente.CODGRUPO");
	}

	public Collection findByExecutante(Date dataInicial, Date dataFinal, int ocorrencia, BigDecimal codUsuario, int action, BigDecimal codGrupo) throws FinderException {
		return aplicaFiltroAgenda(dataInicial, dataFinal, ocorrencia, codUsuario, codGrupo, "this.CODUSU", "Executante.CODGRUPO");
	}

	public Collection findByResponsavel(Date dataInicial, Date dataFinal, int ocorrencia, BigDecimal codUsuario, int action, BigDecimal codGrupo) throws FinderException {
		return aplicaFiltroAgenda(dataInicial, dataFinal, ocorrencia, codUsuario, codGrupo, "OrdemServico.CODUSURESP", "OrdemServico.Responsavel.CODGRUPO");
	}

	public EJBLocalHome getEJBLocalHome() throws EJBException {
		return this;
	}

	public Object getPrimaryKey() throws EJBException {
		EntityPrimaryKey japeKey = (EntityPrimaryKey) japeEntity.getPrimaryKey();
		// Key values come in the order NUMOS, NUMITEM, the same order findByPrimaryKey passes.
		return ItemPK.getInstance(((BigDecimal) japeKey.getValues()[0]).intValue(), ((BigDecimal) japeKey.getValues()[1]).intValue());
	}

	public GenericVO getValueObject() {
		return fillGenericVO(ItemVO.class);
	}

	protected String getDefaultFilter() {
		return null;
	}

	protected Map<String, String> getExternalFields() {
		return externalFields;
	}

	/**
	 * Minutes spent (TEMPGASTO) on the items of the order with this service and executant.
	 */
	public int totalServicoRealizado(int numOs, int codigoServico, int codigoUsuario) throws AppException {
		JdbcWrapper jdbc = null;
		try {
			jdbc = EntityFacadeFactory.getDWFFacade().getJdbcWrapper();
			NativeSql nativeSQL = new NativeSql(jdbc);
			// Bind order must follow the three marks: NUMOS, CODSERV, CODUSU.
			nativeSQL.addParameter(BigDecimalUtil.valueOf(numOs));
			nativeSQL.addParameter(BigDecimalUtil.valueOf(codigoServico));
			nativeSQL.addParameter(BigDecimalUtil.valueOf(codigoUsuario));
			ResultSet rs = nativeSQL.executeQuery("SELECT SUM(TEMPGASTO) FROM TCSITE WHERE NUMOS = ? AND CODSERV = ? AND CODUSU = ?");
			// SUM gives NULL when nothing matches, which getInt reads as 0.
			return rs.next() ? rs.getInt(1) : 0;
		} catch (Exception e) {
			AppException.throwMe(e);
			// The compiler needs a return after throwMe.
			return 0;
		} finally {
			// Released on every path, including when the query fails.
			JdbcWrapper.closeSession(jdbc);
		}
	}

	/**
	 * The order number followed by the item number in three digits: order 15, item 2 gives 15002.
	 */
	public BigDecimal getNumeroRequisicao(ItemVO item) throws AppException {
		return item.numos.getData().multiply(BigDecimal.valueOf(1000)).add(item.numitem.getData());
	}

	/**
	 * Refuses the item when the order (NUNOTA) of its service order is already billed, or when the
	 * order's realized service minutes, counting this item's TEMPGASTO, would pass its negotiated
	 * minutes. Only items neither charged nor rework whose service is in the group
	 * "grupo.servicos.software" count, as in PedidoAdapter.findByParceiro.
	 */
	public void validarItem(ItemVO item) throws AppException, TempoExcedidoException, FaturadoException {
		JdbcWrapper jdbc = null;
		try {
			jdbc = EntityFacadeFactory.getDWFFacade().getJdbcWrapper();
			NativeSql nativeSQL = new NativeSql(jdbc);
			nativeSQL.addParameter(item.numos.getData());
			// Only the first row is read.
			ResultSet rs = nativeSQL.executeQuery("SELECT NUNOTA FROM TCSOSE WHERE NUMOS = ?");
			BigDecimal nuNota = rs.next() ? rs.getBigDecimal(1) : null;
			// A service order without an order has nothing billed and no negotiated time.
			if (nuNota == null) {
				return;
			}

			FaturamentoServicoLocalHome faturamentoLH = (FaturamentoServicoLocalHome) ServiceLocator.getHome("ejb/FaturamentoServicoLocal", FaturamentoServicoLocalHome.class);
			// This check comes before the charged/rework skip, so even a charged or rework item is
			// refused on a billed order.
			if (faturamentoLH.pedidoFaturado(nuNota.intValue())) {
				throw SKError.registry(TSLevel.ERROR, "SVC_E01523", new FaturadoException("Pedido " + nuNota + " da Ordem de Serviço " + item.numos.getData() + " já foi faturado."));
			}

			if (Boolean.TRUE.equals(item.cobrar.getData()) || Boolean.TRUE.equals(item.retrabalho.getData())) {
				return;
			}

			// The parameter must hold a number, since it is cast to BigDecimal.
			int grupoServicos = ((BigDecimal) ParameterAdapter.getParameter("grupo.servicos.software")).intValue();
			String volumeServico = (String) ParameterAdapter.getParameter("volume.referencial.servico");
			PedidoLocalHome pedidoLH = (PedidoLocalHome) ServiceLocator.getHome("ejb/PedidoLocal", PedidoLocalHome.class);
			int negociado = pedidoLH.totalServicosNegociado(nuNota.intValue(), grupoServicos, volumeServico);

			// Realized minutes of the other service orders of the order, plus those of the other
			// items of this one. A new item has no number yet, so 0 leaves no item out.
			Collection parans = new ArrayList();
			// Added before the sub-query is built, because the "?" passed as nunotaColumn is the
			// first mark in the statement.
			parans.add(nuNota);
			StringBuffer sql = new StringBuffer("SELECT (");
			// This service order is left out of the first sum because the second sum counts its
			// other items.
			sql.append(montaQuerySomaServicoRealizado(parans, grupoServicos, item.numos.getData().intValue(), "?"));
			sql.append(") + (SELECT nullValue(SUM(OSI.TEMPGASTO),0) FROM TCSITE OSI, TGFPRO PRO WHERE OSI.NUMOS = ? AND OSI.NUMITEM <> ?");
			sql.append(" AND OSI.COBRAR = 'N' AND OSI.RETRABALHO = 'N' AND PRO.CODPROD = OSI.CODSERV AND ");
			// Added after the sub-query's values and before the group filter's, matching the marks
			// of OSI.NUMOS and OSI.NUMITEM.
			parans.add(item.numos.getData());
			parans.add(BigDecimalUtil.getValueOrZero(item.numitem.getData()));
			sql.append(montaFiltroGrupoServicos(parans, grupoServicos));
			// No row when this item's service is outside the group: then it takes no negotiated time.
			sql.append(") FROM TGFPRO PRO WHERE PRO.CODPROD = ? AND ");
			// Bound to the last PRO.CODPROD mark, ahead of the final group filter values.
			parans.add(item.codserv.getData());
			sql.append(montaFiltroGrupoServicos(parans, grupoServicos));

			// Drops the NUMOS bound for the first query before the statement is reused.
			nativeSQL.cleanParameters();
			for (Iterator ite = parans.iterator(); ite.hasNext();) {
				nativeSQL.addParameter(ite.next());
			}
			rs = nativeSQL.executeQuery(sql);
			if (rs.next()) {
				// Example: 100 minutes of other items plus 30 on this item is 130; with 120
				// negotiated it is refused, with an excess of 10 min, or 600 s.
				int realizado = rs.getInt(1) + BigDecimalUtil.getValueOrZero(item.tempgasto.getData()).intValue();
				if (realizado > negociado) {
					// The exception takes the excess in seconds.
					throw SKError.registry(TSLevel.ERROR, "SVC_E01524", new TempoExcedidoException("Tempo realizado (" + realizado + " min) excede o negociado (" + negociado + " min) no pedido " + nuNota + ".", (realizado - negociado) * 60));
				}
			}
		} catch (AppException e) {
			// AppException passes through unchanged, and other failures go through throwMe.
			throw e;
		} catch (Exception e) {
			AppException.throwMe(e);
		} finally {
			JdbcWrapper.closeSession(jdbc);
		}
	}

	/**
	 * When this item is finished (TERMEXEC set), its service order is still open and no other item
	 * of it is unfinished, asks how to close the order with a DadosRequeridosException under
	 * RESOLUCAO_FECHAMENTO_OS (see FechamentoOSStatus).
	 */
	public void verificarFechamento(ItemVO item) throws AppException {
		// An unfinished item needs no check, and no connection is opened for it.
		if (item.termexec.getData() == null) {
			return;
		}
		JdbcWrapper jdbc = null;
		try {
			jdbc = EntityFacadeFactory.getDWFFacade().getJdbcWrapper();
			NativeSql nativeSQL = new NativeSql(jdbc);
			nativeSQL.addParameter(item.numos.getData());
			// A new item has no number yet, so 0 lets every other item count.
			nativeSQL.addParameter(BigDecimalUtil.getValueOrZero(item.numitem.getData()));
			// A null SITUACAO counts as open; only 'F' is closed.
			ResultSet rs = nativeSQL.executeQuery("SELECT 1 FROM TCSOSE OSE WHERE OSE.NUMOS = ? AND (OSE.SITUACAO IS NULL OR OSE.SITUACAO <> 'F')"
					+ " AND NOT EXISTS(SELECT 1 FROM TCSITE OSI WHERE OSI.NUMOS = OSE.NUMOS AND OSI.NUMITEM <> ? AND OSI.TERMEXEC IS NULL)");
			if (rs.next()) {
				DadosRequeridosException dados = new DadosRequeridosException();
				dados.addTaskProperty(DadosRequeridosException.RESOLUCAO_FECHAMENTO_OS, "numos", item.numos.getData());
				// Thrown inside the try, so it also goes through AppException.throwMe.
				throw dados;
			}
		} catch (Exception e) {
			AppException.throwMe(e);
		} finally {
			JdbcWrapper.closeSession(jdbc);
		}
	}

	/**
	 * Scalar sub-query (no enclosing parentheses) giving the realized service minutes,
	 * SUM(TEMPGASTO), of the order named by nunotaColumn (an SQL expression, e.g. "this.NUNOTA"),
	 * counting only items neither charged nor rework whose service is in the product group, as
	 * PedidoAdapter.getResumoPedido filters it. A non-zero numOs leaves that service order's items
	 * out, for callers that count them themselves. Bind values are appended to params in the order
	 * of their "?" marks.
	 */
	public static String montaQuerySomaServicoRealizado(Collection params, int grupoServicos, int numOs, String nunotaColumn) throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT nullValue(SUM(OSI.TEMPGASTO),0) FROM TCSITE OSI, TCSOSE OSE, TGFPRO PRO");
		// nunotaColumn is pasted into the SQL as written; if it is "?", the caller must add its
		// value to params before calling.
		sql.append(" WHERE OSI.NUMOS = OSE.NUMOS AND OSE.NUNOTA = ").append(nunotaColumn);
		sql.append(" AND OSI.COBRAR = 'N' AND OSI.RETRABALHO = 'N' AND PRO.CODPROD = OSI.CODSERV AND ");
		sql.append(montaFiltroGrupoServicos(params, grupoServicos));
		// 0 means no service order is excluded.
		if (numOs != 0) {
			sql.append(" AND OSI.NUMOS <> ?");
			params.add(BigDecimalUtil.valueOf(numOs));
		}
		return sql.toString();
	}

	/**
	 * Condition on PRO.CODGRUPOPROD: the group itself when analytic, otherwise the range up to the
	 * next group on its level of the mask "mge.mascara.grupoproduto".
	 */
	private static String montaFiltroGrupoServicos(Collection params, int grupoServicos) throws Exception {
		BigDecimal codGrupo = BigDecimalUtil.valueOf(grupoServicos);
		DynamicVO grupoVO = (DynamicVO) EntityFacadeFactory.getDWFFacade().findEntityByPrimaryKeyAsVO("GrupoProduto", new Object[] { codGrupo });
		// The group code is bound in both branches: alone when analytic, otherwise as the lower
		// bound.
		params.add(codGrupo);
		if (grupoVO.asBoolean("ANALITICO")) {
			return "PRO.CODGRUPOPROD = ?";
		}
		params.add(MGEUtils.getProximoNivel(MGEUtils.getMascaraPorParametro("mge.mascara.grupoproduto"), codGrupo));
		return "(PRO.CODGRUPOPROD >= ? AND PRO.CODGRUPOPROD < ?)";
	}

	/**
	 * Agenda of items by role: DHPREVISTA in the period (both bounds cut to midnight, upper one
	 * exclusive), CODOCOROS equal to the OCORRENCIA parameter, and the user and/or group of the
	 * role (both given: both must hold). The action is already resolved into the dates by the
	 * caller.
	 */
	private Collection aplicaFiltroAgenda(Date dataInicial, Date dataFinal, int ocorrencia, BigDecimal codUsuario, BigDecimal codGrupo, String colUsuario, String colGrupo) throws FinderException {
		Collection parans = new ArrayList();
		StringBuffer buf = new StringBuffer(200);

		// At least one of user or group is required, or the filter would take every role.
		if (codUsuario == null && codGrupo == null) {
			throw SKError.registry(TSLevel.ERROR, "SVC_E01522", new IllegalArgumentException("Informe Usuário ou Grupo de Usuários."));
		}

		// Values are added in the order their marks are appended.
		buf.append("this.DHPREVISTA >= ? AND this.DHPREVISTA < ?");
		parans.add(new Timestamp(TimeUtils.clearTime(dataInicial.getTime())));
		// Example: the 1st to the 8th covers the 1st through the 7th, because the 8th at 00:00 is
		// excluded.
		parans.add(new Timestamp(TimeUtils.clearTime(dataFinal.getTime())));

		// 0 is the caller's value for no occurrence (AgendaVOABean.pegaParametroOcorrencia).
		if (ocorrencia != 0) {
			buf.append(" AND this.CODOCOROS = ?");
			parans.add(BigDecimalUtil.valueOf(ocorrencia));
		}

		if (codUsuario != null) {
			buf.append(" AND ").append(colUsuario).append(" = ?");
			parans.add(codUsuario);
		}
		if (codGrupo != null) {
			buf.append(" AND ").append(colGrupo).append(" = ?");
			parans.add(codGrupo);
		}

		return findGeneric(buf.toString(), parans.toArray());
	}
}
