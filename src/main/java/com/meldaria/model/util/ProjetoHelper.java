package com.meldaria.model.util;

import br.com.meldaria.jape.EntityFacade;
import br.com.meldaria.jape.PersistenceException;
import br.com.meldaria.jape.core.JapeSession;
import br.com.meldaria.jape.event.PersistenceEvent;
import br.com.meldaria.jape.vo.DynamicVO;
import br.com.meldaria.mgeserv.model.dwfdata.vo.ProjetoServicoVO;
import br.com.meldaria.modelcore.util.EntityFacadeFactory;
import br.com.meldaria.util.troubleshooting.SKError;
import br.com.meldaria.util.troubleshooting.TSLevel;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * Fornece funcionalidades para verificação da possibilidade de vinculo
 * de uma OS a um Projeto.
 *
 */
public class ProjetoHelper {
	
	/**
	 * Maps status codes to display names for the ${status} placeholder. Only S, C and E are looked
	 * up by this class.
	 */
	private static Map<String, String> statusMap = new HashMap<String, String>();
	static {
		statusMap.put("NC", "Não Configurado");
		statusMap.put("P", "Em Andamento");
		statusMap.put("C", "Concluído");
		statusMap.put("S", "Suspenso");
		statusMap.put("E", "Cancelado");
	}
	/**
	 * Valida um projeto para a possibilidade de vinculo a uma OS (FAP).
	 * Somente projetos em andamento sao aceitos.
	 * @param nuFAP numero unico do projeto (FAP)
	 * @param errorMsg Mensagem de erro usada quando o projeto nao esta em andamento.
	 * @throws Exception
	 */
	public static void validarOSFAP(BigDecimal nuFAP, String errorMsg)
			throws Exception {
		// The session is opened here and always closed in finally, including when validation
		// throws.
		JapeSession.SessionHandle hnd = null;
		try {
			hnd = JapeSession.open();
			EntityFacade dwfEntityFacade = EntityFacadeFactory.getDWFFacade();
			// A null nuFAP skips validation entirely, so an OS without a project passes.
			if (nuFAP != null) {
				DynamicVO projetoServicoVO = (DynamicVO) dwfEntityFacade
						.findEntityByPrimaryKeyAsVO("ProjetoServico", nuFAP);
				// Any status other than P is rejected, including a null status. A missing entity
				// would surface as an exception from the lookup instead.
				if (!"P".equals(projetoServicoVO.asString("STATUS"))) {
					throw SKError.registry(
							TSLevel.ERROR, "SVC_E00353",
							new PersistenceException(errorMsg));
				}
			}
		} finally {
			JapeSession.close(hnd);
		}
	}
	
		/**
	 * Valida se o projeto (FAP) nao esta suspenso, concluido ou cancelado.
	 * @param nuFAP numero unico do projeto (FAP)
	 * @param errorMsg Mensagem de erro; ${status} corresponde ao status do projeto.
	 * @throws Exception
	 */
	public static void validarStatusProjeto(BigDecimal nuFAP,
			String errorMsg) throws Exception {

		// Unlike validarOSFAP, this neither opens a session nor checks nuFAP for null; the caller
		// must supply both.
		EntityFacade dwfEntityFacade = EntityFacadeFactory.getDWFFacade();
		ProjetoServicoVO projetoVO = (ProjetoServicoVO) dwfEntityFacade.findEntityByPrimaryKeyAsVO( "ProjetoServico", nuFAP ,ProjetoServicoVO.class);
		String status = projetoVO.getSTATUS();
		if("S".equals(status) || "C".equals(status) || "E".equals(status)){
			
			// Only S, C and E reach this point, and all three are in statusMap, so the replacement
			// text is never null.
			throw SKError.registry(TSLevel.ERROR, "SVC_E00354",
						new PersistenceException(errorMsg.replace("${status}", statusMap.get(status))));

		}

	}
		
		/**
		 * Reads NUFAP from the event's VO and applies the same status check; an OS without a
		 * project (null NUFAP) passes.
		 */
		public static void validarStatusProjeto(PersistenceEvent event ,String errorMsg) throws Exception{
			DynamicVO vo = (DynamicVO) event.getVo();
			final BigDecimal nuFAP = vo.asBigDecimal("NUFAP");
			if (nuFAP != null) {
				validarStatusProjeto(nuFAP,errorMsg);
			}
		}

}
