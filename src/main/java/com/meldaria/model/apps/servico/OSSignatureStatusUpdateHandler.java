/*
 * Turns a digital-signature status change on a service-order document into a low-importance system
 * notice for the document's user. statusUpdateHandler reads the order and item numbers from the
 * signed file's name and loads that item and its order through the DWF entity facade. It then
 * builds an HTML description from the status, the error text and the item's SOLUCAO, and saves it
 * as a new AvisoSistema. Free text passes through escapeHtml before it enters the markup.
 */
package com.meldaria.model.apps.servico;

import br.com.meldaria.jape.EntityFacade;
import br.com.meldaria.jape.vo.DynamicVO;
import br.com.meldaria.jape.vo.EntityVO;
import br.com.meldaria.modelcore.assinaturadigital.DigitalSignStatusResolver;
import br.com.meldaria.modelcore.assinaturadigital.ISignatureStatusUpdateHandler;
import br.com.meldaria.modelcore.dwfdata.vo.tsi.DocumentoAssinadoVO;
import br.com.meldaria.modelcore.facades.avisossistema.IAvisoSistema;
import br.com.meldaria.modelcore.util.AutoLinkProcessor;
import br.com.meldaria.modelcore.util.EntityFacadeFactory;

import com.meldaria.util.StringUtils;

import java.math.BigDecimal;

public class OSSignatureStatusUpdateHandler implements ISignatureStatusUpdateHandler {

	public OSSignatureStatusUpdateHandler() { }

	public void statusUpdateHandler(DocumentoAssinadoVO documentoAssinadoVO, String errorMessage) throws Exception {

		EntityFacade dwfEntityFacade = EntityFacadeFactory.getDWFFacade();
		
		String ID_AVISO_OS = "NOTIFICACAO_OS";
		
		// Recuperando o ID da OS
		String[] dadosOS = ((String)documentoAssinadoVO.getNOMEARQUIVO()).split("-");
		BigDecimal numOS = new BigDecimal(dadosOS[1]);
		BigDecimal numItem = new BigDecimal(dadosOS[3].split("\\.")[0]);
		
		DynamicVO itemVO = (DynamicVO)dwfEntityFacade.findEntityByPrimaryKeyAsVO("ItemOrdemServico", new Object[] { numOS, numItem });
		DynamicVO ordemServicoVO = itemVO.asDymamicVO("OrdemServico");

		DynamicVO avisoVO = (DynamicVO)dwfEntityFacade.getDefaultValueObjectInstance("AvisoSistema");
		avisoVO.setProperty("TITULO", "ASSINATURA DIGITAL DE DOCUMENTOS");
		
		StringBuilder bufDescricao = new StringBuilder();
		// A TIPO of "A" or null gives the prefix "Sub-OS " and "P" gives "Negociação "; any other
		// value gives no prefix, so the line reads, for example, "Sub-OS 123/4".
		if(!"A".equals(ordemServicoVO.asString("TIPO")) && ordemServicoVO.asString("TIPO") != null) {
			if("P".equals(ordemServicoVO.asString("TIPO"))) {
				bufDescricao.append("Negociação ");
			}
		} else {
			bufDescricao.append("Sub-OS ");
		}
		
		bufDescricao.append(numOS).append("/").append(numItem).append("<br/><br/>");
		bufDescricao.append("<b>Status:</b> " ).append(DigitalSignStatusResolver.getStatusDescription(documentoAssinadoVO.getSTATUS())).append("<br/><br/>");
		
		if (StringUtils.isNotEmpty(errorMessage)) {
			// The error, requester and recipient texts are escaped because DESCRICAO holds HTML,
			// while the labels around them are fixed markup.
			bufDescricao.append(escapeHtml(errorMessage)).append("<br/><br/>");
		}
		
		if(!StringUtils.isEmpty(documentoAssinadoVO.getNOMESOLICITANTE())) {
			bufDescricao.append("<b>Solicitante : </b>").append(escapeHtml(documentoAssinadoVO.getNOMESOLICITANTE())).append("<br/>");
		}
		
		if(!StringUtils.isEmpty(documentoAssinadoVO.getNOMEDESTINATARIO())) {
			bufDescricao.append("<b>Destinatário: </b>").append(escapeHtml(documentoAssinadoVO.getNOMEDESTINATARIO())).append("<br/><br/>");
		}		

		bufDescricao.append("<b>Detalhes da Sub-OS:</b> ");
		// Only the first 100 characters of SOLUCAO are kept, escaped after cutting. A
		// 150-character text shows 100 characters followed by "...", and a 100-character one shows
		// whole; an empty SOLUCAO shows nothing.
		String solucao = StringUtils.getNullAsEmpty(itemVO.asString("SOLUCAO"));
		// Because the text is cut before it is escaped, the limit counts raw characters: an entity
		// such as &amp; is never split, but the escaped text can run past 100 characters.
		bufDescricao.append(escapeHtml(solucao.substring( 0, Math.min(solucao.length(), 100) )));
		if(solucao.length()>100) {
			bufDescricao.append("...");
		}

		// Links are generated after escaping, over the finished HTML.
		String descricao = AutoLinkProcessor.generateLinks(bufDescricao.toString());
		avisoVO.setProperty("DESCRICAO", descricao);
		avisoVO.setProperty("TIPO", "S");
		avisoVO.setProperty("CODUSU", documentoAssinadoVO.getCODUSU());
		avisoVO.setProperty("CODUSUREMETENTE", new BigDecimal(-1));
		avisoVO.setProperty("IDENTIFICADOR", ID_AVISO_OS);
		avisoVO.setProperty("IMPORTANCIA", IAvisoSistema.Importancia.BAIXA.getValue());
		avisoVO.setProperty("DHCRIACAO", Long.valueOf(System.currentTimeMillis()));

		// Any exception from parsing, lookup or creation leaves the method unhandled.
		dwfEntityFacade.createEntity("AvisoSistema", (EntityVO) avisoVO);
	}

	/**
	 * Replaces the five HTML-special characters with entities, so "a<b" becomes "a&lt;b". Null
	 * input returns null.
	 */
	private static String escapeHtml(String text) {
		if (text == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(text.length());
		for (char c : text.toCharArray()) {
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
