/*
 * Produces the encrypted license text for a partner. getLicenca first checks the integration
 * parameter, then loads the partner entity and its license rows from gerarLicensa.
 * buildLicenseStream turns them into an XML string with a cliente root, one produto element per
 * license and an optional empresas list. That string is written through CryptedOutputStream into a
 * byte buffer, and a log row is created unless the session is processing automatic email. Any
 * license that fails validation throws a registered IllegalStateException, so no text is returned
 * and no log is written.
 */
package com.meldaria.model.util;

import br.com.meldaria.jape.EntityFacade;
import br.com.meldaria.jape.core.JapeSession;
import br.com.meldaria.jape.util.FinderWrapper;
import br.com.meldaria.jape.vo.DynamicVO;
import br.com.meldaria.modelcore.util.EntityFacadeFactory;
import br.com.meldaria.modelcore.util.MGECoreParameter;
import br.com.meldaria.util.troubleshooting.SKError;
import br.com.meldaria.util.troubleshooting.TSLevel;

import com.meldaria.model.apps.servico.LicenseGroupInfo;
import com.meldaria.model.entities.bmp.LogLocalHome;
import com.meldaria.model.entities.bmp.ParceiroLocal;
import com.meldaria.model.entities.bmp.ParceiroLocalHome;
import com.meldaria.model.entities.pk.ParceiroPK;
import com.meldaria.model.entities.vo.LicenseVO;
import com.meldaria.model.entities.vo.LogVO;
import com.meldaria.model.entities.vo.ParceiroVOBasico;
import com.meldaria.util.ReflectSorter;
import com.meldaria.util.ServiceLocator;
import com.meldaria.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import meldaria.crypt.CryptedOutputStream;

/**
 * Classe auxiliar para gerar licencas de uso para clientes do SAS
 */
public class LicencaMeldariaUtil {

	/**
	 * Metodo para gerar o texto criptografado de licenca de uso de um parceiro
	 * cliente do SAS. Retorna null se a integracao com o SAS estiver desligada.
	 * 
	 * @param codigoParceiro
	 * @param codigoUsuario
	 * @return String texto de licenca
	 * @throws Exception
	 */
	public static String getLicenca(BigDecimal codigoParceiro, BigDecimal codigoUsuario) throws Exception  {
		
		// When the parameter is false the method returns null at once: no partner lookup, no XML
		// and no log.
		Boolean temIntegracaoSAS = (Boolean)MGECoreParameter.getParameter("integracao.sas");
		if (!temIntegracaoSAS.booleanValue())
	    	return null;
		
		ParceiroLocalHome parceiroLH = (ParceiroLocalHome)ServiceLocator.getHome("ejb/ParceiroLocal", ParceiroLocalHome.class);
		
		ParceiroLocal parceiro = parceiroLH.findByPrimaryKey(ParceiroPK.getInstance(codigoParceiro.intValue()));
	
		
		
		Collection licensesCollection = parceiroLH.gerarLicensa(codigoParceiro.intValue());
		
		// The plain XML is built completely before any encryption starts.
		String result = buildLicenseStream(licensesCollection, parceiro, codigoParceiro.intValue());
		
		// The initial buffer size is only a hint taken from the plain text length; the buffer
		// grows as the encrypted bytes arrive.
		ByteArrayOutputStream byteArrayOutput = new ByteArrayOutputStream(result.length());
		CryptedOutputStream cryptedOutput = new CryptedOutputStream(byteArrayOutput);
		PrintWriter writer = new PrintWriter(cryptedOutput);
		writer.print(result);
		// The writer is flushed and closed, and then the encrypting stream is flushed and closed,
		// before the buffer is read. Any bytes still held in the chain therefore reach
		// byteArrayOutput first.
		writer.flush();
		writer.close();
		cryptedOutput.flush();
		cryptedOutput.close();

        // O log so e registrado quando nao se trata de envio automatico de e-mail
        boolean procEnvioEmailAuto = JapeSession.getPropertyAsBoolean("processa.envio.email.automatico", Boolean.FALSE);
        // The session property defaults to false when unset, so the log is written unless the
        // property is explicitly true.
        if (!procEnvioEmailAuto)
            gerarLogLicenca(codigoParceiro, codigoUsuario);
		
		// new String(byte[]) decodes the bytes with the platform default charset.
		return new String(byteArrayOutput.toByteArray());
	}	
	
	
	/**
	 * Monta texto de licenca
	 * 
	 * @param licensesCollection 
	 * @param parceiro
	 * @param codParc
	 * @return String texto de licenca
	 * @throws Exception
	 */
	private static String  buildLicenseStream(Collection licensesCollection, ParceiroLocal parceiro, int codParc) throws Exception {
		// Maps each group name to a LicenseGroupInfo built from the first license seen in that
		// group. Later licenses of the same group are checked against it.
		Map groupMap = new HashMap();
		ParceiroVOBasico parceiroVO = (ParceiroVOBasico)parceiro.getValueObjectByType(ParceiroVOBasico.class);
		
		ByteArrayOutputStream bout = new ByteArrayOutputStream(2048);
		PrintWriter writer = new PrintWriter(bout);
		// Only the ampersand is escaped in the partner name.
		String nomeCliente = parceiroVO.nomeparc.getData().replaceAll("&", "&amp;");
		String versaoSAS = (String)ParameterAdapter.getParameter("versao.licenca.sas");
		writer.print("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>");
        writer.print("<cliente id=\"");
        writer.print(codParc);
        writer.print("\" nome=\"");
        writer.print(nomeCliente);
        writer.print("\" versao=\"");
        writer.print(versaoSAS);
        writer.print("\" >\n");
        // Sorts the collection in place by its group property. The cast requires the collection
        // from gerarLicensa to be a List.
        ReflectSorter licenseSorter = new ReflectSorter(LicenseVO.class, "group", 1);
        licenseSorter.sort((List)licensesCollection);
        // The set removes duplicate contract numbers; it drives the company query after the loop.
        Set<BigDecimal> contratos = new HashSet<BigDecimal>();
        for (Iterator ite = licensesCollection.iterator(); ite.hasNext();) {
			LicenseVO licensaVO = (LicenseVO)ite.next();
			contratos.add(licensaVO.numContrato);
			
			// An empty or null group becomes "Padrao" after sorting, so those licenses are
			// validated together as one group.
			if (licensaVO.group == null || licensaVO.group.length() == 0)
			 licensaVO.group = "Padrao"; // agrupamento padrao para casos que não tem agrupamento
			
			boolean temGrupo = licensaVO.group != null && licensaVO.group.length() > 0;
						
			writer.print("   <produto id=\"");
			writer.print(licensaVO.codProduto);
			writer.print("\" nome=\"");
			writer.print(licensaVO.descProduto);
			writer.print("\" licensas=\"");
			writer.print(licensaVO.licensas);

			// The check runs after the count is printed, but a failure aborts the whole build, so
			// the partial text is never returned. For example, a license count of 0 raises
			// SVC_E00826.
			if (licensaVO.licensas <= 0) {
				throw SKError.registry(TSLevel.ERROR, "SVC_E00826", new IllegalStateException("Módulo '" + licensaVO.descProduto + "' sem quantidade de licenças."));
			}

			writer.print("\" expira=\"");
			if (licensaVO.expires == null) {
				throw SKError.registry(TSLevel.ERROR, "SVC_E00827", new IllegalStateException("Módulo '" + licensaVO.descProduto + "' sem data de expiração."));
			}
			
			// Formats the expiry as two-digit day, two-digit month and four-digit year, separated
			// by slashes.
			SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
			writer.print(format.format(licensaVO.expires));
			
			if (temGrupo) {
				writer.print("\" grupo=\"");
				writer.print(licensaVO.group);
				
				// The first license of a group stores its count and expiry. A later license of
				// that group with a different count raises SVC_E00828, and one with a different
				// expiry raises SVC_E00829. For example, group A with 10 licenses followed by one
				// with 5 fails. The stored situacao is not compared here.
				LicenseGroupInfo groupInfo = (LicenseGroupInfo)groupMap.get(licensaVO.group);
				
				if (groupInfo == null) {
					groupInfo = new LicenseGroupInfo(licensaVO.expires, licensaVO.licensas, licensaVO.situacao);
					groupMap.put(licensaVO.group, groupInfo);
				} else {
					
					if (groupInfo.getLicensas() != licensaVO.licensas) {
						throw SKError.registry(TSLevel.ERROR, "SVC_E00828", new IllegalStateException("Módulos do grupo de licença '" + licensaVO.group + "' com quantidade de licenças divergentes."));
					} else if (!groupInfo.getExpires().equals(licensaVO.expires)) {
						throw SKError.registry(TSLevel.ERROR, "SVC_E00829", new IllegalStateException("Módulos do grupo de licença '" + licensaVO.group + "' com data de expiração diferentes."));
					}
				}
			}
			
			// Closes the produto element, so each license yields exactly one line.
			writer.print("\" />\n");
		}

        Collection<DynamicVO> empresasLicenciadas = null;
        // The query runs only when at least one contract was seen. With three contracts, the loop
        // below builds "this.NUMCONTRATO IN(?, ?, ?) AND ATIVO <> 'N'", adding a comma after every
        // placeholder except the last.
        if (contratos.size() > 0)
        {
            StringBuilder whereEmp = new StringBuilder();
            whereEmp.append("this.NUMCONTRATO IN(");

            for (int i = 1; i <= contratos.size(); i++)
            {
                whereEmp.append("?");
                if (contratos.size() > i)
                    whereEmp.append(", ");
            }
            whereEmp.append(") AND ATIVO <> 'N'");

            // A Jape session is opened just for this finder and closed in finally even if the
            // lookup fails. If opening throws, hnd is still null when it is passed to close.
            JapeSession.SessionHandle hnd = null;
            try
            {
                hnd = JapeSession.open();
                EntityFacade entityFacade = EntityFacadeFactory.getDWFFacade();
                // The set's iteration order does not matter, because every placeholder belongs to
                // the same IN list and their count equals the set size.
                FinderWrapper finder = new FinderWrapper("EmpresaLicenciada", whereEmp.toString(), contratos.toArray());
                empresasLicenciadas = entityFacade.findByDynamicFinderAsVO(finder, DynamicVO.class);
            }
            finally
            {
                JapeSession.close(hnd);
            }
        }

        // The empresas element is written only when the query returned at least one active
        // company.
        if (empresasLicenciadas != null && empresasLicenciadas.size() > 0)
        {
            writer.print("<empresas>");
            for (DynamicVO empresaLicenciadaVO : empresasLicenciadas)
            {
                writer.print("<empresa cnpjcpf=\"");
                writer.print(flattenAttValue(empresaLicenciadaVO.asString("CNPJCPF")));
                writer.print("\" nome=\"");
                writer.print(flattenAttValue(empresaLicenciadaVO.asString("NOME")));
                writer.print("\" razaosocial=\"");
                writer.print(flattenAttValue(empresaLicenciadaVO.asString("RAZAOSOCIAL")));
                writer.print("\" />");
            }
            writer.print("</empresas>");
        }

		// Closes the root element and flushes the writer so all text is in bout before it is
		// decoded.
		writer.print("</cliente>");
		writer.flush();
		writer.close();
		bout.flush();
		bout.close();
		return new String(bout.toByteArray());
	}

    /**
     * Turns null into an empty string, replaces & with &amp; and replaces double quotes with
     * single quotes. For example, a"b&c becomes a'b&amp;c.
     */
    private static String flattenAttValue(String value)
    {
        value = StringUtils.getNullAsEmpty(value);
        if ("".equals(value))
            return value;
        return value.replaceAll("&", "&amp;").replaceAll("\"", "'");
    }

    /**
	 * Registra o log da criacao da licensa
	 * @param codigoParceiro
	 * @param codigoUsuario
	 * @throws Exception
	 */
	private static void gerarLogLicenca(BigDecimal codigoParceiro, BigDecimal codigoUsuario) throws Exception {
		LogLocalHome logLH = (LogLocalHome) ServiceLocator.getHome("ejb/LogLocal", LogLocalHome.class);
		LogVO logVO = new LogVO();
		logVO.codusu.setData(codigoUsuario);
		logVO.dhevento.setData(new Timestamp(System.currentTimeMillis()));
		logVO.descricao.setData("Licença de uso gerada para o parceiro " + codigoParceiro);
		logVO.computador.setData("-");
		logLH.create(logVO);
	}
}
