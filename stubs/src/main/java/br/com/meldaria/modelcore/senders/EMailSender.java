// Stand-in for the platform's e-mail sender: sends one message over SMTP with JavaMail.
package br.com.meldaria.modelcore.senders;

import java.util.Date;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

public class EMailSender
{
    /**
     * servSMTP is host or host:port. With a user name the session authenticates. typeConnection "SSL"
     * connects over SSL, "TLS" uses STARTTLS, anything else plain SMTP. destinatario may list several
     * addresses separated by ',' or ';'. A text mimeType without a charset is sent as UTF-8.
     */
    public static void sendMail(MailParam p) throws MessagingException
    {
        if (p.servSMTP == null || p.servSMTP.trim().length() == 0) {
            throw new MessagingException("No SMTP server configured");
        }
        Properties props = new Properties();
        String server = p.servSMTP.trim();
        int colon = server.lastIndexOf(':');
        if (colon > 0) {
            props.put("mail.smtp.port", server.substring(colon + 1));
            server = server.substring(0, colon);
        }
        props.put("mail.smtp.host", server);
        if ("SSL".equalsIgnoreCase(p.typeConnection)) {
            props.put("mail.smtp.ssl.enable", "true");
        } else if ("TLS".equalsIgnoreCase(p.typeConnection)) {
            props.put("mail.smtp.starttls.enable", "true");
        }
        Authenticator auth = null;
        if (p.usuEMail != null && p.usuEMail.length() > 0) {
            props.put("mail.smtp.auth", "true");
            final PasswordAuthentication login = new PasswordAuthentication(p.usuEMail, p.senhaEMail);
            auth = new Authenticator() {
                protected PasswordAuthentication getPasswordAuthentication()
                {
                    return login;
                }
            };
        }
        MimeMessage msg = new MimeMessage(Session.getInstance(props, auth));
        msg.setFrom(new InternetAddress(p.remetente));
        msg.setRecipients(Message.RecipientType.TO, InternetAddress.parse(p.destinatario.replace(';', ',')));
        msg.setSubject(p.subject, "UTF-8");
        String type = p.mimeType == null ? "text/plain" : p.mimeType;
        if (type.startsWith("text/") && type.indexOf("charset") < 0) {
            type += "; charset=UTF-8";
        }
        msg.setContent(p.body, type);
        msg.setSentDate(new Date());
        Transport.send(msg);
    }

    public static class MailParam
    {
        private final String remetente;
        private final String destinatario;
        private final String servSMTP;
        private final String usuEMail;
        private final String senhaEMail;
        private final String body;
        private final String subject;
        private final String typeConnection;
        private final String mimeType;

        /** Note the order: body comes before subject. */
        public MailParam(String remetente, String destinatario, String servSMTP, String usuEMail, String senhaEMail,
                String body, String subject, String typeConnection, String mimeType)
        {
            this.remetente = remetente;
            this.destinatario = destinatario;
            this.servSMTP = servSMTP;
            this.usuEMail = usuEMail;
            this.senhaEMail = senhaEMail;
            this.body = body;
            this.subject = subject;
            this.typeConnection = typeConnection;
            this.mimeType = mimeType;
        }
    }
}
