/*
 * Exposes the Produto entity through both the ProdutoLocal and ProdutoLocalHome EJB interfaces,
 * and adds product searches by nature, contract, FAP, FAP stage and order item group. Each search
 * builds an SQL WHERE fragment with ? placeholders, where this.CODPROD refers to the outer row. It
 * also builds a matching parameter array and passes both to findGeneric. findGeneric runs a
 * dynamic finder on either the Produto or the Servico entity and wraps the results as adapters.
 * findByPrimaryKey returns an adapter holding one entity in japeEntity, which getPrimaryKey,
 * getValueObject and getDynamicVO then read.
 */
package com.meldaria.model.entities.japeadapters;

import br.com.meldaria.jape.PersistenceException;
import br.com.meldaria.jape.bmp.PersistentLocalEntity;
import br.com.meldaria.jape.dao.EntityPrimaryKey;
import br.com.meldaria.jape.util.FinderWrapper;
import br.com.meldaria.jape.vo.DynamicVO;
import br.com.meldaria.modelcore.comercial.ComercialUtils;
import br.com.meldaria.modelcore.servicos.exceptions.AppException;
import br.com.meldaria.modelcore.util.EntityFacadeFactory;
import br.com.meldaria.modelcore.util.MGECoreParameter;
import br.com.meldaria.modelcore.util.MGEUtils;
import br.com.meldaria.parameter.client.ListBuilder;
import br.com.meldaria.util.troubleshooting.SKError;
import br.com.meldaria.util.troubleshooting.TSLevel;

import com.meldaria.dao.client.vo.GenericVO;
import com.meldaria.model.entities.bmp.ProdutoLocal;
import com.meldaria.model.entities.bmp.ProdutoLocalHome;
import com.meldaria.model.entities.pk.ProdutoPK;
import com.meldaria.model.entities.vo.ProdutoVO;
import com.meldaria.model.util.ParameterAdapter;
import com.meldaria.util.BigDecimalUtil;
import com.meldaria.util.StringUtils;
import com.meldaria.util.TimeUtils;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.ejb.EJBException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;
import javax.naming.Context;
import javax.naming.InitialContext;

public class ProdutoAdapter extends Adapter implements ProdutoLocal, ProdutoLocalHome {

	/** Faz o bind da instância da adapter no JNDI */
	public static void bindToJNDI() throws Exception {
		Context ctx = new InitialContext();
		ProdutoAdapter inst = new ProdutoAdapter();
		ctx.bind("ejb/ProdutoLocal", inst);
	}

	/** Desfaz o bind da instância da adapter no JNDI */
	public static void unbindToJNDI() throws Exception {
		Context ctx = new InitialContext();
		ctx.unbind("ejb/ProdutoLocal");
	}

	public Collection findAll() throws FinderException {
		return super.findAll("Produto");
	}

	public Collection findByCodNat(int codnat) throws FinderException {
		// The one-argument form always searches the Produto entity.
		return findByCodNat(codnat, true);
	}

	public Collection findByCodNat(int codNat, boolean isProduto) throws FinderException {
		Collection parans = new ArrayList();

		StringBuffer sql = new StringBuffer();
		// Matches rows that have at least one TCSSER row with the given CODNAT; the tab characters
		// only separate tokens.
		sql.append("EXISTS( SELECT 1 FROM TCSSER");
		sql.append(" WHERE this.CODPROD = ");
		sql.append("\tTCSSER.CODPROD AND ");
		sql.append("\tTCSSER.CODNAT = ?");
		sql.append(")");

		parans.add(BigDecimalUtil.valueOf(codNat));

		return findGeneric(sql.toString(), parans.toArray(), isProduto);
	}

	public Collection findByContrato(int codContrato) throws FinderException {
		try {
			// A missing parameter fails the Boolean unboxing and ends in the generic
			// FinderException below.
			boolean usaImobilizado = (Boolean) MGECoreParameter.getParameter("usa.modulo.imobilizado");
			if (!usaImobilizado) {
				return buscaProdutosContrato(codContrato);
			}

			Collection parans = new ArrayList();

			StringBuffer buf = new StringBuffer();
			// When the module is enabled, goods linked to the contract in TCIBEM are looked up
			// first.
			buf.append("EXISTS( SELECT 1 FROM TCIBEM WHERE this.CODPROD = TCIBEM.CODPROD AND TCIBEM.NUMCONTRATO = ? ) ");

			parans.add(BigDecimalUtil.valueOf(codContrato));

			// Executa a busca por bens do contrato
			Collection result = findGeneric(buf.toString(), parans.toArray());
			// The fallback runs only when no goods match, so a contract with even one TCIBEM row
			// never gets its generic contract products.
			if (result.isEmpty()) {
				// Caso não encontre efetua a busca pelos produtos do contrato
				// genérico
				result = buscaProdutosContrato(codContrato);
			}

			return result;
		} catch (FinderException e) {
			// FinderExceptions from the searches were already registered by findGeneric, so they
			// pass through unchanged. Other failures, such as a missing or non-Boolean parameter,
			// are wrapped here.
			throw e;
		} catch (Exception e) {
			FinderException error = SKError.registry(TSLevel.ERROR, "SVC_E00223", new FinderException(e.getMessage()));
			error.initCause(e);
			throw error;
		}
	}

	public Collection findByEtapaFap(int nufap, int numetapa) throws FinderException {
		Collection parans = new ArrayList();

		StringBuffer sql = new StringBuffer();
		sql.append("EXISTS( SELECT 1 FROM TCSESA");
		sql.append(" WHERE this.CODPROD = ");
		sql.append("\tTCSESA.CODPROD AND ");
		sql.append("\tTCSESA.NUFAP = ? AND");
		sql.append("\tTCSESA.NUMETAPA = ?");
		sql.append(")");

		// The values bind in the order NUFAP, then NUMETAPA, matching the two placeholders.
		parans.add(BigDecimalUtil.valueOf(nufap));
		parans.add(BigDecimalUtil.valueOf(numetapa));

		return findGeneric(sql.toString(), parans.toArray());
	}

	public Collection findByFap(int nufap) throws FinderException {
		Collection parans = new ArrayList();

		StringBuffer sql = new StringBuffer();
		sql.append("EXISTS( SELECT 1 FROM TCSFPR");
		sql.append(" WHERE this.CODPROD = ");
		sql.append("\tTCSFPR.CODPROD AND ");
		sql.append("\tTCSFPR.NUFAP = ?");
		sql.append(")");

		parans.add(BigDecimalUtil.valueOf(nufap));

		return findGeneric(sql.toString(), parans.toArray());
	}

	public Collection findByPedidoGrupoProdutos(int numnota, int codgrupo) throws FinderException {
		// The order's products exclude the given group (inclusivo false), while
		// findByPedidoGrupoServicos keeps only that group. Both search the Produto entity, because
		// the helper calls the two-argument findGeneric.
		return getProdutosPorPedidoGrupo(numnota, codgrupo, false);
	}

	public Collection findByPedidoGrupoServicos(int numnota, int codgrupo) throws FinderException {
		return getProdutosPorPedidoGrupo(numnota, codgrupo, true);
	}

	public ProdutoLocal findByPrimaryKey(ProdutoPK produtokey) throws FinderException {
		try {
			// Any failure, including a null key object, is registered and rethrown as a
			// FinderException with the original cause.
			PersistentLocalEntity entity = EntityFacadeFactory.getDWFFacade().findEntityByPrimaryKey("Produto", new Object[] { BigDecimalUtil.valueOf(produtokey.codprod) });
			ProdutoAdapter adp = new ProdutoAdapter();
			adp.japeEntity = entity;
			return adp;
		} catch (Exception e) {
			FinderException error = SKError.registry(TSLevel.ERROR, "SVC_E00224", new FinderException(e.getMessage()));
			error.initCause(e);
			throw error;
		}
	}

	public Collection findGeneric(String whereClause, Object[] paranList) throws FinderException {
		return findGeneric(whereClause, paranList, true);
	}

	public Collection findGeneric(String whereClause, Object[] paranList, boolean isProduto) throws FinderException {
		try {
			StringBuffer buf = new StringBuffer(whereClause);
			// Every ${hoje} in the caller's clause is replaced by dbDate() before the clause
			// reaches the finder.
			StringUtils.replaceString("${hoje}", "dbDate()", buf, true);
			// isProduto chooses the entity whose rows this refers to, Produto or Servico; the
			// clause must use columns of that entity.
			FinderWrapper finder = new FinderWrapper((isProduto ? "Produto" : "Servico"), buf.toString(), paranList);
			finder.setMaxResults(-1);
			return wrapEntities(EntityFacadeFactory.getDWFFacade().findByDynamicFinder(finder));
		} catch (Exception e) {
			FinderException error = SKError.registry(TSLevel.ERROR, "SVC_E00225", new FinderException(e.getMessage()));
			error.initCause(e);
			throw error;
		}
	}

	public EJBLocalHome getEJBLocalHome() throws EJBException {
		return this;
	}

	public Object getPrimaryKey() throws EJBException {
		EntityPrimaryKey japeKey = (EntityPrimaryKey) japeEntity.getPrimaryKey();
		// Produto has a single key column, read back from position 0 in the same form
		// findByPrimaryKey passes it.
		return ProdutoPK.getInstance(((BigDecimal) japeKey.getValues()[0]).intValue());
	}

	public GenericVO getValueObject() {
		return super.fillGenericVO(ProdutoVO.class);
	}

	public DynamicVO getDynamicVO() throws PersistenceException {
		return (DynamicVO) japeEntity.getValueObject();
	}

	public BigDecimal obtemPrecoTabela(BigDecimal codProduto, BigDecimal codParceiro, BigDecimal codVendedor, BigDecimal codTipVenda) throws AppException {
		try {
			// Both parameters are read on each call; a missing table type fails at intValue and
			// goes to AppException.throwMe like any other error.
			int paramTipoTabela = ((BigDecimal) MGECoreParameter.getParameter("os.tipo.tabela.preco")).intValue();
			BigDecimal codLocal = (BigDecimal) MGECoreParameter.getParameter("os.local.itens.requisicao");

			Timestamp hoje = new Timestamp(TimeUtils.getToday());
			// The price table is chosen with today's date and the configured local code, and the
			// same date is then used to read the product's price from that table.
			BigDecimal nuTab = ComercialUtils.getNumeroUnicoTabela(null, codParceiro, codVendedor, codTipVenda, codLocal, hoje, paramTipoTabela);

			return ComercialUtils.obtemPreco2(nuTab, codProduto, hoje);
		} catch (Exception e) {
			AppException.throwMe(e);
			return null;
		}
	}

	protected String getDefaultFilter() {
		return null;
	}

	protected Map<String, String> getExternalFields() {
		return null;
	}

	private Collection buscaProdutosContrato(int numContrato) throws FinderException {
		Collection parans = new ArrayList();

		StringBuffer sql = new StringBuffer();
		// The outer parentheses keep the optional OR as a single condition, so the fragment stays
		// safe to combine with other conditions.
		sql.append(" ( ");
		
		List<BigDecimal> lista = null;
		String strProdutosExtraContrato = null;

		// Produtos extras para a busca utilizando contratos
		try {
			// A missing or empty parameter leaves lista null, and only the contract subquery is
			// used.
			strProdutosExtraContrato = (String) ParameterAdapter.getParameter("serv.os.lancamento.produto.extra.contrato");
			
			if (StringUtils.getEmptyAsNull(strProdutosExtraContrato) != null) {
				lista = ListBuilder.buildNumericListFromParameter(strProdutosExtraContrato);
			}
		} catch (NumberFormatException e) {
			// Non-numeric values become an unchecked IllegalArgumentException that escapes the
			// method, unlike other parameter errors, which are ignored.
			throw SKError.registry(TSLevel.ERROR, "SVC_E00226", new IllegalArgumentException("O parâmetro \"PRODEXTRACONTR\" foi definido com valores não numéricos: \"" + strProdutosExtraContrato + "\""));
		} catch (Exception e) {
			// Caso não exista o parametro não insere condição de produtos extra
		}

		if ((lista != null) && (!lista.isEmpty())) {
			// The extra codes are written into the SQL instead of bound, so they add no
			// placeholders and the parameter order below stays the same. With a list of 10 and 20
			// the clause starts ( this.CODPROD IN (10,20) OR.
			sql.append("this.CODPROD IN (").append(StringUtils.joinArray(lista.toArray(), ",")).append(")");
			sql.append(" OR ");
		}

		sql.append(" this.CODPROD IN (");
		sql.append("         \t\tSELECT");
		sql.append("         \t\tTCSPSC.CODPROD");
		sql.append("         \t\tFROM TCSPSC");
		sql.append("         \t\tWHERE");
		sql.append("         \t\tthis.CODPROD = TCSPSC.CODPROD AND");
		sql.append("         \t\tTCSPSC.NUMCONTRATO = ? AND");
		// A contract product matches when its SITPROD is A or B, or when it has an occurrence
		// dated today whose occurrence type has SITPROD L.
		sql.append("         \t\t(TCSPSC.SITPROD IN ('A','B') OR EXISTS(");
		sql.append("         \t\t    SELECT DISTINCT 1");
		sql.append("         \t\t\tFROM");
		sql.append("         \t\t\tTCSOCC OCC,");
		sql.append("         \t\t\tTCSOCO OCO");
		sql.append("         \t\t\tWHERE");
		sql.append("         \t\t\tOCC.NUMCONTRATO = TCSPSC.NUMCONTRATO AND");
		sql.append("         \t\t\tOCC.CODPROD = TCSPSC.CODPROD AND");
		sql.append("         \t\t\tOCC.DTOCOR = ? AND");
		sql.append("         \t\t\tOCC.CODOCOR = OCO.CODOCOR AND");
		sql.append("         \t\t\tOCO.SITPROD = 'L'");
		sql.append("         \t\t)))");
		sql.append(")");

		// The contract number fills NUMCONTRATO = ? and today's timestamp fills DTOCOR = ?, in the
		// same order as the placeholders.
		parans.add(BigDecimalUtil.valueOf(numContrato));
		parans.add(new Timestamp(TimeUtils.getToday()));

		return findGeneric(sql.toString(), parans.toArray());
	}

	private Collection getProdutosPorPedidoGrupo(int numnota, int codGrupo, boolean inclusivo) throws FinderException {
		try {
			BigDecimal codGrupoServ = new BigDecimal(codGrupo);

			// The group row is read only to check the ANALITICO flag; a failed lookup ends in the
			// invalid-group FinderException below.
			DynamicVO grupoVO = (DynamicVO) EntityFacadeFactory.getDWFFacade().findEntityByPrimaryKeyAsVO("GrupoProduto", new Object[] { codGrupoServ });
			
			Collection parans = new ArrayList();

			StringBuffer sql = new StringBuffer();
			sql.append("EXISTS( SELECT 1 FROM TGFITE");
			sql.append(" WHERE this.CODPROD = ");
			sql.append("\tTGFITE.CODPROD AND ");
			sql.append(" \tTGFITE.NUNOTA = ? AND ");

			parans.add(new BigDecimal(numnota));

			// For an analytic group, products are compared with the exact group code.
			if (grupoVO.asBoolean("ANALITICO")) {
				if (inclusivo) {
					sql.append(" this.CODGRUPOPROD = ?");
				} else {
					sql.append(" this.CODGRUPOPROD <> ?");
				}

				parans.add(codGrupoServ);
			} else {
				if (!inclusivo) {
					// NOT negates the whole range test, so in exclusive mode products outside the
					// range are kept.
					sql.append(" NOT ");
				}

				// The range runs from the group code up to, but not including, the next code at
				// the same mask level. If getProximoNivel returned 20000 for group 10000, then
				// groups 10000 through 19999 would match.
				BigDecimal proximoNivel = MGEUtils.getProximoNivel(MGEUtils.getMascaraPorParametro("mge.mascara.grupoproduto"), codGrupoServ);

				sql.append(" (this.CODGRUPOPROD >= ? AND this.CODGRUPOPROD < ?)");

				parans.add(codGrupoServ);
				parans.add(proximoNivel);
			}

			// Closes the EXISTS opened at the start, after whichever group condition was appended.
			sql.append(")");

			return findGeneric(sql.toString(), parans.toArray());
		} catch (FinderException e) {
			throw e;
		} catch (Exception e) {
			// Every failure except a FinderException is reported as an invalid group code,
			// whatever its actual cause.
			FinderException error = SKError.registry(TSLevel.ERROR, "SVC_E00227", new FinderException("Grupo de produtos inválido: " + codGrupo));
			error.initCause(e);
			throw error;
		}
	}
}
