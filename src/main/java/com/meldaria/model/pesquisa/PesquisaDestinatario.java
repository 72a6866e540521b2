/*
 * For an event type of "AOS" or "FOS", finds the planning recipient rows whose plan is in force at
 * the current instant and groups them by instance name. The two static maps only supply a key set
 * of instance names, which is written into the SQL IN list. Both maps hold the same three names,
 * so the type mainly changes the EVENTO filter. Each matching row becomes a
 * DestinatarioPlanejamento holding the plan number, the instance number and the key. The rows are
 * collected into a map keyed by NOMEINSTANCIA.
 */
package com.meldaria.model.pesquisa;

import br.com.meldaria.jape.dao.JdbcWrapper;
import br.com.meldaria.modelcore.util.EntityFacadeFactory;
import br.com.meldaria.util.troubleshooting.SKError;
import br.com.meldaria.util.troubleshooting.TSLevel;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class PesquisaDestinatario
{
	public static final String ABERTURA_OS = "AOS"; // Inicial do evento do Planejamento
	public static final String FECHAMENTO_OS = "FOS"; // Inicial do evento do Planejamento
	/**
	 * Only the keys of these maps are read; every stored value is null.
	 */
	private static Map<String, Object> inclusaoOS = new HashMap<String, Object>();
	private static Map<String, Object> fechamentoOS;

	static
	{
		inclusaoOS.put("Parceiro", null);
		inclusaoOS.put("Servico", null);
		inclusaoOS.put("Produto", null);

		fechamentoOS = new HashMap<String, Object>();
		fechamentoOS.put("Parceiro", null);
		fechamentoOS.put("Servico", null);
		fechamentoOS.put("Produto", null);
	}

	/**
	 * Instances with no matching row are absent from the returned map. Any type other than the two
	 * constants throws a registered IllegalArgumentException before the statement is prepared, and
	 * the finally block still closes the session.
	 */
	public static Map<String, Collection<DestinatarioPlanejamento>> getDestinatariosPlanejamento(String tipo) throws Exception
	{
		// Busca todos os planejamentos vigentes na data local para as instancias em questão.
		JdbcWrapper jdbcWrapper = null;
		Map<String, Collection<DestinatarioPlanejamento>> result = new HashMap<String, Collection<DestinatarioPlanejamento>>();
		try
		{
			jdbcWrapper = EntityFacadeFactory.getDWFFacade().getJdbcWrapper();
			jdbcWrapper.openSession();

			StringBuilder query = new StringBuilder("SELECT DPL.NUPLA, DPL.NUINSTANCIA, DPL.CHAVE,INS.NOMEINSTANCIA ");
			query.append("FROM TPQDPL DPL INNER JOIN TDDINS INS ON(DPL.NUINSTANCIA = INS.NUINSTANCIA)");
			query.append("                INNER JOIN TPQPLA PLA ON(DPL.NUPLA = PLA.NUPLA)");
			// The same timestamp is bound to both bounds, so a plan matches only if the current
			// moment lies between DTINICIO and DTFIM, both ends included.
			query.append("WHERE EVENTO = ? AND ? >= PLA.DTINICIO AND  ? <= PLA.DTFIM");
			query.append("                AND INS.NOMEINSTANCIA IN(");
			Map<String, Object> mapInstancia = null;
			if (ABERTURA_OS.equals(tipo))
				mapInstancia = inclusaoOS;
			else
			{
				if (FECHAMENTO_OS.equals(tipo))
					mapInstancia = fechamentoOS;
			}
			if (mapInstancia == null)
				throw SKError.registry(TSLevel.ERROR, "SVC_E00577", new IllegalArgumentException("Tipo de Evento não previsto para Pesquisa em Ordem de Serviço"));
			String virgula = "";
			// HashMap iteration order is unspecified, so the order of the quoted names in the IN
			// list can vary; this does not change which rows match.
			for (String instancia : mapInstancia.keySet())
			{
				query.append(virgula).append("'" + instancia + "'");
				virgula = ",";
			}
			query.append(")");

			Timestamp dtLocal = new Timestamp(System.currentTimeMillis());

			PreparedStatement ps = jdbcWrapper.getPreparedStatement(query.toString());
			ps.setString(1, tipo);
			ps.setTimestamp(2, dtLocal);
			ps.setTimestamp(3, dtLocal);
			ResultSet rs = ps.executeQuery();
			while (rs.next())
			{
				String nomeInstancia = rs.getString("NOMEINSTANCIA");
				// A group's list is created on the first row of that instance, so every list in
				// the result holds at least one entry.
				Collection<DestinatarioPlanejamento> planejamentos = result.get(nomeInstancia);
				if (planejamentos == null)
				{
					planejamentos = new ArrayList<PesquisaDestinatario.DestinatarioPlanejamento>();
					result.put(nomeInstancia, planejamentos);
				}
				DestinatarioPlanejamento dest = new DestinatarioPlanejamento(rs.getBigDecimal("NUPLA"), rs.getBigDecimal("NUINSTANCIA"), rs.getBigDecimal("CHAVE"));
				planejamentos.add(dest);
			}
		}
		finally
		{
			// The wrapper is still null if obtaining it failed, in which case there is no session
			// to close.
			if (jdbcWrapper != null)
				jdbcWrapper.closeSession();
		}

		return result;
	}

	/**
	 * Mutable holder for the three numeric columns of one recipient row. The setters accept any
	 * value without checks.
	 */
	public static class DestinatarioPlanejamento
	{
		private BigDecimal nuPLA;
		private BigDecimal nuInstancia;
		private BigDecimal chave;

		public DestinatarioPlanejamento(BigDecimal nuPLA, BigDecimal nuInstancia, BigDecimal chave)
		{
			this.nuPLA = nuPLA;
			this.nuInstancia = nuInstancia;
			this.chave = chave;
		}

		public BigDecimal getChave()
		{
			return chave;
		}

		public void setChave(BigDecimal chave)
		{
			this.chave = chave;
		}

		public BigDecimal getNuInstancia()
		{
			return nuInstancia;
		}

		public void setNuInstancia(BigDecimal nuInstancia)
		{
			this.nuInstancia = nuInstancia;
		}

		public BigDecimal getNuPLA()
		{
			return nuPLA;
		}

		public void setNuPLA(BigDecimal nuPLA)
		{
			this.nuPLA = nuPLA;
		}

	}
}
