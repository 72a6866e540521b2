/*
 * Adapts the Jape "Parceiro" entity to the EJB ParceiroLocal and ParceiroLocalHome interfaces, so
 * one object serves as both the home and the bean. Finders wrap each found persistent entity in a
 * new adapter through the inherited japeEntity field, which getPrimaryKey and getValueObject later
 * read. The class also builds a partner's license list from a packaged SQL resource, checks
 * prospect status against TGFPPA, and rejects partners with overdue amounts. A static map filled
 * at class load is handed to the base class through getExternalFields.
 */
package com.meldaria.model.entities.japeadapters;

import br.com.meldaria.jape.EntityFacade;
import br.com.meldaria.jape.bmp.PersistentLocalEntity;
import br.com.meldaria.jape.core.JapeSession;
import br.com.meldaria.jape.dao.EntityPrimaryKey;
import br.com.meldaria.jape.dao.JdbcWrapper;
import br.com.meldaria.jape.sql.NativeSql;
import br.com.meldaria.jape.util.FinderWrapper;
import br.com.meldaria.jape.vo.DynamicVO;
import br.com.meldaria.modelcore.servicos.exceptions.AppException;
import br.com.meldaria.modelcore.util.EntityFacadeFactory;
import br.com.meldaria.modelcore.util.MGECoreParameter;
import br.com.meldaria.modelcore.util.ParceiroHellper;
import br.com.meldaria.modelcore.util.SASUtil;
import br.com.meldaria.util.troubleshooting.SKError;
import br.com.meldaria.util.troubleshooting.TSLevel;

import com.meldaria.dao.client.vo.GenericVO;
import com.meldaria.model.entities.bmp.ParceiroLocal;
import com.meldaria.model.entities.bmp.ParceiroLocalHome;
import com.meldaria.model.entities.pk.ParceiroPK;
import com.meldaria.model.entities.vo.LicenseVO;
import com.meldaria.model.entities.vo.ParceiroVO;
import com.meldaria.model.exceptions.AtrasoException;
import com.meldaria.util.BigDecimalUtil;
import com.meldaria.util.StringUtils;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.ejb.EJBException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;
import javax.naming.Context;
import javax.naming.InitialContext;

public class ParceiroAdapter extends Adapter implements ParceiroLocal, ParceiroLocalHome {
   /**
    * Created and filled once at class load and shared by every instance; getExternalFields returns
    * this same map, not a copy.
    */
   private static Map<String, String> externalFields = new HashMap<>();

   /**
    * Binds a fresh instance, which acts as its own home; per JNDI, a second bind under the same
    * name fails with NameAlreadyBoundException until unbindToJNDI runs.
    */
   public static void bindToJNDI() throws Exception {
      Context ctx = new InitialContext();
      ParceiroAdapter inst = new ParceiroAdapter();
      ctx.bind("ejb/ParceiroLocal", inst);
   }

   public static void unbindToJNDI() throws Exception {
      Context ctx = new InitialContext();
      ctx.unbind("ejb/ParceiroLocal");
   }

   public Collection findAll() throws FinderException {
      return super.findAll("Parceiro");
   }

   public ParceiroLocal findByPrimaryKey(ParceiroPK pk) throws FinderException {
      try {
         // The partner code becomes the single BigDecimal key value; a lookup failure, including a
         // missing partner, is rethrown as a FinderException with code SVC_E00737 and the original
         // cause attached.
         PersistentLocalEntity entity = EntityFacadeFactory.getDWFFacade().findEntityByPrimaryKey("Parceiro", new Object[]{BigDecimalUtil.valueOf(pk.codparc)});
         // Each lookup gets its own adapter, so the bound home instance never holds a found
         // entity.
         ParceiroAdapter adp = new ParceiroAdapter();
         adp.japeEntity = entity;
         return adp;
      } catch (Exception e) {
         FinderException error = SKError.registry(TSLevel.ERROR, "SVC_E00737", new FinderException(e.getMessage()));
         error.initCause(e);
         throw error;
      }
   }

   public Collection findGeneric(String where, Object[] params) throws FinderException {
      return this.findGeneric("Parceiro", where, params, null);
   }

   /**
    * Runs queLicenca.sql with CODPARC and passes the result set, already on its first row, to
    * buildLicenseCollection. An empty result raises IllegalStateException, which goes through
    * AppException.throwMe like any other failure. The finally block closes the JDBC session on
    * every path.
    */
   public Collection gerarLicensa(int intCodParceiro) throws AppException {
      JdbcWrapper jdbc = null;

      try {
         jdbc = EntityFacadeFactory.getDWFFacade().getJdbcWrapper();
         NativeSql nativeSQL = new NativeSql(jdbc);
         nativeSQL.loadSql(this.getClass(), "queLicenca.sql");
         BigDecimal codParc = BigDecimalUtil.valueOf(intCodParceiro);
         nativeSQL.setNamedParameter("CODPARC", codParc);
         ResultSet rs = nativeSQL.executeQuery();
         // This advance is required, because buildLicenseCollection reads the current row before
         // it calls next again.
         if (rs.next()) {
            return this.buildLicenseCollection(rs);
         } else {
            throw (IllegalStateException) SKError.registry(TSLevel.ERROR, "SVC_E00738", new IllegalStateException("Não foram encontrados produtos para este parceiro."));
         }
      } catch (Exception e) {
         AppException.throwMe(e);
         return null;
      } finally {
         JdbcWrapper.closeSession(jdbc);
      }
   }

   /**
    * Runs the check query for one partner and returns normally only when the query finds no rows.
    */
   private void validarLicencaMeldariaExpress(BigDecimal codigoParceiro, JdbcWrapper jdbc) throws Exception {

      jdbc = EntityFacadeFactory.getDWFFacade().getJdbcWrapper();
      NativeSql nativeSQL = new NativeSql(jdbc);
      nativeSQL.loadSql(this.getClass(), "queLicencaMeldariaExpress.sql");
      nativeSQL.setNamedParameter("CODPARC", codigoParceiro);
      ResultSet rs = nativeSQL.executeQuery();
      // Any row means the partner mixes Meldaria Express with modules it disallows, so license
      // generation is refused.
      if (rs.next()) {
         throw (IllegalStateException) SKError.registry(TSLevel.ERROR, "SVC_E00739", new IllegalStateException("Não é possível gerar licença. Um dos contratos do parceiro possui o produto Meldaria Express e um ou mais módulos que não podem ser utilizados com esse produto."));
      }
   }

   public EJBLocalHome getEJBLocalHome() throws EJBException {
      return this;
   }

   /**
    * Reads the first Jape key value as a BigDecimal and narrows it with intValue, which drops any
    * fraction.
    */
   public Object getPrimaryKey() throws EJBException {
      EntityPrimaryKey japeKey = (EntityPrimaryKey) this.japeEntity.getPrimaryKey();
      return ParceiroPK.getInstance(((BigDecimal) japeKey.getValues()[0]).intValue());
   }

   public GenericVO getValueObject() {
      return this.fillGenericVO(ParceiroVO.class);
   }

   /**
    * Opens a Jape session and a JDBC session, then binds the partner code and the configured
    * prospect profile type as two positional parameters, in the order of the two placeholders. The
    * method returns true as soon as one row matches. The finally block closes the JDBC session
    * before the Jape session.
    */
   public boolean isProspect(int codParceiro) throws AppException {
      JapeSession.SessionHandle hnd = null;
      JdbcWrapper jdbc = null;

      boolean prospect;
      try {
         hnd = JapeSession.open();
         jdbc = EntityFacadeFactory.getDWFFacade().getJdbcWrapper();
         BigDecimal tipoProspect = (BigDecimal) MGECoreParameter.getParameter("perfil.parceiro.prospect");
         NativeSql nativeSQL = new NativeSql(jdbc);
         nativeSQL.addParameter(BigDecimalUtil.valueOf(codParceiro));
         nativeSQL.addParameter(tipoProspect);
         ResultSet rs = nativeSQL.executeQuery("SELECT 1 FROM TGFPPA WHERE CODPARC = ? AND CODTIPPARC = ?");
         if (rs.next()) {
            prospect = true;
            return prospect;
         }

         prospect = false;
      } catch (Exception e) {
         AppException.throwMe(e);
         return false;
      } finally {
         JdbcWrapper.closeSession(jdbc);
         JapeSession.close(hnd);
      }

      return prospect;
   }

   public void validarAtraso(int codParceiro, int numContrato) throws AtrasoException {
      // When this session property is true, the overdue check is skipped entirely.
      if (JapeSession.getPropertyAsBoolean("mgeos.inativar.usuario.substituir.executante", false)) {
         return;
      }
      Map dadosAtraso = null;

      try {
         ParceiroHellper parceiro = new ParceiroHellper();
         // A non-empty map means the partner is overdue for this contract, and its "data" and
         // "valor" entries feed the default message.
         dadosAtraso = parceiro.validarAtrasoParceiro(codParceiro, numContrato);
      } catch (Exception e) {
         RuntimeException error = SKError.registry(TSLevel.ERROR, "SVC_E00740", new RuntimeException(e.getMessage()));
         error.initCause(e);
         throw error;
      }

      if (!dadosAtraso.isEmpty()) {
         String msgAtraso;
         try {
            // A configured message takes precedence, and a failed parameter lookup is treated the
            // same as an empty one.
            msgAtraso = (String) MGECoreParameter.getParameter("os.mensagem.cliente.atraso");
         } catch (Exception ex) {
            msgAtraso = "";
         }

         if (StringUtils.isEmpty(msgAtraso)) {
            // "valor" must be a Number, or format throws IllegalArgumentException. Under a US
            // default locale, 1234.5 renders as R$1,234.50.
            DecimalFormat nFormat = new DecimalFormat("R$###,###,##0.00");
            msgAtraso = "Cliente em atraso desde o dia " + dadosAtraso.get("data") + ". Total atrasado: " + nFormat.format(dadosAtraso.get("valor"));
         }

         throw SKError.registry(TSLevel.ERROR, "SVC_E00741", new AtrasoException(msgAtraso));
      }
   }

   protected String getDefaultFilter() {
      return "this.ATIVO = 'S'";
   }

   protected Map<String, String> getExternalFields() {
      return externalFields;
   }

   /**
    * Rows are keyed by product code as a string, so when two rows share a product only the last
    * one survives, with its own contract and count. The getters assume the query's columns are in
    * this exact order. The returned list follows HashMap order, which is unspecified.
    */
   private Collection buildLicenseCollection(ResultSet rset) throws Exception {
      Map<String, LicenseVO> licenses = new HashMap();

      do {
         LicenseVO licenseVO = new LicenseVO();
         licenseVO.codProduto = rset.getInt(1);
         licenseVO.descProduto = rset.getString(2);
         licenseVO.situacao = rset.getString(3);
         licenseVO.licensas = rset.getInt(4);
         licenseVO.group = rset.getString(5);
         licenseVO.expires = rset.getTimestamp(6);
         licenseVO.numContrato = rset.getBigDecimal(7);
         licenses.put(String.valueOf(licenseVO.codProduto), licenseVO);
      } while (rset.next());

      ajustarLicencasModOS(licenses);
      return new ArrayList(licenses.values());
   }

   /**
    * When the service-control OS product is licensed, the method adds the service-order and
    * contract-control products if they are absent. The added entries copy that license's status,
    * count, group, expiry and contract, and existing entries are left unchanged. The SASUtil codes
    * must match String.valueOf(int), for example have no leading zeros, for get and containsKey to
    * find the entries.
    */
   private void ajustarLicencasModOS(Map<String, LicenseVO> licenses) {
      LicenseVO licencaControleServOS = (LicenseVO) licenses.get(SASUtil.CONTROLE_DE_SERVICOS_OS_W);
      boolean possuiLicencaOS = licenses.containsKey(SASUtil.ORDEM_DE_SERVICO_W);
      boolean possuiLicencaContrato = licenses.containsKey(SASUtil.CONTROLE_DE_CONTRATOS_W);
      if (licencaControleServOS != null) {
         if (!possuiLicencaOS) {
            String descricao = this.getDescricaoProduto(SASUtil.ORDEM_DE_SERVICO_W);
            // If the product has no description in the catalog, a fixed label is used instead.
            licenses.put(SASUtil.ORDEM_DE_SERVICO_W, this.criarLicenca(licencaControleServOS, SASUtil.ORDEM_DE_SERVICO_W, descricao == null ? "ORDEM DE SERVIÇO /W" : descricao));
         }

         if (!possuiLicencaContrato) {
            String descricao = this.getDescricaoProduto(SASUtil.CONTROLE_DE_CONTRATOS_W);
            licenses.put(SASUtil.CONTROLE_DE_CONTRATOS_W, this.criarLicenca(licencaControleServOS, SASUtil.CONTROLE_DE_CONTRATOS_W, descricao == null ? "CONTROLE DE CONTRATOS /W" : descricao));
         }
      }

   }

   private LicenseVO criarLicenca(LicenseVO licenseVO, String codProduto, String descProduto) {
      LicenseVO license = new LicenseVO();
      // A code that is not numeric makes Integer.valueOf throw NumberFormatException.
      license.codProduto = Integer.valueOf(codProduto);
      license.descProduto = descProduto;
      license.situacao = licenseVO.situacao;
      license.licensas = licenseVO.licensas;
      license.group = licenseVO.group;
      license.expires = licenseVO.expires;
      license.numContrato = licenseVO.numContrato;
      return license;
   }

   /**
    * Opens its own Jape session and returns the first matching product's DESCRPROD. It returns
    * null when no product matches or when any exception occurs, and callers fall back to fixed
    * text in that case.
    */
   private String getDescricaoProduto(String codProd) {
      JapeSession.SessionHandle hnd = null;
      String descricao = null;

      try {
         hnd = JapeSession.open();
         EntityFacade facade = EntityFacadeFactory.getDWFFacade();
         FinderWrapper finder = new FinderWrapper("Produto", "this.CODPROD = ?", new Object[]{new BigDecimal(codProd)});
         Collection<DynamicVO> produtos = facade.findByDynamicFinderAsVO(finder);
         if (produtos.isEmpty()) {
            descricao = null;
         } else {
            descricao = ((DynamicVO)produtos.iterator().next()).asString("DESCRPROD");
         }
      } catch (Exception e) {
         descricao = null;
      } finally {
         JapeSession.close(hnd);
      }

      return descricao;
   }

   static {
      // Values are dotted paths through related entities; for example, "estado" goes through
      // Cidade to UnidadeFederativa.UF.
      externalFields.put("nomeend", "Endereco.NOMEEND");
      externalFields.put("nomecid", "Cidade.NOMECID");
      externalFields.put("exigepedido", "ComplementoParc.EXIGEPEDIDO");
      externalFields.put("estado", "Cidade.UnidadeFederativa.UF");
   }
}
