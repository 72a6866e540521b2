// Stand-in for the platform's callback for signature status changes.
package br.com.meldaria.modelcore.assinaturadigital;

import br.com.meldaria.modelcore.dwfdata.vo.tsi.DocumentoAssinadoVO;

public interface ISignatureStatusUpdateHandler
{
    void statusUpdateHandler(DocumentoAssinadoVO documentoAssinadoVO, String errorMessage) throws Exception;
}
