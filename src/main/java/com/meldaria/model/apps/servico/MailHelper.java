/*
 * Sends a service-order e-mail for one order header and one of its items, either through the core
 * mail sender or through a JavaMail session built here. enviaOrdemDeServico checks its inputs,
 * then a core parameter picks the path. Both paths build the text either from an "email.txt"
 * template in the configured model folder or from a fixed plain-text layout. The template's first
 * two lines give the mime type and subject, and resolveVariables fills its ${...} placeholders
 * from order, item and partner data. RawMessage carries subject, body and mime type from the
 * builders to the senders, and AttachmentDataSource wraps template output as an attachment on the
 * JavaMail path.
 */
package com.meldaria.model.apps.servico;

import br.com.meldaria.modelcore.senders.ConfigEmailUtil;
import br.com.meldaria.modelcore.senders.EMailSender;
import br.com.meldaria.modelcore.servicos.exceptions.AppException;
import br.com.meldaria.modelcore.util.MGECoreParameter;
import br.com.meldaria.util.troubleshooting.SKError;
import br.com.meldaria.util.troubleshooting.TSLevel;

import com.meldaria.model.entities.bmp.ParceiroLocal;
import com.meldaria.model.entities.bmp.ParceiroLocalHome;
import com.meldaria.model.entities.pk.ParceiroPK;
import com.meldaria.model.entities.vo.CabecalhoVO;
import com.meldaria.model.entities.vo.ItemVO;
import com.meldaria.model.entities.vo.ParceiroVO;
import com.meldaria.model.entities.vo.UsuarioVO;
import com.meldaria.model.util.Constants;
import com.meldaria.model.util.ParameterAdapter;
import com.meldaria.util.BigDecimalUtil;
import com.meldaria.util.PasswordFormat;
import com.meldaria.util.ServiceLocator;
import com.meldaria.util.StringUtils;
import com.meldaria.util.TimeUtils;
import com.meldaria.util.ValidadorEmail;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.mail.AuthenticationFailedException;
import javax.mail.Authenticator;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * Classe de apoio para envio de emails.
 */
public class MailHelper
{
	/**
	 * The usuario and senha arguments are read only on the JavaMail path, as the SMTP login
	 * fallback. The outer catch registers any Exception raised inside, including the coded ones
	 * thrown below, under SVC_E00037.
	 */
	public static void enviaOrdemDeServico(CabecalhoVO cabVO, ItemVO itemVO, UsuarioVO usuarioVO, String destinatario, String usuario, String senha) throws AppException
	{
			try {
				String smtpHost = null;
				BigDecimal smtpPort = null;
				String smtpUser = null;
				String smtpPsw = null;
				// usuarioVO is dereferenced here, before any other check, so it must be non-null
				// even when the BI Móvel path is taken.
				String tipoSmtp = usuarioVO.tipoSmtp.getData();
				// Authentication is used when the type is null or "L". Any other value sends
				// without credentials through the global SMTP host.
				boolean needAuth = tipoSmtp == null || tipoSmtp.equals("L");
				Authenticator auth = null;
				Properties sessionProperties = new Properties();
				Session session = null;
				
				
				if( cabVO == null || itemVO == null )
				{
					throw SKError.registry( TSLevel.ERROR, "SVC_E00038", new AppException("Ordem de Serviço deve estar carregada.") );
				}
				
				// Rejects null, anything shorter than three characters and anything starting with
				// '@'. For example "a@b" passes and "@bc" fails. A value with no '@' at all, such
				// as "abc", also passes this check.
				if (destinatario == null || destinatario.length() < 3 || destinatario.indexOf('@') == 0)
				{
					throw SKError.registry( TSLevel.ERROR, "SVC_E00039", new AppException("'" + destinatario + "' não parece ser um endereço de e-mail válido."));
				}
					
				
				//Verifica se o serviço de envio de e-mail de OS será enviado a partir do cardápio BI Móvel.
				boolean utilizarBIMovel = (Boolean)MGECoreParameter.getParameter("serv.utilizar.bi.movel.envio.os.email");
				// The parameter is cast to Boolean and unboxed, so it must be configured as a
				// Boolean value.
				if (utilizarBIMovel)
				{

					// Verifica se existe arquivo de modelo de e-mail.
					String modelFolder = StringUtils.getEmptyAsNull((String) ParameterAdapter.getParameter("os.diretorio.modelos"));
					File mailModelFile = null;
					RawMessage message = null;
					
					// The assignment inside the condition means the template is used only when the
					// folder parameter is non-empty and email.txt exists in that folder. Otherwise
					// the fixed layout is used.
					if (modelFolder != null && (mailModelFile = new File(modelFolder, "email.txt")).exists())
					{
						// Verificação do corpo do email modo personalizado.
						message = buildPersonalizedMessage(cabVO, itemVO, mailModelFile);
					} else
					{
						// Verificação do corpo do email modo padrão.
						message = buildDefaultMessage(cabVO, itemVO);
					}
					
					//Verifica as configurações do servidor de email pela Central de Envio.
					ConfigEmailUtil.ConfigEMail cfgEMail = ConfigEmailUtil.getConfigEMail();
					
					// On this path the sender, server, credentials and connection type all come
					// from the central e-mail configuration. From this call only destinatario and
					// the built message are used, and the user's SMTP fields are ignored.
					EMailSender.MailParam mailParam = new EMailSender.MailParam(cfgEMail.getRemetente(), destinatario, cfgEMail.getServSMTP(), cfgEMail.getUsuEMail(), cfgEMail.getSenhaEMail(),
							message.getBody(), message.getSubject(), cfgEMail.getTypeConnection(), message.getMimeType());
					
					//Envia o email pelo método do CORE.
					EMailSender.sendMail(mailParam);
				} else
				{				
					if (needAuth)
					{
						// The per-user SMTP settings come first. The user/password pair and the
						// host fall back independently of each other.
						smtpHost = usuarioVO.servidorSmtp.getData();
						smtpUser = usuarioVO.usuarioSmtp.getData();
						smtpPsw = usuarioVO.senhaSmtp.getData();
						smtpPort = usuarioVO.portaSmtp.getData();
						// With no SMTP user on record, the caller's login is used instead. The
						// password is passed through cryptSmtpPassword because SMTPAuthenticator
						// decrypts whatever password it receives.
						if (StringUtils.getEmptyAsNull(smtpUser) == null)
						{
							smtpUser = usuario;
							smtpPsw = PasswordFormat.cryptSmtpPassword(senha);
						}
						// The host falls back to the global parameter even when the user's own
						// credentials are kept.
						if (StringUtils.getEmptyAsNull(smtpHost) == null)
						{
							smtpHost = (String)ParameterAdapter.getParameter("servidor.smtp.geral");
						}
						
						
						// Checked after both fallbacks, so this fails only when the host, user or
						// password is still empty.
						if( StringUtils.getEmptyAsNull(smtpHost) == null || StringUtils.getEmptyAsNull(smtpUser) == null || 
							StringUtils.getEmptyAsNull(smtpPsw) == null )
						{
							throw SKError.registry( TSLevel.ERROR, "SVC_E00041", new AppException("Envio de e-mail exige autenticação de usuário, verifique configuração de usuário."));
						}
						sessionProperties.put("mail.smtp.auth", "true");
						auth = new SMTPAuthenticator(smtpUser, smtpPsw);
						
					} else
					{
						// Without authentication, smtpPort stays null, so the port below becomes
						// 587.
						smtpHost = (String)ParameterAdapter.getParameter("servidor.smtp.geral");
						if (smtpHost==null || smtpHost.trim().length() == 0)
						{
							throw SKError.registry( TSLevel.ERROR, "SVC_E00040", new AppException("Para envio de e-mail não autenticado o parametro 'servidor.smtp.geral' deve ser informado (Veja documentação)."));
						}
					}
					sessionProperties.put("mail.smtp.host", smtpHost);
					// The user's portaSmtp is used when present. For example, 465 becomes "465",
					// and a missing value becomes "587".
					sessionProperties.put("mail.smtp.port", smtpPort==null ? "587" : smtpPort.toString() );

					if (needAuth)
					{
						// The authenticator is attached only when mail.smtp.auth was set above, so
						// the two choices stay in step.
						session = Session.getInstance(sessionProperties, auth);
					} else
					{
						session = Session.getInstance(sessionProperties);
					}
	
					// The sender is the logged-in user's own address. It is checked first for
					// emptiness and then for format, and each failure has its own error code.
					String fromAddress = usuarioVO.email.getData();	
					if (StringUtils.isEmpty(fromAddress))
					{
						throw SKError.registry( TSLevel.ERROR, "SVC_E00042", new AppException("Usuário logado não tem e-mail cadastrado no cadastro de usuários."));
					}
					if (!ValidadorEmail.isValid(fromAddress))
					{
						throw SKError.registry( TSLevel.ERROR, "SVC_E00043", new AppException("Usuário logado não tem um E-Mail válido no cadastro de usuários."));
					}
					
					InternetAddress addressFrom = null;
					InternetAddress addressTo = null;
					
					addressFrom = new InternetAddress(fromAddress);
					addressTo = new InternetAddress(destinatario);
					
					Message msg = new MimeMessage(session);
					msg.setFrom(addressFrom);
					msg.setRecipient(Message.RecipientType.TO, addressTo);
					
					// buildMessageBody sets the subject and content. It looks up the model folder
					// parameter again itself, so the choice of template is repeated there rather
					// than passed in.
					buildMessageBody(msg, cabVO, itemVO);
					
					try {
						// Only an authentication failure gets its own message, SVC_E00044. Any
						// other send failure reaches the outer catch.
						Transport.send(msg);
					} catch (AuthenticationFailedException e) {
						throw SKError.registry( TSLevel.ERROR, "SVC_E00044", 
								new AppException("Houve uma falha na autenticação para envio do e-mail. <br><br>Verifique a configuração de usuário e senha para e-mail no Cad. de usuários ou na configuração global de SMTP."));
					}
				}
				
				
			} catch (Exception e) {								
				
				throw SKError.registry( TSLevel.ERROR, "SVC_E00037", new AppException(e));
			}
	}

	/**
	 * Classe representando credenciais para acesso ao SMTP.
	 */	
	private static class SMTPAuthenticator extends Authenticator
	{
		private String passWord;
		private String userName;


		/**
		 * The password is decrypted once here, so getPasswordAuthentication hands JavaMail the
		 * plain value each time it is asked.
		 */
		public SMTPAuthenticator(String userName, String passWord) {
			this.userName = userName;
			this.passWord = PasswordFormat.decryptSmtpPassword(passWord);
		}
		
		@Override
		public PasswordAuthentication getPasswordAuthentication() {
			return new PasswordAuthentication( userName, passWord );
		}
	}
	
	/**
	 * Maps the item's conformity type to its label. An unknown type throws SVC_E01519 instead of
	 * returning a default label.
	 */
	private static String getDescClassificacao( ItemVO itemVO ) 
	{
		switch( itemVO.tipConformidade )
		{
			case Constants.CONFORMIDADE : return "Conformidade";
			case Constants.NAO_CONFORMIDADE_MELDARIA : return "Não conformidade";
			case Constants.NAO_CONFORMIDADE_CLIENTE : return "Serviços complementares";
			default : throw SKError.registry( TSLevel.ERROR, "SVC_E01519", new IllegalStateException("Classificação de item de OS deconhecido:"+itemVO.tipConformidade));
		}
	}
	
	/**
	 * The contract number takes precedence, then the FAP, then the order number. For example, with
	 * no contract, nuFap 12 and numEtapa 3 the result is "12 - 3 (FAP)". When nuFap is set,
	 * numEtapa must be non-null. When none of the three is set, SVC_E00045 is thrown.
	 */
	private static String getDescricaoNegociacao( CabecalhoVO cabVO )
	{		
		if( cabVO.numcontrato.getData() != null )
		{
			return cabVO.numcontrato.getData().toString() + " (CONTRATO)";
		} else if( cabVO.nuFap.getData() != null )
		{
		  return cabVO.nuFap.getData().toString() + " - " + cabVO.numEtapa.getData().toString() + " (FAP)";
		} else if( cabVO.nunota.getData() != null )
		{
			return cabVO.nunota.getData().toString() + " (PEDIDO)";
		} else
			throw SKError.registry( TSLevel.ERROR, "SVC_E00045", new IllegalStateException("Impossível resolver tipo de negociação."));
	}
	
	/**
	 * Builds the fixed plain-text layout. The labels are padded with spaces so the values line up
	 * in a monospaced view. dhchamada and dhprevista are formatted without null checks, so both
	 * must be set.
	 */
	private static RawMessage buildDefaultMessage( CabecalhoVO cabVO, ItemVO itemVO ) throws AppException
	{
		StringBuffer buf = null;
		RawMessage message = null;
       
	    try
	    {
	    	String assunto = "Ordem de Serviço nro: "+cabVO.numos.getData();
	    	   
	        // The call date is shown as a date only, while the expected date also shows hours and
	        // minutes.
	        SimpleDateFormat dtChamadaForm = new SimpleDateFormat("dd/MM/yyyy");
	        SimpleDateFormat dtPrevistaForm = new SimpleDateFormat("dd/MM/yyyy HH:mm");
	        String descrição = cabVO.descricao.getData();
	        String solucao = itemVO.solucao.getData();
	        
	        buf = new StringBuffer();
	        
	        buf.append("Número OS     : ");
	        buf.append(cabVO.numos.getData());
	        buf.append("\nNúm. sub-OS : ");
	        buf.append(itemVO.numitem.getData());
	        buf.append("\nParceiro    : ");
	        // The partner and contact names are appended as they are, so a null name appears as
	        // the text "null".
	        buf.append(cabVO.nomeParc);
	        buf.append("\nContato     : ");
	        buf.append(cabVO.nomeContato);
	        buf.append("\nDt.Chamada  : ");
	        buf.append(dtChamadaForm.format(cabVO.dhchamada.getData()));
	        buf.append("\nServiço     : ");
	        buf.append(itemVO.descServ);
	        buf.append("\nDt.Prevista : ");
	        buf.append(dtPrevistaForm.format(itemVO.dhprevista.getData()));
	        buf.append("\n\n*****************\n");
	        buf.append("Descrição :");
	        buf.append("\n*****************\n");
	        // An empty description becomes "(vazio)". An empty solution below becomes "vazio",
	        // without the parentheses.
	        buf.append(((descrição==null || descrição.length()==0) ? "(vazio)" : descrição));
	        buf.append("\n\n*****************\n");
	        buf.append("Solução :");
	        buf.append("\n*****************\n");
	        buf.append(((solucao==null || solucao.length()==0) ? "vazio" : solucao));
	       
	        // The round trip through ISO-8859-1 turns any character that charset cannot hold into
	        // '?', which keeps the text consistent with the charset declared on the mime type
	        // below.
	        String resultMsg = new String(buf.toString().getBytes("ISO-8859-1"),"ISO-8859-1");
	        
	        message = new RawMessage();
	        message.setSubject(new String(assunto.getBytes("ISO-8859-1"), "ISO-8859-1"));
	        message.setBody(resultMsg);
	        message.setMimeType("text/plain; charset=ISO-8859-1");
	        
	    } catch( Exception e )
	    {
	    	// Any failure while building, such as a null date, is registered as SVC_E00046.
	    	throw SKError.registry( TSLevel.ERROR, "SVC_E00046", new AppException(e));
	    }       
	   
	    return message;
	}
	
	/**
	 * Reads the template with the platform default charset. Line one is the mime type, line two is
	 * the subject, and every later line is body text followed by '\n'. For example, "text/html",
	 * "OS ${numos}", "<p>..</p>" gives mime text/html, the subject "OS " plus the order number,
	 * and a one-line body.
	 */
	private static RawMessage buildPersonalizedMessage( CabecalhoVO cabVO, ItemVO itemVO, File mailModelFile) throws Exception
	{
		RawMessage message = null;
		FileInputStream fin = new FileInputStream(mailModelFile);
		BufferedReader reader = new BufferedReader(new InputStreamReader(fin));
		StringBuffer bodyBuf = new StringBuffer();
		String line = null;
		String contentType = null;
		String subject = null;
		int lineCount = 0;
		
		// Primeira linha: mime-type; segunda: assunto; demais: corpo.
		while ((line=reader.readLine()) != null)
		{
			if (lineCount==0)
			{
				contentType = line.trim();
			} else
			if (lineCount==1)
			{
				subject = line.trim();
			} else
			{
				bodyBuf.append(line);
				bodyBuf.append('\n');
			}
			lineCount++;
		}
		// The reader is closed only after the whole file has been read.
		reader.close();
		
		if (StringUtils.getEmptyAsNull(contentType)==null)
		{
			throw SKError.registry( TSLevel.ERROR, "SVC_E00047", new Exception("A primeira linha do arquivo modelo de e-mail deve conter o tipo da mensagem (mime-type)."));
		} 
		// A file with a single line reaches this point with a null subject and fails here.
		if (StringUtils.getEmptyAsNull(subject)==null)
		{
			throw SKError.registry( TSLevel.ERROR, "SVC_E00048" , new Exception("A segunda linha do arquivo modelo de e-mail deve conter o assunto da mensagem."));
		}		
		// The subject is wrapped in a buffer so that the same in-place replacement used for the
		// body can resolve its placeholders too.
		StringBuffer subjectBuf = new StringBuffer(subject);
		
		// resolveVariables runs once for the subject and once for the body, so the partner lookup
		// and all the formatting are done twice per message.
		resolveVariables(subjectBuf, cabVO, itemVO);
		resolveVariables(bodyBuf, cabVO, itemVO);
		
		message = new RawMessage();
		
		message.setSubject(subjectBuf.toString());
		message.setBody(bodyBuf.toString());
		message.setMimeType(contentType);
		
		return message;
	}
	
	
	/**
	 * Used only on the JavaMail path. A template message is sent as a file attachment, while the
	 * default message becomes the message content itself.
	 */
	private static void buildMessageBody( Message msg, CabecalhoVO cabVO, ItemVO itemVO ) throws AppException
	{
		try
		{
			// Verifica se existe arquivo de modelo de e-mail.
			String modelFolder = StringUtils.getEmptyAsNull((String) ParameterAdapter.getParameter("os.diretorio.modelos"));
			File mailModelFile = null;
					
			if (modelFolder != null && (mailModelFile = new File(modelFolder, "email.txt")).exists())
			{
				RawMessage message = buildPersonalizedMessage(cabVO, itemVO, mailModelFile);
				
				BodyPart bodyPart = new MimeBodyPart();
				bodyPart.setContent(message.getBody(), message.getMimeType());
				
				BodyPart attachPart = new MimeBodyPart();
				
				String fileName = null;
				// The file name is chosen by a substring of the mime type, with "html" checked
				// before "pdf". For example, "text/html; charset=UTF-8" gives os.html and
				// "application/pdf" gives os.pdf. Anything else gives os.txt.
				if (message.getMimeType().indexOf("html") > -1)
				{
					fileName = "os.html";
				} else
				if (message.getMimeType().indexOf("pdf") > -1)
				{
					fileName = "os.pdf";
				} else
				{
					fileName = "os.txt";
				}

				// The body is converted with the platform default charset, not the charset named
				// in the template's mime type.
				attachPart.setDataHandler(new DataHandler(new AttachmentDataSource(message.getMimeType(), message.getBody().getBytes(), fileName)));
				attachPart.setFileName(fileName);
				Multipart multiPart = new MimeMultipart();
				multiPart.addBodyPart(attachPart);
				
				msg.setSubject(message.getSubject());
				// The multipart holds only the attachment part, so the template text reaches the
				// recipient as the attached file.
				msg.setContent(multiPart);
			} else
			{
				RawMessage message = buildDefaultMessage(cabVO, itemVO);
				msg.setSubject(message.getSubject());
				// The default text is set directly with its ISO-8859-1 plain-text mime type.
				msg.setContent(message.getBody(), message.getMimeType());
			}	
		} catch (Exception e)
		{
			AppException.throwMe(e);
		}
	}

	/**
	 * Loads the partner entity by the order's codparc through the EJB home to reach its address
	 * fields. It then replaces each placeholder in the buffer. Values used without a null check,
	 * such as numos, codparc, codcontato, codusuresp, dhchamada, dtprevista, codatend, codprod,
	 * codserv and codusu, must be set.
	 */
	private static void resolveVariables( StringBuffer buf, CabecalhoVO cabVO, ItemVO itemVO ) throws Exception
	{
		ParceiroLocalHome parceiroLH = (ParceiroLocalHome)ServiceLocator.getHome("ejb/ParceiroLocal", ParceiroLocalHome.class);
		ParceiroLocal parceiro = parceiroLH.findByPrimaryKey(ParceiroPK.getInstance(cabVO.codparc.getData().intValue()));
		ParceiroVO     parceiroVO = (ParceiroVO) parceiro.getValueObject();
		// A missing time spent defaults to zero minutes. The header value is read as a field
		// directly, while the item value is read through getData.
		BigDecimal tempoGastoCab = (cabVO.tempgasto==null ? BigDecimalUtil.valueOf(0L) : cabVO.tempgasto);
		BigDecimal tempoGastoIte = (itemVO.tempgasto.getData()==null ? BigDecimalUtil.valueOf(0L) : itemVO.tempgasto.getData());
		
		SimpleDateFormat dtFrm = new SimpleDateFormat("dd/MM/yyyy");
		SimpleDateFormat dtHrFrm = new SimpleDateFormat("dd/MM/yyyy HH:mm");

		StringUtils.replaceString("${numos}", cabVO.numos.getData().toString(), buf, true);
		StringUtils.replaceString("${numoscliente}", cabVO.numOsCliente.getData()==null ? "" : cabVO.numOsCliente.getData().toString(), buf, true);
		StringUtils.replaceString("${codparceiro}", cabVO.codparc.getData().toString(), buf, true );
		StringUtils.replaceString("${nomeparceiro}", cabVO.nomeParc, buf, true );
		StringUtils.replaceString("${codcontato}", cabVO.codcontato.getData().toString(), buf, true );
		StringUtils.replaceString("${nomecontato}", cabVO.nomeContato, buf, true );
		// Every replacement argument is computed whether or not the template contains that
		// placeholder. So a header with no negotiation type, or an item with an unknown
		// classification, fails for any template.
		StringUtils.replaceString("${negociacao}", getDescricaoNegociacao(cabVO), buf, true );
		StringUtils.replaceString("${codresponsavel}", cabVO.codusuresp.getData().toString(), buf, true );
		StringUtils.replaceString("${nomeresponsavel}", cabVO.nomeUsuResp, buf, true );
		StringUtils.replaceString("${datachamada}", dtFrm.format(cabVO.dhchamada.getData()), buf, true );
		StringUtils.replaceString("${dhlimite}", dtHrFrm.format(cabVO.dtprevista.getData()), buf, true );
		StringUtils.replaceString("${codatendente}", cabVO.codatend.getData().toString(), buf, true );
		StringUtils.replaceString("${nomeatendente}", cabVO.nomeAtend, buf, true );
		StringUtils.replaceString("${tempoprevisto}", cabVO.tempprevisto.getData()==null ? "" : cabVO.tempprevisto.getData().toString(), buf, true );
		// Shows the minutes converted by TimeUtils, followed by the raw count. For 90 minutes the
		// text ends in " - 90 minuto(s)".
		StringUtils.replaceString("${tempogastoos}", TimeUtils.getDisplayableTime(TimeUtils.minutes2Time(tempoGastoCab)) + " - " + tempoGastoCab + " minuto(s)", buf, true );
		// Only "F" shows as Fechada. Any other value, including null, shows as Aberta.
		StringUtils.replaceString("${situacao}", "F".equals(cabVO.situacao.getData()) ? "Fechada" : "Aberta", buf, true );
		StringUtils.replaceString("${dtfechamento}", cabVO.dtfechamento.getData()==null ? "" : dtFrm.format(cabVO.dtfechamento.getData()), buf, true);
		StringUtils.replaceString("${problema}", cabVO.descricao.getData()==null ? "" : cabVO.descricao.getData(), buf, true );
		StringUtils.replaceString("${serie}", cabVO.serie.getData()==null ? "" : cabVO.serie.getData(), buf, true );
		StringUtils.replaceString("${bairro}", cabVO.bairro.getData()==null ? "" : cabVO.bairro.getData(), buf, true );
		StringUtils.replaceString("${cidade}", cabVO.cidade.getData()==null ? "" : cabVO.cidade.getData(), buf, true );
		StringUtils.replaceString("${endereco}", cabVO.endereco.getData()==null ? "" : cabVO.endereco.getData(), buf, true );
		StringUtils.replaceString("${codbem}", cabVO.codBem.getData()==null ? "" : cabVO.codBem.getData(), buf, true );
		StringUtils.replaceString("${complemento}", cabVO.complemento.getData()==null ? "" : cabVO.complemento.getData(), buf, true );
		StringUtils.replaceString("${codproduto}", itemVO.codprod.getData().toString(), buf, true );
		StringUtils.replaceString("${descproduto}", itemVO.descProd.getData() , buf, true );
		StringUtils.replaceString("${codservico}", itemVO.codserv.getData().toString(), buf, true );
		StringUtils.replaceString("${descservico}", itemVO.descServ, buf, true );
		StringUtils.replaceString("${codexecutante}", itemVO.codusu.getData().toString(), buf, true );		
		StringUtils.replaceString("${nomeexecutante}", itemVO.nomeUsu.getData(), buf, true );
		StringUtils.replaceString("${tempogastoitem}", TimeUtils.getDisplayableTime(TimeUtils.minutes2Time(tempoGastoIte)) + " - " + tempoGastoIte + " minuto(s)", buf, true );
		StringUtils.replaceString("${prioridade}", itemVO.prioridade.getData()==null ? "" : itemVO.prioridade.getData().toString(), buf, true );
		StringUtils.replaceString("${classificacao}", getDescClassificacao(itemVO), buf, true );
		StringUtils.replaceString("${codprojeto}", itemVO.codproj.getData()==null ? "" : itemVO.codproj.getData().toString(), buf, true );		
		StringUtils.replaceString("${descprojeto}", itemVO.descProj==null ? "" : itemVO.descProj, buf, true );
		StringUtils.replaceString("${dtexecucao}", itemVO.inicexec.getData()==null ? "" : dtFrm.format(itemVO.inicexec.getData()), buf, true );
		StringUtils.replaceString("${horainicial}", itemVO.hrinicial.getData()==null ? "" : TimeUtils.getDisplayableTime(itemVO.hrinicial.getData()), buf, true );
		StringUtils.replaceString("${horafinal}", itemVO.hrfinal.getData()==null ? "" : TimeUtils.getDisplayableTime(itemVO.hrfinal.getData()), buf, true );
		StringUtils.replaceString("${intervalo}", itemVO.intervalo.getData()==null ? "" : TimeUtils.getDisplayableTime(itemVO.intervalo.getData()), buf, true );
		StringUtils.replaceString("${motivo}", itemVO.descOcoros.getData(), buf, true);
		StringUtils.replaceString("${dtprevista}", itemVO.dhprevista.getData()==null ? "" : dtHrFrm.format(itemVO.dhprevista.getData()), buf, true);		
		StringUtils.replaceString("${solucao}", itemVO.solucao.getData()==null ? "" : itemVO.solucao.getData(), buf, true );
		// These placeholders come from the partner entity loaded above, not from the order header,
		// and they are kept apart from the header's own address fields.
		StringUtils.replaceString("${enderecoparceiro}", parceiroVO.nomeend.getData()==null ? "" : parceiroVO.nomeend.getData(), buf, true);
		StringUtils.replaceString("${numeroparceiro}", parceiroVO.numend.getData()==null ? "" : parceiroVO.numend.getData(), buf, true);
		StringUtils.replaceString("${cidadeparceiro}", parceiroVO.nomecid.getData()==null ? "" : parceiroVO.nomecid.getData(), buf, true);
		StringUtils.replaceString("${telefoneparceiro}", parceiroVO.telefone.getData()==null ? "" : parceiroVO.telefone.getData(), buf, true);
		StringUtils.replaceString("${estado}", parceiroVO.estado.getData()==null ? "" : parceiroVO.estado.getData(), buf, true);
	}
	
	/**
	 * Plain holder that lets both builders hand a subject, body and mime type to either sending
	 * path.
	 */
	private static class RawMessage
	{
		private String subject;
		private String body;
		private String mimeType;
		
		public String getSubject() {
			return subject;
		}
		public void setSubject(String subject) {
			this.subject = subject;
		}
		public String getBody() {
			return body;
		}
		public void setBody(String body) {
			this.body = body;
		}
		public String getMimeType() {
			return mimeType;
		}
		public void setMimeType(String mimeType) {
			this.mimeType = mimeType;
		}
	}

	/**
	 * Presents the template text to JavaMail as an attachment with the given mime type and file
	 * name.
	 */
	private static class AttachmentDataSource implements DataSource 
	{
		private String mimeType;
		private String name;
		private byte[] data;
		
		public AttachmentDataSource(String mimeType, byte[] data, String name)
		{
			this.data = data;
			this.mimeType = mimeType;
			this.name     = name;
		}

		@Override
		public String getContentType() 
		{
			return this.mimeType;
		}

		@Override
		public InputStream getInputStream() throws IOException 
		{
			// A new stream over the same array is returned on each call, so the content can be
			// read more than once.
			return new ByteArrayInputStream(this.data);
		}

		@Override
		public String getName() 
		{
			return this.name;
		}

		@Override
		public OutputStream getOutputStream() throws IOException 
		{
			return new ByteArrayOutputStream(1024);
		}
	}

}
