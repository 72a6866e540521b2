// Stand-in for the platform's signature status labels; the status codes are this stand-in's own choice.
package br.com.meldaria.modelcore.assinaturadigital;

public class DigitalSignStatusResolver
{
    /** P pending, A signed, R refused, C cancelled, E error; any other code is returned as is. */
    public static String getStatusDescription(String status)
    {
        if ("P".equals(status)) {
            return "Pendente";
        } else if ("A".equals(status)) {
            return "Assinado";
        } else if ("R".equals(status)) {
            return "Recusado";
        } else if ("C".equals(status)) {
            return "Cancelado";
        } else if ("E".equals(status)) {
            return "Erro";
        }
        return status;
    }
}
