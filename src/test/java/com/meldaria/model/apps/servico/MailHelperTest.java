/*
 * Sends a service order by e-mail through MailHelper to an in-process GreenMail SMTP server and
 * checks what arrives. The setup loads order 123 with its item 1 and creates users who differ only
 * in their SMTP settings, so each test picks the user whose settings it needs. Messages are read
 * back from the server, and the failure cases assert that nothing was delivered.
 */
package com.meldaria.model.apps.servico;

import static org.junit.Assert.*;

import br.com.meldaria.modelcore.servicos.exceptions.AppException;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.meldaria.model.ModuleTestSupport;
import com.meldaria.model.entities.bmp.UsuarioLocalHome;
import com.meldaria.model.entities.pk.ItemPK;
import com.meldaria.model.entities.pk.UsuarioPK;
import com.meldaria.model.entities.vo.OrdemServicoCVO;
import com.meldaria.model.entities.vo.OrdemServicoVOALocalHome;
import com.meldaria.model.entities.vo.UsuarioVO;
import com.meldaria.util.PasswordFormat;

import java.net.ServerSocket;

import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class MailHelperTest {

	private GreenMail smtp;
	private int port;
	private OrdemServicoCVO os;

	@Before
	public void setUp() throws Exception {
		// Opening a socket on port 0 lets the system pick a free port; the socket is closed and
		// the port is given to GreenMail and to the users' PORTASMTP.
		ServerSocket s = new ServerSocket(0);
		port = s.getLocalPort();
		s.close();
		smtp = new GreenMail(new ServerSetup(port, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		smtp.start();
		// This is the server account the tests log in to; users 3 and 4 and the central parameters
		// must authenticate with it.
		smtp.setUser("tecnico@empresa.com", "tecnico", "segredo");
		ModuleTestSupport.reset();
		ModuleTestSupport.sql("INSERT INTO PARCEIRO (CODPARC, NOMEPARC, ATIVO) VALUES (10, 'Cliente Dez', 'S')",
				"INSERT INTO TCSCON (NUMCONTRATO, CODPARC, ATIVO) VALUES (55, 10, 'S')",
				"INSERT INTO TCSOSE (NUMOS, CODPARC, NUMCONTRATO, DESCRICAO, DHCHAMADA) VALUES (123, 10, 55, 'Impressora parada', TIMESTAMP '2025-03-10 08:00:00')",
				"INSERT INTO TCSITE (NUMOS, NUMITEM, SOLUCAO, DHPREVISTA) VALUES (123, 1, 'Troca do rolo', TIMESTAMP '2025-03-11 09:30:00')",
				"INSERT INTO TSIUSU (CODUSU, NOMEUSU, EMAIL, SERVIDORSMTP, PORTASMTP, USUARIOSMTP, SENHASMTP) VALUES (3, 'Tecnico', "
						+ "'tecnico@empresa.com', '127.0.0.1', " + port + ", 'tecnico', '" + PasswordFormat.cryptSmtpPassword("segredo") + "')",
				"INSERT INTO TSIUSU (CODUSU, NOMEUSU, EMAIL, SERVIDORSMTP, PORTASMTP) VALUES (4, 'Sem login', 'tecnico@empresa.com', '127.0.0.1', " + port + ")",
				"INSERT INTO TSIUSU (CODUSU, NOMEUSU, SERVIDORSMTP, USUARIOSMTP, SENHASMTP) VALUES (5, 'Sem e-mail', '127.0.0.1', 'tecnico', 'c2Vn')",
				"INSERT INTO TSIUSU (CODUSU, NOMEUSU, EMAIL) VALUES (7, 'Sem servidor', 'tecnico@empresa.com')",
				"INSERT INTO TSIUSU (CODUSU, NOMEUSU, EMAIL, TIPOSMTP) VALUES (6, 'Sem autenticacao', 'tecnico@empresa.com', 'N')");
		OrdemServicoVOALocalHome home = ModuleTestSupport.home(OrdemServicoVOALocalHome.JNDI_NAME);
		// Loads the header of order 123; the current item is then set, so getItemCorrente returns
		// item 1.
		os = home.create().getOrdemServico(123);
		os.setItemCorrente(ItemPK.getInstance(123, 1));
	}

	@After
	public void tearDown() {
		smtp.stop();
	}

	private static UsuarioVO usuario(int codUsu) throws Exception {
		UsuarioLocalHome home = ModuleTestSupport.home("ejb/UsuarioLocal");
		return (UsuarioVO) home.findByPrimaryKey(UsuarioPK.getInstance(codUsu)).getValueObject();
	}

	/**
	 * Waits up to five seconds for one message and returns the first one the server holds.
	 */
	private MimeMessage received() {
		assertTrue(smtp.waitForIncomingEmail(5000, 1));
		return smtp.getReceivedMessages()[0];
	}

	/** The loaded OS goes by the user's own SMTP login as a plain-text message. */
	@Test
	public void sendsLoadedOsWithUsersSmtpLogin() throws Exception {
		MailHelper.enviaOrdemDeServico(os.getCabecalho(), os.getItemCorrente(), usuario(3), "cliente@dez.com", "x", "y");
		MimeMessage msg = received();
		assertEquals("Ordem de Serviço nro: 123", msg.getSubject());
		assertEquals("tecnico@empresa.com", msg.getFrom()[0].toString());
		assertEquals("cliente@dez.com", msg.getAllRecipients()[0].toString());
		assertTrue(msg.getContentType(), msg.getContentType().startsWith("text/plain"));
		String body = (String) msg.getContent();
		assertTrue(body, body.contains("Cliente Dez"));
		assertTrue(body, body.contains("10/03/2025"));
		assertTrue(body, body.contains("11/03/2025 09:30"));
		assertTrue(body, body.contains("Impressora parada"));
		assertTrue(body, body.contains("Troca do rolo"));
		// The accented labels must arrive intact in the decoded text body.
		assertTrue("label and bytes agree: " + body, body.contains("Número OS") && body.contains("Serviço") && body.contains("Descrição"));
	}

	/** Without a stored login the call's user and password are used; a wrong one is an authentication failure. */
	@Test
	public void fallsBackToCallLoginAndReportsBadPassword() throws Exception {
		try {
			// User 4 has no stored login, so the login and wrong password given to the call reach
			// the server, which rejects them.
			MailHelper.enviaOrdemDeServico(os.getCabecalho(), os.getItemCorrente(), usuario(4), "cliente@dez.com", "tecnico", "errada");
			fail("wrong password");
		} catch (AppException e) {
			assertTrue(String.valueOf(e.getCause()), e.getCause().getMessage().contains("falha na autenticação"));
		}
		assertEquals(0, smtp.getReceivedMessages().length);
		// The same call with the right password now delivers.
		MailHelper.enviaOrdemDeServico(os.getCabecalho(), os.getItemCorrente(), usuario(4), "cliente@dez.com", "tecnico", "segredo");
		assertEquals("cliente@dez.com", received().getAllRecipients()[0].toString());
	}

	/** Errors: bad recipient, no OS loaded, user without e-mail, no server (with and without authentication). */
	@Test
	public void refusesBadRecipientAndIncompleteSettings() throws Exception {
		// Each row holds the order (or null when none is loaded), the user, the recipient, and a
		// fragment the cause message must contain. A missing recipient and a malformed one give
		// the same message.
		Object[][] cases = { { os, usuario(3), "@dez.com", "não parece ser" }, { os, usuario(3), null, "não parece ser" },
				{ null, usuario(3), "cliente@dez.com", "deve estar carregada" },
				{ os, usuario(5), "cliente@dez.com", "não tem e-mail cadastrado" },
				{ os, usuario(6), "cliente@dez.com", "servidor.smtp.geral" },
				{ os, usuario(7), "cliente@dez.com", "exige autenticação" } };
		for (Object[] c : cases) {
			OrdemServicoCVO cvo = (OrdemServicoCVO) c[0];
			try {
				// The current item comes from the loaded order even when the header passed is
				// null.
				MailHelper.enviaOrdemDeServico(cvo == null ? null : cvo.getCabecalho(), os.getItemCorrente(), (UsuarioVO) c[1], (String) c[2], "tecnico", "segredo");
				fail("expected " + c[3]);
			} catch (AppException e) {
				assertTrue(String.valueOf(e.getCause()), e.getCause().getMessage().contains((String) c[3]));
			}
		}
		assertEquals(0, smtp.getReceivedMessages().length);
	}

	/** With the mobile-BI parameter on, the central e-mail settings send it and the user's SMTP data is not read. */
	@Test
	public void centralSettingsSendWhenParameterOn() throws Exception {
		// With this parameter set, the sender, the server with its port, and the login all come
		// from the central parameters instead of the user.
		ModuleTestSupport.param("serv.utilizar.bi.movel.envio.os.email", "L", "LOGICO", "'S'");
		ModuleTestSupport.param("email.remetente", "T", "TEXTO", "'central@empresa.com'");
		ModuleTestSupport.param("email.smtp.servidor", "T", "TEXTO", "'127.0.0.1:" + port + "'");
		ModuleTestSupport.param("email.smtp.usuario", "T", "TEXTO", "'tecnico'");
		ModuleTestSupport.param("email.smtp.senha", "T", "TEXTO", "'segredo'");
		// User 5 has no e-mail and the call passes no login, so delivery shows that neither is
		// used.
		MailHelper.enviaOrdemDeServico(os.getCabecalho(), os.getItemCorrente(), usuario(5), "cliente@dez.com", null, null);
		MimeMessage msg = received();
		assertEquals("central@empresa.com", msg.getFrom()[0].toString());
		assertEquals("Ordem de Serviço nro: 123", msg.getSubject());
		String body = String.valueOf(msg.getContent());
		assertTrue(body, body.contains("Troca do rolo") && body.contains("Descrição"));
	}
}
