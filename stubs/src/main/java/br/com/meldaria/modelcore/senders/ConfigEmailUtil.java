// Stand-in for the platform's central e-mail settings: read from system parameters (TSIPAR) through MGECoreParameter.
package br.com.meldaria.modelcore.senders;

import br.com.meldaria.modelcore.util.MGECoreParameter;

/**
 * Parameters (text): "email.remetente" sender address; "email.smtp.servidor" SMTP server as host or
 * host:port; "email.smtp.usuario" and "email.smtp.senha" login (empty user: no authentication);
 * "email.smtp.tipoconexao" connection type, "SSL", "TLS" (STARTTLS) or empty for plain SMTP.
 */
public class ConfigEmailUtil
{
    public static ConfigEMail getConfigEMail() throws Exception
    {
        return new ConfigEMail(text("email.remetente"), text("email.smtp.servidor"), text("email.smtp.usuario"),
                text("email.smtp.senha"), text("email.smtp.tipoconexao"));
    }

    private static String text(String key) throws Exception
    {
        Object value = MGECoreParameter.getParameter(key);
        return value == null ? null : value.toString();
    }

    public static class ConfigEMail
    {
        private final String remetente;
        private final String servSMTP;
        private final String usuEMail;
        private final String senhaEMail;
        private final String typeConnection;

        ConfigEMail(String remetente, String servSMTP, String usuEMail, String senhaEMail, String typeConnection)
        {
            this.remetente = remetente;
            this.servSMTP = servSMTP;
            this.usuEMail = usuEMail;
            this.senhaEMail = senhaEMail;
            this.typeConnection = typeConnection;
        }

        public String getRemetente()
        {
            return remetente;
        }

        public String getServSMTP()
        {
            return servSMTP;
        }

        public String getUsuEMail()
        {
            return usuEMail;
        }

        public String getSenhaEMail()
        {
            return senhaEMail;
        }

        public String getTypeConnection()
        {
            return typeConnection;
        }
    }
}
