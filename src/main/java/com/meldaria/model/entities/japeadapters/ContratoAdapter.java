/*
 * Serves contract records both as an entity home and as a single contract entity. The finders
 * build filter strings over the Contrato entity and wrap each result in a new adapter. The query
 * methods run native SQL against the contract-product, occurrence, price and vehicle-link tables.
 * The two write methods, identificarAcessorios and identificarVeiculos, record which vehicles hold
 * the accessories and tracking modules of an order item: each takes a lock named after the order,
 * checks stock or existing links, and raises registered AppExceptions on conflicts. Each method
 * that builds SQL opens its own JDBC session and closes it in finally, except getCodVeiculo, which
 * reuses the session its caller passes in.
 */
package com.meldaria.model.entities.japeadapters;

import br.com.meldaria.jape.bmp.PersistentLocalEntity;
import br.com.meldaria.jape.dao.EntityPrimaryKey;
import br.com.meldaria.jape.dao.JdbcWrapper;
import br.com.meldaria.jape.dao.TXLock;
import br.com.meldaria.jape.sql.NativeSql;
import br.com.meldaria.modelcore.servicos.exceptions.AppException;
import br.com.meldaria.modelcore.util.EntityFacadeFactory;
import br.com.meldaria.modelcore.util.MGECoreParameter;
import br.com.meldaria.util.troubleshooting.SKError;
import br.com.meldaria.util.troubleshooting.TSLevel;

import com.meldaria.dao.client.vo.GenericVO;
import com.meldaria.model.entities.bmp.ContratoLocal;
import com.meldaria.model.entities.bmp.ContratoLocalHome;
import com.meldaria.model.entities.bmp.ItemPedidoLocal;
import com.meldaria.model.entities.bmp.ItemPedidoLocalHome;
import com.meldaria.model.entities.bmp.ProdutoLocalHome;
import com.meldaria.model.entities.pk.ContratoPK;
import com.meldaria.model.entities.pk.ItemPedidoPK;
import com.meldaria.model.entities.vo.ContratoVO;
import com.meldaria.model.entities.vo.ItemPedidoVO;
import com.meldaria.model.util.CentroResultadoUtils;
import com.meldaria.util.BigDecimalUtil;
import com.meldaria.util.ServiceLocator;
import com.meldaria.util.StringUtils;
import com.meldaria.util.TimeUtils;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.ejb.EJBException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;
import javax.naming.Context;
import javax.naming.InitialContext;

/**
 * Acts as its own local home, since getEJBLocalHome returns this. Finders return fresh instances
 * whose japeEntity holds the loaded record. The instance bound in JNDI by bindToJNDI has no entity
 * set by this code, so entity-level calls such as getPrimaryKey are only meaningful on instances
 * that came from a finder.
 */
public class ContratoAdapter extends Adapter implements ContratoLocal,ContratoLocalHome 
{
    /**
     * Accumulates, for one vehicle and one order-item sequence, the signed net change in linked
     * accessory quantity during identificarAcessorios. codProduto and descrProd are only read to
     * build the insufficient-stock message.
     */
    private static class VinculoAcessorio {
        BigDecimal codProduto;
        BigDecimal codVeiculo;
        String descrProd;
        /**
         * Starts at 0 and is then decremented for removals and incremented for additions, so a
         * removal entry ends up negative and is inserted into TCSAVE as a negative quantity.
         */
        int     quantidade;
        int     sequencia;
        
        public VinculoAcessorio(int sequencia,BigDecimal codVeiculo,int quantidade) {
            this.sequencia = sequencia;
            this.codVeiculo = codVeiculo;
            this.quantidade = quantidade;
        }
    }    
    /**
     * Maps the field name DescrNat to the column path Natureza.DESCRNAT. It is filled once in the
     * static block and handed to the base class through getExternalFields.
     */
    private static Map<String,String> externalFields = new HashMap<String,String>();
    
    static {
        externalFields.put("DescrNat", "Natureza.DESCRNAT");
    }
    
	/**
	 * Binds a new, entity-less instance under ejb/ContratoLocal in the default InitialContext.
	 * Context.bind fails when the name is already bound, so unbindToJNDI has to run before binding
	 * again.
	 */
	public static void bindToJNDI() throws Exception 
	{
		Context ctx = new InitialContext();
		ContratoAdapter inst = new ContratoAdapter();
		ctx.bind("ejb/ContratoLocal",inst);
	}
	
	/**
	 * Removes the binding made by bindToJNDI; other code can no longer look up ejb/ContratoLocal
	 * until it is bound again.
	 */
	public static void unbindToJNDI() throws Exception 
	{
		Context ctx = new InitialContext();
		ctx.unbind("ejb/ContratoLocal");
	}

    /**
     * Returns true as soon as the contract has any product in situation A or B in TCSPSC. Only
     * when none exists does it run a second query: an occurrence on the contract dated dataOco
     * whose occurrence type has SITPROD 'L'. dataOco is bound exactly as passed, unlike
     * produtoLiberado, which clears the time first. Any failure is registered under its code and
     * rethrown as IllegalStateException with the original exception as cause.
     */
    @Override
    public boolean contratoAtivo(int numContrato, Timestamp dataOco) {
        JdbcWrapper jdbc = null;
        
        try {
            jdbc = EntityFacadeFactory.getDWFFacade().getJdbcWrapper();
            NativeSql  nativeSQL = new NativeSql(jdbc);
            StringBuffer sql = new StringBuffer();
            
            sql.append(" SELECT 1");
            sql.append(" FROM");
            sql.append("	TCSPSC PSC");
            sql.append(" WHERE");
            sql.append("	PSC.NUMCONTRATO = ? AND");
            sql.append("	PSC.SITPROD IN ('A','B')");
            nativeSQL.addParameter(BigDecimalUtil.valueOf(numContrato));
            ResultSet rs = nativeSQL.executeQuery(sql);
            // The early return still passes through finally, so the session is closed on this path
            // too.
            if (rs.next()) {
            	return true;
            }
            // Both the statement text and the bound parameters are reset because the NativeSql
            // instance is reused, so only the two new parameters are bound to the second query.
            sql = new StringBuffer();
            nativeSQL.cleanParameters();
            sql.append(" SELECT DISTINCT 1");
            sql.append(" FROM");
            sql.append("	TCSOCC OCC,");
            sql.append("	TCSOCO OCO");
            sql.append(" WHERE");
            sql.append(" 	OCC.NUMCONTRATO = ? AND");
            sql.append(" 	OCC.DTOCOR = ? AND");
            sql.append(" 	OCC.CODOCOR = OCO.CODOCOR AND");
            sql.append(" 	OCO.SITPROD = 'L'");
            nativeSQL.addParameter(BigDecimalUtil.valueOf(numContrato));
            nativeSQL.addParameter(dataOco);
            rs = nativeSQL.executeQuery(sql);
            return rs.next();
        } catch (Exception e) {
            // The IllegalStateException is created with the message only and no cause, which lets
            // initCause attach e afterwards.
            IllegalStateException error = SKError.registry(TSLevel.ERROR,"SVC_E01025",new IllegalStateException(e.getMessage()));
            error.initCause(e);
            throw error;
        } finally {
            JdbcWrapper.closeSession(jdbc);
        }
    }

    @Override
    public Collection findAll() throws FinderException {
        return findAll("Contrato");    
    }

    /**
     * When secundario is true, the contract matches if codParc is either the main or the secondary
     * partner, which is why codParc is bound twice. A cost-centre filter is appended only for a
     * non-null codCenCus whose intValue is above 0; null, zero or negative values leave the result
     * unfiltered by cost centre.
     */
    @Override
    public Collection findByParceiro(int codParc,boolean secundario,BigDecimal codCenCus) throws FinderException {
        StringBuffer where  = new StringBuffer();
        Collection   params = new ArrayList();
        if (secundario) {
            where.append("(this.CODPARC = ? OR this.CODPARCSEC = ?)");
            params.add(BigDecimalUtil.valueOf(codParc));
            params.add(BigDecimalUtil.valueOf(codParc));
        } else {
            where.append("this.CODPARC = ?");            
            params.add(BigDecimalUtil.valueOf(codParc));
        }
        if (codCenCus!=null && codCenCus.intValue()>0) {
            where.append(" AND (this.CODCENCUS >= ? AND this.CODCENCUS < ?)");            
            params.add(codCenCus);
            params.add(CentroResultadoUtils.getProximoNivelCR(codCenCus));
        }
        return findGeneric(where.toString(),params.toArray());    
    }

    /**
     * Matches on the main partner and the contract number together, so it returns no rows when the
     * contract belongs to another partner.
     */
    @Override
    public Collection findByParceiroContrato(int codParc,int numContrato) throws FinderException {
        return findGeneric("this.CODPARC = ? AND this.NUMCONTRATO = ?",
                new Object[] {BigDecimalUtil.valueOf(codParc),BigDecimalUtil.valueOf(numContrato)});    
    }

    /**
     * Same as findByParceiroContrato, but matched against CODPARCSEC, the secondary partner.
     */
    @Override
    public Collection findByParceiroSecundarioContrato(int codParc,int numContrato) throws FinderException {
        return findGeneric("this.CODPARCSEC = ? AND this.NUMCONTRATO = ?",
                new Object[] {BigDecimalUtil.valueOf(codParc),BigDecimalUtil.valueOf(numContrato)});    
    }

    /**
     * Loads the record by its single key value, pk.numContrato, and wraps it in a fresh adapter
     * rather than reusing this one, because this instance serves as the home. Any lookup failure
     * surfaces as a registered FinderException with the cause attached.
     */
    @Override
    public ContratoLocal findByPrimaryKey(ContratoPK pk) throws FinderException {
        try {
            PersistentLocalEntity entity = EntityFacadeFactory.getDWFFacade().findEntityByPrimaryKey("Contrato",new Object[] { BigDecimalUtil.valueOf(pk.numContrato) });
            ContratoAdapter       adp    = new ContratoAdapter();
            adp.japeEntity = entity;
            return adp;
        } catch (Exception e) {
            FinderException error = SKError.registry(TSLevel.ERROR,"SVC_E01026",new FinderException(e.getMessage()));
            error.initCause(e);
            throw error;
        }
    }

    /**
     * Every string-filter finder in this class funnels through here, always against the Contrato
     * entity.
     */
    @Override
    public Collection findGeneric(String where,Object[] params) throws FinderException {
        return findGeneric("Contrato",where,params,null);
    }

    public EJBLocalHome getEJBLocalHome() throws EJBException
	{
		return this;
	}

    /**
     * Returns one map per plate with keys placa and qtd. qtd is the SUM over TCSAVE rows for that
     * order item, and those rows include the negative removal rows written by
     * identificarAcessorios, so it is a net figure. For example, +2 then -1 on one plate gives qtd
     * 1. A plate whose rows net to 0 is still listed, because there is no HAVING clause.
     */
    @Override
    public Collection getPlacasAcessorio(int numContrato,int nuNota,int seqNota) throws AppException {
        JdbcWrapper jdbc = null;
        Collection result = new ArrayList();

        try {
            jdbc = EntityFacadeFactory.getDWFFacade().getJdbcWrapper();
            NativeSql nativeSQL = new NativeSql(jdbc);
            StringBuffer sql = new StringBuffer();
            sql.append(" SELECT");
            sql.append("	VEI.PLACA,");
            sql.append("	SUM(AVE.QUANTIDADE)");
            sql.append(" FROM ");
            sql.append(" 	TGFVEI VEI");
            sql.append(" 	INNER JOIN TCSAVE AVE ON (AVE.CODVEICULO = VEI.CODVEICULO)");
            sql.append(" WHERE ");
            sql.append(" 	AVE.NUMCONTRATO = ? AND");
            sql.append(" 	AVE.NUNOTA = ? AND");
            sql.append(" 	AVE.SEQNOTA = ?");
            sql.append(" GROUP BY VEI.PLACA");
            nativeSQL.addParameter(BigDecimalUtil.valueOf(numContrato));
            nativeSQL.addParameter(BigDecimalUtil.valueOf(nuNota));
            nativeSQL.addParameter(BigDecimalUtil.valueOf(seqNota));
            ResultSet rs = nativeSQL.executeQuery(sql);
            while (rs.next()) {
                Map m = new HashMap();
                m.put("placa",rs.getString(1));
                m.put("qtd",new Integer(rs.getInt(2)));
                result.add(m);
            }
        } catch (Exception e) {
            AppException.throwMe(e);
        } finally {
            JdbcWrapper.closeSession(jdbc);
        }   
        return result;
    }

    /**
     * Reads the first key value as a BigDecimal and narrows it to int. It needs japeEntity to be
     * set, as it is on instances returned by findByPrimaryKey.
     */
    @Override
    public Object getPrimaryKey() throws EJBException {
        EntityPrimaryKey japeKey = (EntityPrimaryKey)japeEntity.getPrimaryKey();
        return ContratoPK.getInstance(((BigDecimal)japeKey.getValues()[0]).intValue());   
    }

    /**
     * Returns the SITPROD of the contract's product, or null when the contract has no row for that
     * product. When several rows match, only the first one fetched is used.
     */
    @Override
    public String getSituacaoProduto(int numContrato,int codProduto) {
        JdbcWrapper jdbc = null;
        
        try {
            jdbc = EntityFacadeFactory.getDWFFacade().getJdbcWrapper();
            NativeSql  nativeSQL = new NativeSql(jdbc);
            StringBuffer sql = new StringBuffer();
            sql.append(" SELECT");
            sql.append("	PSC.SITPROD");
            sql.append(" FROM");
            sql.append("	TCSPSC PSC");
            sql.append(" WHERE");
            sql.append("	PSC.NUMCONTRATO = ? AND");
            sql.append("	PSC.CODPROD = ?");
            nativeSQL.addParameter(BigDecimalUtil.valueOf(numContrato));
            nativeSQL.addParameter(BigDecimalUtil.valueOf(codProduto));
            ResultSet rs = nativeSQL.executeQuery(sql);
            if (!rs.next()) return null;
            return rs.getString(1);
        } catch (Exception e) {
            IllegalStateException error = SKError.registry(TSLevel.ERROR,"SVC_E01027",new IllegalStateException(e.getMessage()));
            error.initCause(e);
            throw error;
        } finally {
            JdbcWrapper.closeSession(jdbc);
        }
    }

    /**
     * Builds the value object through the base class's fillGenericVO, typed as ContratoVO.
     */
    @Override
    public GenericVO getValueObject() {
        return fillGenericVO(ContratoVO.class);    
    }

    /**
     * Looks only at active links, meaning NUMOSDESINSTAL is null, between the contract and the
     * module phone. It returns an empty map when none exists; otherwise it returns placa, codServ
     * and descrServ taken from the first row only.
     */
    @Override
    public Map getVinculoDispositivo(int numContrato,String telefone) throws AppException {
        JdbcWrapper jdbc = null;
        
        try {
            jdbc = EntityFacadeFactory.getDWFFacade().getJdbcWrapper();
            NativeSql  nativeSQL = new NativeSql(jdbc);
            StringBuffer sql = new StringBuffer();
            sql.append(" SELECT");    
            sql.append("	VEI.PLACA,");    
            sql.append("	CVE.CODSERV,");    
            sql.append("	SER.DESCRPROD");
            sql.append(" FROM");    
            sql.append("	TGFVEI VEI");    
            sql.append("	INNER JOIN TCSCVE CVE ON (VEI.CODVEICULO = CVE.CODVEICULO)");    
            sql.append("	INNER JOIN TGFPRO SER ON (SER.CODPROD = CVE.CODSERV)");
            sql.append(" WHERE");    
            sql.append("	CVE.NUMCONTRATO = ? AND");    
            sql.append("	CVE.TELEFONE = ? AND");
            sql.append("	CVE.NUMOSDESINSTAL IS NULL");
            nativeSQL.addParameter(BigDecimalUtil.valueOf(numContrato));
            nativeSQL.addParameter(telefone);
            ResultSet rs = nativeSQL.executeQuery(sql);
            Map result = new HashMap();
            if (rs.next()) {
                result.put("placa",rs.getString(1));
                result.put("codServ",rs.getBigDecimal(2));
                result.put("descrServ",rs.getString(3));
            }
            return result;
        } catch (Exception e) {
            AppException.throwMe(e);
            return null;
        } finally {
            JdbcWrapper.closeSession(jdbc);
        }
    }

    /**
     * Each map in itens names an order-item sequencia and optionally placaAnterior (plate to
     * remove the accessory from) and placa (plate to add it to). The changes are netted per
     * vehicle, sequence and direction, additions are checked against the item's negotiated
     * quantity, and one TCSAVE row is then inserted per net entry.
     */
    @Override
    public void identificarAcessorios(int nuNota,int numContrato,Collection itens,int numos,int codusu) throws AppException {
        JdbcWrapper jdbc = null;
        
        try {
            jdbc = EntityFacadeFactory.getDWFFacade().getJdbcWrapper();
            NativeSql  nativeSQL = new NativeSql(jdbc);
            ItemPedidoLocalHome itemLH = (ItemPedidoLocalHome)ServiceLocator.getHome("ejb/ItemPedidoLocal",ItemPedidoLocalHome.class);
            Map porVeiculo = new LinkedHashMap();
            ProdutoLocalHome produtoLH = (ProdutoLocalHome)ServiceLocator.getHome("ejb/ProdutoLocal",ProdutoLocalHome.class);
            // The lock name is built from this class name and nuNota, so concurrent calls for the
            // same order that take the same lock do not interleave their stock checks and inserts.
            TXLock.getSingleton().lockResource(getClass().getName()+".ejbHomeIdentificarAcessorios:nuNota="+nuNota);
            for (Iterator ite =  itens.iterator();ite.hasNext();) {
                Map itemMap = (Map)ite.next();
                // A missing sequencia key stops the whole call before anything is written, because
                // all inserts happen only after this loop.
                if (!itemMap.containsKey("sequencia")) {
                    throw SKError.registry(TSLevel.ERROR,"SVC_E01028",new AppException("Erro interno: Sequencia do item de pedido deve ser informado."));
                }
                int sequencia = BigDecimalUtil.valueOf((String)itemMap.get("sequencia")).intValue();
                // The order item is loaded only to get the product code and description for the
                // stock error message. populateLookupFields is called with the product home before
                // descProduto is read.
                ItemPedidoLocal itemPedido = itemLH.findByPrimaryKey(ItemPedidoPK.getInstance(nuNota,sequencia));
                ItemPedidoVO itemPedidoVO = (ItemPedidoVO)itemPedido.getValueObject();
                itemPedidoVO.populateLookupFields(produtoLH);
                String placaNova = StringUtils.getEmptyAsNull((String)itemMap.get("placa"));
                String placaAnterior = StringUtils.getEmptyAsNull((String)itemMap.get("placaAnterior"));
                // The removal is handled before the addition, so for the same item its D entry
                // enters the LinkedHashMap ahead of its V entry. Empty plates were turned into
                // null above and are skipped.
                if (placaAnterior!=null) {
                    BigDecimal codVeiculo = getCodVeiculo(placaAnterior,jdbc);
                    if (codVeiculo==null) {
                        throw SKError.registry(TSLevel.ERROR,"SVC_E01029",new AppException("Não foi encontrado Veículo com esse número de placa: '"+placaAnterior+"'"));
                    }
                    
                    // The D and V suffixes keep removals and additions for the same vehicle and
                    // sequence in separate entries. Two items with sequence 3 both moving from
                    // plate X to plate Y give X:3:D with -2 and Y:3:V with +2.
                    String chave = codVeiculo+":"+sequencia+":D";
                    VinculoAcessorio va = (VinculoAcessorio)porVeiculo.get(chave);
                    if (va==null) {
                        va = new VinculoAcessorio(sequencia,codVeiculo,0);
                        va.codProduto = itemPedidoVO.codProd.getData();
                        va.descrProd  = itemPedidoVO.descProduto;
                        porVeiculo.put(chave,va);
                    }
                    va.quantidade -= 1;
                }
                if (placaNova!=null) {
                    BigDecimal codVeiculo = getCodVeiculo(placaNova,jdbc);
                    if (codVeiculo==null) {
                        throw SKError.registry(TSLevel.ERROR,"SVC_E01030",new AppException("Não foi encontrado Veículo com esse número de placa: '"+placaNova+"'"));
                    }
                    String chave = codVeiculo+":"+sequencia+":V";
                    VinculoAcessorio va = (VinculoAcessorio)porVeiculo.get(chave);
                    if (va==null) {
                        va = new VinculoAcessorio(sequencia,codVeiculo,0);
                        va.codProduto = itemPedidoVO.codProd.getData();
                        va.descrProd  = itemPedidoVO.descProduto;
                        porVeiculo.put(chave,va);
                    }
                    va.quantidade += 1;
                }
            }
            // The statement takes 12 parameters: eight column values, then contract, vehicle, note
            // and note sequence again for the subquery that picks the next SEQUENCIA for that key.
            StringBuffer queUpdate = new StringBuffer();
            queUpdate.append("INSERT INTO TCSAVE (NUMCONTRATO,CODVEICULO,NUNOTA,SEQNOTA,QUANTIDADE,NUMOS,DHMOV,CODUSU,SEQUENCIA) ");
            queUpdate.append("VALUES (?,?,?,?,?,?,?,?,");
            queUpdate.append("(SELECT nullValue(MAX(AVE.SEQUENCIA),0) + 1 FROM TCSAVE AVE WHERE AVE.NUMCONTRATO = ? AND AVE.CODVEICULO = ? AND AVE.NUNOTA = ? AND AVE.SEQNOTA = ?))");
            StringBuffer sql = new StringBuffer();
            sql.append(" SELECT 1 FROM");
            sql.append(" TGFITE ITE ");
            sql.append(" WHERE ");
            sql.append(" ITE.NUNOTA = ? AND");
            sql.append(" ITE.SEQUENCIA = ? AND");
            sql.append(" ITE.QTDNEG >= ? + (SELECT nullValue(SUM(AVE.QUANTIDADE),0) FROM TCSAVE AVE WHERE AVE.NUNOTA = ITE.NUNOTA AND AVE.SEQNOTA = ITE.SEQUENCIA)");
            // One timestamp is shared by every row inserted in this call, so they all get the same
            // DHMOV.
            Timestamp agora = new Timestamp(System.currentTimeMillis());
            // Entries are processed in insertion order, and each entry's row is inserted before
            // the next entry is checked. Example: an item with QTDNEG 5 already fully linked,
            // moved from plate X to plate Y. The X entry inserts -1, bringing the sum to 4; the Y
            // entry then passes the check because 5 >= 1 + 4.
            for (Iterator ite = porVeiculo.entrySet().iterator();ite.hasNext();) {
                VinculoAcessorio va = (VinculoAcessorio)((Map.Entry)ite.next()).getValue();
                // Only additions need stock: the check asks whether QTDNEG on the order item still
                // covers what TCSAVE already holds for it plus this entry's quantidade, so with
                // QTDNEG 5 and 4 already linked a quantidade of 3 is refused.
                if (va.quantidade > 0) {
                    nativeSQL.cleanParameters();
                    nativeSQL.addParameter(BigDecimalUtil.valueOf(nuNota));
                    nativeSQL.addParameter(BigDecimalUtil.valueOf(va.sequencia));
                    nativeSQL.addParameter(BigDecimalUtil.valueOf(va.quantidade));
                    ResultSet rs = nativeSQL.executeQuery(sql);
                    if (!rs.next()) {
                        throw SKError.registry(TSLevel.ERROR,"SVC_E01031",new AppException("Não existe quantidade suficiente do produto '"+va.codProduto+" - "+va.descrProd+"' para este vínculo."));
                    }
                }
                // Every entry is inserted, including negative removals, which only skip the stock
                // check. The parameters are added in the INSERT's placeholder order.
                nativeSQL.cleanParameters();
                nativeSQL.addParameter(BigDecimalUtil.valueOf(numContrato));
                nativeSQL.addParameter(va.codVeiculo);
                nativeSQL.addParameter(BigDecimalUtil.valueOf(nuNota));
                nativeSQL.addParameter(BigDecimalUtil.valueOf(va.sequencia));
                nativeSQL.addParameter(BigDecimalUtil.valueOf(va.quantidade));
                nativeSQL.addParameter(BigDecimalUtil.valueOf(numos));
                nativeSQL.addParameter(agora);
                nativeSQL.addParameter(BigDecimalUtil.valueOf(codusu));
                nativeSQL.addParameter(BigDecimalUtil.valueOf(numContrato));
                nativeSQL.addParameter(va.codVeiculo);
                nativeSQL.addParameter(BigDecimalUtil.valueOf(nuNota));
                nativeSQL.addParameter(BigDecimalUtil.valueOf(va.sequencia));
                nativeSQL.executeUpdate(queUpdate);
            }
        } catch (Exception e) { 
            AppException.throwMe(e);
        } finally {
            JdbcWrapper.closeSession(jdbc);
        }
    }

    /**
     * For each item, the order item's controle value is the module phone. When a plate is given,
     * the phone is linked to that vehicle, or an existing link on this contract has its service
     * updated. When no plate is given, the phone is unlinked: either the active link is marked as
     * uninstalled by this OS, or the rows this OS installed are deleted. Conflicting links and OS
     * rules raise registered AppExceptions.
     */
    @Override
    public void identificarVeiculos(int nuNota,int numContrato,Collection itens,int numos,int codusu) throws AppException {
        JdbcWrapper jdbc = null;
        
        try {
            jdbc = EntityFacadeFactory.getDWFFacade().getJdbcWrapper();
            NativeSql  nativeSQL = new NativeSql(jdbc);
            ItemPedidoLocalHome itemLH = (ItemPedidoLocalHome)ServiceLocator.getHome("ejb/ItemPedidoLocal",ItemPedidoLocalHome.class);
            // Takes a lock named after this method and nuNota, serialising concurrent calls for
            // the same order that take the same lock.
            TXLock.getSingleton().lockResource(getClass().getName()+".ejbHomeIdentificarVeiculos:nuNota="+nuNota);
            for (Iterator ite =  itens.iterator();ite.hasNext();) {
                Map itemMap = (Map)ite.next();
                BigDecimal sequencia = BigDecimalUtil.valueOf((String)itemMap.get("sequencia"));
                BigDecimal codServ   = BigDecimalUtil.valueOf((String)itemMap.get("codServ"));
                // The check comes after valueOf, so it only catches the case where
                // BigDecimalUtil.valueOf yields null. codServ is not checked and is bound as
                // given.
                if (sequencia==null) {
                    throw SKError.registry(TSLevel.ERROR,"SVC_E01032",new AppException("Erro interno: Sequencia do item de pedido deve ser informado."));
                }
                ItemPedidoLocal itemPedido = itemLH.findByPrimaryKey(ItemPedidoPK.getInstance(nuNota,sequencia.intValue()));
                ItemPedidoVO itemPedidoVO = (ItemPedidoVO)itemPedido.getValueObject();
                // The order item's controle field is used as the phone number that identifies the
                // module in TCSCVE.
                String telefone = itemPedidoVO.controle.getData();
                String placaNova = StringUtils.getEmptyAsNull((String)itemMap.get("placa"));
                // The parameter is read again for every item; when it is true, the install and
                // uninstall branches each count the distinct vehicles on the OS.
                boolean umVeiculoPorOS = (Boolean)MGECoreParameter.getParameter("serv.os.permitir.somente.um.veiculo.os");
                if (placaNova!=null) {
                    BigDecimal codVeiculo = getCodVeiculo(placaNova,jdbc);
                    if (codVeiculo==null) {
                        throw SKError.registry(TSLevel.ERROR,"SVC_E01034",new AppException("Não foi encontrado Veículo com esse número de placa: '"+placaNova+"'"));
                    }
                    nativeSQL.cleanParameters();
                    nativeSQL.addParameter(telefone);
                    nativeSQL.addParameter(BigDecimalUtil.valueOf(numContrato));
                    // Looks for an active link of this phone on this contract. Only the first row
                    // is used.
                    ResultSet rs = nativeSQL.executeQuery("SELECT CODVEICULO , SEQUENCIA FROM TCSCVE WHERE TELEFONE = ? AND NUMCONTRATO = ? AND NUMOSDESINSTAL IS NULL");
                    if (rs.next()) {
                        BigDecimal codVeiculoAnt = rs.getBigDecimal(1); 
                        // A phone already linked on this contract to a different vehicle is
                        // refused rather than moved; the comparison is on intValue of both codes.
                        if (codVeiculoAnt.intValue()!=codVeiculo.intValue()) {
                            throw SKError.registry(TSLevel.ERROR,"SVC_E01036",new AppException("O módulo '"+telefone+"' está vinculado ao veículo de código '"+codVeiculoAnt+"'. Desfaça esse vínculo primeiro."));
                        }
                        // Relinking to the same vehicle only changes CODSERV on that existing link
                        // row, identified by contract, vehicle and its SEQUENCIA.
                        BigDecimal seqVinculo = rs.getBigDecimal(2);
                        nativeSQL.cleanParameters();
                        nativeSQL.addParameter(codServ);
                        nativeSQL.addParameter(BigDecimalUtil.valueOf(numContrato));
                        nativeSQL.addParameter(codVeiculo);
                        nativeSQL.addParameter(seqVinculo);
                        nativeSQL.executeUpdate("UPDATE TCSCVE SET CODSERV = ? WHERE NUMCONTRATO = ? AND CODVEICULO = ? AND SEQUENCIA = ?");                        
                    } else {
                        // Formar buscar se já tem outro cliente alocando esse dispositivo
                        nativeSQL.cleanParameters();
                        nativeSQL.addParameter(telefone);
                        // Since no active link of this phone exists on this contract, any active
                        // row found here belongs to another contract.
                        ResultSet rsExisteOutro = nativeSQL.executeQuery("SELECT CODVEICULO,NUMCONTRATO FROM TCSCVE WHERE TELEFONE = ? AND NUMOSDESINSTAL IS NULL");
                        if (rsExisteOutro.next()) {
                            throw SKError.registry(TSLevel.ERROR,"SVC_E01035",new AppException("O módulo '"+telefone+"' está vinculado ao veículo de código "+rsExisteOutro.getInt(1)+" pelo contrato "+rsExisteOutro.getInt(2)+". Desfaça esse vínculo primeiro."));
                        }
                        // The eight parameters follow the INSERT's placeholders: six column
                        // values, then contract and vehicle for the subquery that computes the
                        // next SEQUENCIA per contract and vehicle.
                        nativeSQL.cleanParameters();
                        nativeSQL.addParameter(codServ);
                        nativeSQL.addParameter(BigDecimalUtil.valueOf(numContrato));
                        nativeSQL.addParameter(codVeiculo);
                        nativeSQL.addParameter(telefone);
                        nativeSQL.addParameter(BigDecimalUtil.valueOf(numos));
                        nativeSQL.addParameter(BigDecimalUtil.valueOf(codusu));
                        nativeSQL.addParameter(BigDecimalUtil.valueOf(numContrato));
                        nativeSQL.addParameter(codVeiculo);
                        StringBuffer buf = new StringBuffer();
                        buf.append(" INSERT INTO TCSCVE (CODSERV,NUMCONTRATO,CODVEICULO,TELEFONE,NUMOSINSTAL,CODUSU,SEQUENCIA)"); 
                        buf.append(" VALUES (?,?,?,?,?,?,");
                        buf.append("(SELECT nullValue(MAX(CVE.SEQUENCIA),0) + 1 FROM TCSCVE CVE WHERE CVE.NUMCONTRATO = ? AND CVE.CODVEICULO = ?))");
                        nativeSQL.executeUpdate(buf);
                    }
                    // The count runs after the write, so it sees the new link. If OS 10 already
                    // installed vehicle A and this item links vehicle B, the count is 2 and the
                    // call fails.
                    if (umVeiculoPorOS) {
                        nativeSQL.cleanParameters();
                        nativeSQL.addParameter(Integer.valueOf(numos));
                        ResultSet rsVeiculo = nativeSQL.executeQuery("SELECT COUNT(DISTINCT CODVEICULO) FROM TCSCVE WHERE NUMOSINSTAL = ?");
                        if (rsVeiculo.next() && rsVeiculo.getInt(1) > 1) {
                            throw SKError.registry(TSLevel.ERROR,"SVC_E01037",new AppException("Só é permitido instalar um veículo por OS."));
                        }
                    }
                }else{
                	// A row for this contract, phone and OS whose DTINSTAL is still null means
                	// this same OS installed the phone. If no such row exists, desinstalando is
                	// true and the active link is treated as an earlier installation to be
                	// uninstalled.
                	nativeSQL.cleanParameters();
                	nativeSQL.addParameter(new BigDecimal(numContrato));
                	nativeSQL.addParameter(telefone);
                	nativeSQL.addParameter(new BigDecimal(numos));
                	ResultSet rset = nativeSQL.executeQuery("SELECT 1 FROM TCSCVE WHERE NUMCONTRATO = ? AND TELEFONE = ? AND NUMOSINSTAL = ? AND DTINSTAL IS NULL");
                	boolean desinstalando = !rset.next();
                	nativeSQL.cleanParameters();
                	// Records the uninstall by setting NUMOSDESINSTAL on the active link, which
                	// drops it from every query that filters on NUMOSDESINSTAL IS NULL.
                	if(desinstalando){
                		nativeSQL.addParameter(new BigDecimal(numos));
                		nativeSQL.addParameter(new BigDecimal(codusu));
                		nativeSQL.addParameter(new BigDecimal(numContrato));
    					nativeSQL.addParameter(telefone);
                		nativeSQL.executeUpdate("UPDATE TCSCVE SET NUMOSDESINSTAL = ?, CODUSU = ? WHERE NUMCONTRATO = ? AND TELEFONE = ? AND NUMOSDESINSTAL IS NULL");
                	}else{
                		nativeSQL.addParameter(new BigDecimal(numContrato));
                    	nativeSQL.addParameter(telefone);
                    	nativeSQL.addParameter(new BigDecimal(numos));
                		nativeSQL.executeUpdate("DELETE TCSCVE WHERE NUMCONTRATO = ? AND TELEFONE = ? AND NUMOSINSTAL = ?");
                	}
                	
                	// Mirrors the install check, but counts distinct vehicles whose uninstall OS
                	// is numos.
                	if (umVeiculoPorOS) {
                		nativeSQL.cleanParameters();
                		nativeSQL.addParameter(Integer.valueOf(numos));
                		ResultSet rsVeiculo = nativeSQL.executeQuery("SELECT COUNT(DISTINCT CODVEICULO) FROM TCSCVE WHERE NUMOSDESINSTAL = ?");
                		if (rsVeiculo.next() && rsVeiculo.getInt(1) > 1) {
                			throw SKError.registry(TSLevel.ERROR,"SVC_E01033",new AppException("Só é permitido desinstalar um veículo por OS."));
                		}
                	}
                }
                
                // Runs after every item, whichever branch it took, and fails if any link row now
                // has the same OS as both its install and its uninstall number.
                nativeSQL.cleanParameters();
                nativeSQL.addParameter(new BigDecimal(numos));
                ResultSet rs = nativeSQL.executeQuery("SELECT 1 FROM TCSCVE WHERE NUMOSDESINSTAL = ? AND NUMOSDESINSTAL = NUMOSINSTAL");
                if(rs.next()){
                	throw SKError.registry(TSLevel.ERROR,"SVC_E01038",new AppException("OS de Instalação e Desinstalação devem ser diferentes."));
                }
            }
        } catch (Exception e) { 
            AppException.throwMe(e);
        } finally {
            JdbcWrapper.closeSession(jdbc);
        }
    }

    /**
     * True when the contract has any product in situation A or B that also exists in TGFPRO. The
     * join with TGFPRO only requires that the product row exists.
     */
    @Override
    public boolean produtoAtivoBonificado(int numContrato) {
        JdbcWrapper jdbc = null;
        
        try {
            jdbc = EntityFacadeFactory.getDWFFacade().getJdbcWrapper();
            NativeSql  nativeSQL = new NativeSql(jdbc);
            StringBuffer buf = new StringBuffer("SELECT DISTINCT 1 FROM TGFPRO PRO, TCSPSC PSC WHERE PSC.NUMCONTRATO = ?");
            buf.append(" AND PRO.CODPROD = PSC.CODPROD AND (PSC.SITPROD = 'A' OR PSC.SITPROD = 'B')");
            nativeSQL.addParameter(BigDecimalUtil.valueOf(numContrato));
            ResultSet rs = nativeSQL.executeQuery(buf);
            return rs.next();
        } catch (Exception e) {
            IllegalStateException error = SKError.registry(TSLevel.ERROR,"SVC_E01039",new IllegalStateException(e.getMessage()));
            error.initCause(e);
            throw error;
        } finally {
            JdbcWrapper.closeSession(jdbc);
        }
	}
    
    /**
     * True when some A or B product of the contract has VALOR above 0 at its latest REFERENCIA for
     * that contract and product. The mge.habilitar.preco.qtd.contrato parameter picks the price
     * table: TCSPREQTD when true, TCSPRE otherwise.
     */
    @Override
    public boolean produtoAtivoBonificadoComValor(int numContrato) {
        JdbcWrapper jdbc = null;
        try {
            jdbc = EntityFacadeFactory.getDWFFacade().getJdbcWrapper();
            NativeSql  nativeSQL = new NativeSql(jdbc);
            // The contract number is added before the branch because both queries have exactly one
            // placeholder.
            nativeSQL.addParameter(BigDecimalUtil.valueOf(numContrato));
            boolean habPrecQtdCont = (Boolean)MGECoreParameter.getParameter("mge.habilitar.preco.qtd.contrato");
            ResultSet rs = null;
            if (habPrecQtdCont) {
                rs = nativeSQL.executeQuery("SELECT DISTINCT 1 FROM TCSPREQTD PREQTD, TCSPSC PSC WHERE PREQTD.NUMCONTRATO = ? " +
                		"AND PREQTD.NUMCONTRATO = PSC.NUMCONTRATO AND PREQTD.CODPROD = PSC.CODPROD AND PSC.SITPROD IN ('A','B') " +
                		"AND PREQTD.VALOR > 0 AND PREQTD.REFERENCIA = " +
                		"(SELECT MAX(REFERENCIA) FROM TCSPREQTD P2 WHERE P2.NUMCONTRATO = PREQTD.NUMCONTRATO " +
                			"AND P2.CODPROD = PREQTD.CODPROD)");
            } else {
                rs = nativeSQL.executeQuery("SELECT DISTINCT 1 FROM TCSPRE PRE, TCSPSC PSC WHERE PRE.NUMCONTRATO = ? " +
                		"AND PRE.NUMCONTRATO = PSC.NUMCONTRATO AND PRE.CODPROD = PSC.CODPROD AND PSC.SITPROD IN ('A','B') " +
                		"AND PRE.VALOR > 0 AND PRE.REFERENCIA = " +
                		"(SELECT MAX(REFERENCIA) FROM TCSPRE P2 WHERE P2.NUMCONTRATO = PRE.NUMCONTRATO " +
                			"AND P2.CODPROD = PRE.CODPROD)");
            }
            return rs.next();
        } catch (Exception e) {
            // Unlike the other query methods, the registered exception carries no message; the
            // original error is only reachable through its cause.
            IllegalStateException error = SKError.registry(TSLevel.ERROR,"SVC_E01040",new IllegalStateException());
            error.initCause(e);
            throw error;
        } finally {
            JdbcWrapper.closeSession(jdbc);
        }
    }    
    
    /**
     * Looks for an occurrence on the contract on the given day whose occurrence type has SITPROD
     * 'L'. The product filter is added only when codProduto is above -1, so -1 means any product.
     */
    @Override
    public boolean produtoLiberado(int numContrato,int codProduto,Timestamp datOcorrencia) {
        JdbcWrapper jdbc = null;
        
        try {
            jdbc = EntityFacadeFactory.getDWFFacade().getJdbcWrapper();
            NativeSql  nativeSQL = new NativeSql(jdbc);
            // The time is cleared so the value can match a DTOCOR compared by equality; calling
            // with a null datOcorrencia fails here and is rethrown as IllegalStateException.
            datOcorrencia = new Timestamp(TimeUtils.clearTime(datOcorrencia.getTime()));
            StringBuffer buf = new StringBuffer("SELECT DISTINCT 1 FROM TCSOCC OCC, TCSOCO OCO WHERE OCC.NUMCONTRATO = ?");
            nativeSQL.addParameter(BigDecimalUtil.valueOf(numContrato));
            if (codProduto > -1) {
                buf.append(" AND OCC.CODPROD = ?");
                nativeSQL.addParameter(BigDecimalUtil.valueOf(codProduto));
            }
            // The date is appended after the optional product filter, so its parameter has to be
            // added after the product's to keep the placeholder order.
            buf.append(" AND OCC.DTOCOR = ?");
            buf.append(" AND OCC.CODOCOR = OCO.CODOCOR AND OCO.SITPROD = 'L'");
            nativeSQL.addParameter(datOcorrencia);
            ResultSet rs = nativeSQL.executeQuery(buf);
            return rs.next();
        } catch (Exception e) {
            IllegalStateException error = SKError.registry(TSLevel.ERROR,"SVC_E01041",new IllegalStateException(e.getMessage()));
            error.initCause(e);
            throw error;
        } finally {
            JdbcWrapper.closeSession(jdbc);
        }
    }

    /**
     * Passes -1 as the product code, so an occurrence for any product of the contract counts.
     */
    @Override
    public boolean produtoLiberado(int numContrato,Timestamp datOcorrencia) {
        return produtoLiberado(numContrato,-1,datOcorrencia);
    }

    /**
     * Returned to the base class as its default filter, excluding contract number 0.
     */
    @Override
    protected String getDefaultFilter() {
        return "this.NUMCONTRATO != 0";
    }

    @Override
    protected Map<String, String> getExternalFields() {
        return externalFields;
    }

    /**
     * Resolves a plate to its vehicle code with a case-insensitive match through ignorecase,
     * returning the first row's code or null when no vehicle matches. It runs on the caller's
     * session and does not close it; the caller's finally block does that.
     */
    private BigDecimal getCodVeiculo(String placa,JdbcWrapper jdbc) throws Exception {
        NativeSql nativeSQL = new NativeSql(jdbc);
        nativeSQL.addParameter(placa);
        ResultSet rs = nativeSQL.executeQuery("SELECT CODVEICULO FROM TGFVEI WHERE ignorecase(PLACA) = ignorecase(?)");
        if (rs.next()) {
            return rs.getBigDecimal(1);
        }
        return null;
    }
}
