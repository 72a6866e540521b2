package com.meldaria.model.util;

import br.com.meldaria.jape.dao.JdbcWrapper;
import br.com.meldaria.jape.vo.DynamicVO;
import br.com.meldaria.mgeserv.model.sla.SLAUtil;
import br.com.meldaria.modelcore.util.EntityFacadeFactory;
import br.com.meldaria.modelcore.util.FeriadoUtil;
import br.com.meldaria.modelcore.util.ResolveColumnListener;
import br.com.meldaria.util.troubleshooting.SKError;
import br.com.meldaria.util.troubleshooting.TSLevel;

import com.meldaria.util.BigDecimalUtil;
import com.meldaria.util.StringUtils;
import com.meldaria.util.TimeUtils;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Responsável por resolver campos "dummy".
 *
 */
public class ResolveColmunListenerImpl implements ResolveColumnListener
{
	
	/**
	 * Nome da coluna responsavel por exibir o tempo disponivel do SLA
	 */
	private static final String NAME_COLUMN_TEMPOSLA = "TEMPOSLA";
	
	/**
	 * Nome da coluna responsavel por exibir o tempo decorrido
	 */
	private static final String NAME_COLUMN_DECORRIDO = "SLADECORRIDO";
	
	/**
	 * Nome da coluna responsavel por exibir o tempo restante
	 */
	private static final String NAME_COLUMN_RESTANTE = "SLARESTANTE";
	
	/**
	 * Nome da coluna responsavel por exibir o tipo de atendimento.
	 */
	private static final String NAME_COLUMN_TIPOOS = "TIPOOS";
	
	
	/**
	 * Resolve colunas dummy.
	 */
	public void resolveColumns(Collection linhas) throws Exception
	{
		JdbcWrapper jdbcWrapper = null;
		try
		{
			// Abre uma conexao
			jdbcWrapper = EntityFacadeFactory.getDWFFacade().getJdbcWrapper();
			// The session is closed in finally. Holiday data is loaded here and released there,
			// and the SLA time calculations below run between those two calls.
			jdbcWrapper.openSession();
			
			FeriadoUtil.inicializaFeriados();
			
			StringBuffer buf = new StringBuffer();
			buf.append("SELECT RSI.NUMREG, RSI.NUSLA, RSL.BASECALCTEMPO, SLA.CODCARGAHOR,RSL.TIPOTEMPO, ");
			// VALOREMHORAS puts day-based and hour-based SLAs on one scale so ORDER BY picks the
			// smallest. For example, 2 days gives 2 * 24 * 100 = 4800.
			buf.append("CASE WHEN RSL.TIPOTEMPO = 'D' THEN (RSL.VALORTEMPO * 24) * 100 ELSE  RSL.VALORTEMPO END AS VALOREMHORAS ");
			buf.append("FROM TCSRSI RSI INNER JOIN TCSRSL RSL ON (RSL.NUSLA = RSI.NUSLA AND RSL.NUMREG = RSI.NUMREG) ");
			buf.append("INNER JOIN TCSSLA SLA ON(RSL.NUSLA = SLA.NUSLA) ");
			buf.append("WHERE RSI.NUMOS = ? AND RSI.NUMITEM = ? ORDER BY VALOREMHORAS");

			// Prepara a query de SLA por item
			PreparedStatement ps = jdbcWrapper.getPreparedStatement(buf.toString());

			// Cada linha (DynamicVO) representa um item de OS.
			// ATENCAO: cuidado com NullPointerException
			DynamicVO itemVO;
			
			// Acumulador das OS's para montar a query do tipo de OS
			Map uniqueOSs = new HashMap();
			
			// Percorre todos os itens (itens de OS)
			Iterator ite = linhas.iterator();
			while (ite.hasNext())
			{
				itemVO = (DynamicVO) ite.next();
				// Must be enabled before the transient SLA and TIPOOS columns are set on the item.
				itemVO.setAceptTransientProperties(true);
				
				//Acumula os os quais se tornarao parte da query de filtro.
				uniqueOSs.put(itemVO.getProperty("NUMOS"),null);
				
				// Limpa as colunas de SLA
				itemVO.setProperty(NAME_COLUMN_TEMPOSLA, null);
				// Cleared first, so an item skipped below shows empty SLA columns rather than
				// stale values.
				itemVO.setProperty(NAME_COLUMN_DECORRIDO, null);
				itemVO.setProperty(NAME_COLUMN_RESTANTE, null);
				
				// Recupera OS
				DynamicVO ordemServicoVO = (DynamicVO) itemVO.getProperty("OrdemServico");
				
				// Recupera o contrato
				DynamicVO contratoVO = (DynamicVO) ordemServicoVO.getProperty("Contrato");

				// Nao SLA
				if (contratoVO == null || contratoVO.getProperty("NUSLA") == null) continue;
				
				// - SLA esta suspenso
				DynamicVO classificacaoOsVO = (DynamicVO) itemVO.getProperty("Servico.ClassificacaoOs");
				if (classificacaoOsVO != null)
				{
					// Empty strings become null so only an explicit S suspends or closes the SLA.
					String suspenderSla = StringUtils.getEmptyAsNull((String) classificacaoOsVO.getProperty("SUSPENDERSLA"));
					String fecharSla = StringUtils.getEmptyAsNull((String) classificacaoOsVO.getProperty("FECHARSLA"));
					
					// Nao calcula tempo
					if ("S".equals(suspenderSla) || "S".equals(fecharSla)) continue;
				}
				
				// Atribui numero de OS e item
				BigDecimal numOs = (BigDecimal) itemVO.getProperty("NUMOS");
				BigDecimal numItem = (BigDecimal) itemVO.getProperty("NUMITEM");

				// Define parametros
				ps.setBigDecimal(1, numOs);
				ps.setBigDecimal(2, numItem);

				// Executa query
				ResultSet rs = ps.executeQuery();

				// Atribui valor quantidade de tempo e codigo do sla
				BigDecimal nuSla = null;
				BigDecimal numReg = null;
				
				// Usa o primeiro registro do item, se a quantidade em horas for maior que zero.
				if (rs.next())
				{
					// Quantidade de tempo
					BigDecimal valorHoras = rs.getBigDecimal("VALOREMHORAS");
					// Only the first row, the one with the fewest hours, is used. If it is zero or
					// null, no SLA is shown, and the item-zero fallback is not tried.
					if (valorHoras != null && valorHoras.intValue() > 0 )
					{
						
						nuSla = rs.getBigDecimal(2);
						numReg = rs.getBigDecimal(1);
						setValoresSLA(itemVO, numOs, numItem, nuSla, numReg, rs.getBigDecimal("CODCARGAHOR"), valorHoras, rs.getString("BASECALCTEMPO"), jdbcWrapper);
					}
				}
				else
				{
					// Faz a consulta geral
					ps.setBigDecimal(1, numOs);
					// With no item-specific SLA, the OS-level rows stored with item 0 are used.
					// The OS TEMPOSLA takes precedence over the query value.
					ps.setBigDecimal(2, BigDecimalUtil.ZERO_VALUE);
					ResultSet rsItemZero = ps.executeQuery();
					if (rsItemZero.next())
					{
						BigDecimal tempoSLA = (BigDecimal) ordemServicoVO.getProperty("TEMPOSLA");
						if (tempoSLA == null)
							tempoSLA = rsItemZero.getBigDecimal("VALOREMHORAS");
						
						nuSla = rsItemZero.getBigDecimal(2);
						numReg = rsItemZero.getBigDecimal(1);
						setValoresSLA(itemVO, numOs, numItem, nuSla, numReg, rsItemZero.getBigDecimal("CODCARGAHOR"), tempoSLA, rsItemZero.getString("BASECALCTEMPO"), jdbcWrapper);
					}
					rsItemZero.close();
				}
				rs.close();
			}

			// - Alimenta o campo "TIPOOS",baseado nas informacoes disponiveis da coluna Ordem de Servico
			if (linhas == null || linhas.isEmpty())
				return;

			// Builds the TIPOOS lookup for every distinct NUMOS gathered above. The numbers are
			// appended literally rather than bound, and an OS of type P is always Pré-Venda.
			StringBuffer sqlBuf = new StringBuffer();
			sqlBuf.append(" SELECT OS.NUMOS AS NUMOS,");
			sqlBuf.append("  CASE WHEN OS.TIPO = 'P' THEN 'Pré-Venda' ");
			sqlBuf.append(" WHEN (OS.TIPO <> 'P' OR OS.TIPO IS NULL ) " +
					"AND OS.CODPARC IN (SELECT EMP.CODPARC FROM TSIEMP EMP WHERE EMP.CODPARC IS NOT NULL AND EMP.CODPARC <> 0) " +
					"THEN 'Interna' ");
			sqlBuf.append(" WHEN (OS.TIPO <> 'P' OR OS.TIPO IS NULL ) " +
					"AND OS.CODPARC NOT IN (SELECT EMP.CODPARC FROM TSIEMP EMP WHERE EMP.CODPARC IS NOT NULL AND EMP.CODPARC <> 0) " +
					"THEN 'Atendimento' ");
			sqlBuf.append(" ELSE NULL ");
			sqlBuf.append(" END AS TIPOOS ");
			sqlBuf.append(" FROM TCSOSE OS ");
			sqlBuf.append(" WHERE OS.NUMOS ");
			sqlBuf.append(" IN ( ");
			String virgula="";
			Iterator iter = uniqueOSs.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				sqlBuf.append(virgula).append(entry.getKey());
				virgula=",";
			}
			sqlBuf.append(" ) ");
			PreparedStatement prepared =  jdbcWrapper.getPreparedStatement(sqlBuf.toString());
			ResultSet result = prepared.executeQuery();
			
			Map tipoPorOS = new HashMap();
			
			while(result.next()){
				 tipoPorOS.put(result.getObject("NUMOS"), result.getObject("TIPOOS"));
			}
			ite = linhas.iterator();
			while (ite.hasNext())
			{
				itemVO = (DynamicVO) ite.next();
				// An OS missing from the result leaves TIPOOS null.
				itemVO.setProperty("TIPOOS", tipoPorOS.get(itemVO.getProperty("NUMOS")));
			}
				
		}
		catch (Throwable e)
		{
			// Any failure, including errors, is rethrown as a checked Exception under SVC_E00964
			// with the original as cause.
			Exception error = SKError.registry( TSLevel.ERROR, "SVC_E00964", new Exception());
			error.initCause(e);
			throw error;
		}
		finally
		{
			if (jdbcWrapper != null)
				jdbcWrapper.closeSession();
			FeriadoUtil.releaseResources();
		}
	}

	/**
	 * Atribui valores para as colunas do SLA
	 * @param vo DynamicVO do item de OS
	 * @param tempoSLA tempo a ser atribuito a coluna TEMPOSLA
	 * @throws Exception
	 */
	private void setValoresSLA( DynamicVO vo, BigDecimal numOS, BigDecimal numItem, BigDecimal nuSla, BigDecimal numReg, BigDecimal codCargaHor, BigDecimal tempoSLA, String baseCalcTempo, JdbcWrapper jdbcWrapper ) throws Exception
	{
		Timestamp dataBaseCalculo = SLAUtil.obterDataBaseCalculo( numOS, numItem, nuSla, numReg, baseCalcTempo, jdbcWrapper );
		
		long minutosDecorridos = 0;
		// A work-hour schedule (CODCARGAHOR) only changes the (Úteis) suffix here. The elapsed
		// time is computed the same way either way.
		boolean somenteHorasUteis = codCargaHor != null;
		minutosDecorridos = SLAUtil.calculaTempoDecorridoSLA( dataBaseCalculo, new Timestamp( System.currentTimeMillis() ), numOS, jdbcWrapper, null);

		// Tempo de SLA
		vo.setProperty(NAME_COLUMN_TEMPOSLA, TimeUtils.getDisplayableTime(tempoSLA));
		
		// Tempo de SLA decorrido
		String valorDecorrido = TimeUtils.getDisplayableTime(TimeUtils.minutes2Time(BigDecimalUtil.valueOf(minutosDecorridos))) + (somenteHorasUteis ? "(Úteis)" : "");
		vo.setProperty(NAME_COLUMN_DECORRIDO, valorDecorrido);
		
		// Tempo de SLA Restante
		String valorRestante = TimeUtils.getDisplayableTime(TimeUtils.minutes2Time(BigDecimalUtil.valueOf(TimeUtils.time2Minutes(tempoSLA).intValue() - minutosDecorridos))) + (somenteHorasUteis ? "(Úteis)" : "");
		vo.setProperty(NAME_COLUMN_RESTANTE, valorRestante);
	}
}
