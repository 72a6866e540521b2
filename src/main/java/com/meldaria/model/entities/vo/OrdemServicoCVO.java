/*
 * Keeps one service order in memory: a header, an optional negotiation and a map of items keyed by
 * ItemPK, with one item marked as current. Setting the header, replacing or adding items, and
 * removing an item all end in calculaTempoGasto, which sums item times into the header so its
 * totals follow the items. addItem needs the header set first because it checks each item's order
 * number against it, and buildClone copies the header, negotiation and items.
 */
package com.meldaria.model.entities.vo;

import br.com.meldaria.modelcore.servicos.exceptions.AppException;
import br.com.meldaria.util.troubleshooting.SKError;
import br.com.meldaria.util.troubleshooting.TSLevel;

import com.meldaria.dao.client.vo.GenericVO;
import com.meldaria.dao.client.vo.ValueObjectCloner;
import com.meldaria.model.entities.pk.ItemPK;
import com.meldaria.util.BigDecimalUtil;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class OrdemServicoCVO implements GenericVO
{
  private CabecalhoVO cabecalho;
  private Collection anexo;

  /**
   * Keys are ItemPK and values are ItemVO; when addItem has to create the map it makes a TreeMap,
   * so entries added that way stay sorted by key.
   */
  private Map item;

  private ItemPK itemCorrentePK;
  private NegociacaoVO negociacao;

  public OrdemServicoCVO()
  {
  }

  public void setCabecalho( CabecalhoVO cabecalhoVO )
  {
    this.cabecalho = cabecalhoVO;

    calculaTempoGasto();
  }
  public CabecalhoVO getCabecalho()
  {
    return cabecalho;
  }


  public void setItem( Map itens )
  {
    this.item = itens;

    calculaTempoGasto();
  }
  public Map getItem()
  {
    return( item );
  }


  public void setItemCorrente( ItemPK itemPK ) throws AppException
  {
    // The item map must already be set; a key missing from it is rejected with an AppException
    // registered through SKError, and the current key is left unchanged.
    if (item.get(itemPK)==null)
      throw SKError.registry( TSLevel.ERROR, "SVC_E00561", new AppException ("Item ID "+itemPK+" não existe na cache.") );

    this.itemCorrentePK=itemPK;
  }
  public ItemVO getItemCorrente()
  {
    // The item is looked up on each call, so once removeItem drops it this returns null even
    // though the key is still held.
    return( this.itemCorrentePK == null ? null : (ItemVO)item.get( this.itemCorrentePK ) );
  }

  public void setNegociacao( NegociacaoVO negociacao )
  {
    this.negociacao = negociacao;
  }

  public NegociacaoVO getNegociacao()
  {
    return( negociacao );
  }

  public void addItem( ItemPK pk, ItemVO itemVO )
  {
    if (this.item==null)
      this.item=new TreeMap();

    if (cabecalho==null)
      throw SKError.registry( TSLevel.ERROR, "SVC_E00562", new IllegalStateException("Impossível definir item para Ordem de Serviço nula."));

    // Order numbers must match by equals: a header numos of 10 with an item numos of 11 is
    // rejected. Equal values pass, and put then replaces any item under the same key.
    if (!cabecalho.numos.getData().equals(itemVO.numos.getData()))
      throw SKError.registry( TSLevel.ERROR, "SVC_E00563", new IllegalStateException("Erro interno: Item não pertence à Ordem de Serviço atual ("+cabecalho.numos.getData()+") "+pk));

    item.put(pk, itemVO);

    calculaTempoGasto();
  }

  public void populateLookupFields() throws Exception
  {
    //Nao esta implementado porque nao tem lookup
  }

  /**
   * Header, negotiation and each item are cloned, while keys and the current-item key are shared.
   * The copy's items go into a HashMap, so a sorted order from addItem is not kept; an order
   * without items gets an empty map.
   */
  public OrdemServicoCVO buildClone() throws Exception
  {
    OrdemServicoCVO result = new OrdemServicoCVO ();

    //O ItemPK nao eh clonado, eh passado o mesmo objeto
    result.itemCorrentePK=this.itemCorrentePK;

    result.cabecalho=(CabecalhoVO)ValueObjectCloner.cloneVO (this.cabecalho,CabecalhoVO.class);

    if (this.negociacao!=null)
      result.negociacao=(NegociacaoVO)ValueObjectCloner.cloneVO (this.negociacao,NegociacaoVO.class);

    //Esta fazendo o clone item a item
    result.item = new HashMap();
    Iterator ite = this.item == null ? Collections.emptyIterator() : this.item.keySet().iterator();

    while (ite.hasNext())
    {
      ItemPK pk = (ItemPK)ite.next();
      ItemVO itemVO = (ItemVO)this.item.get( pk );
      ItemVO clonedItemVO = (ItemVO)ValueObjectCloner.cloneVO (itemVO,ItemVO.class );
      
      result.item.put (pk,clonedItemVO);
    }

    return (result);
  }
  
  public void removeItem(ItemPK pk)
  {
	    if( this.item != null )
	    {
	      this.item.remove(pk);
	      calculaTempoGasto();
	    }
  }
  
  /**
   * Adds each item's tempgasto as an int, skipping null and values under 1; items with retrabalho
   * true and cobrar false also go into the non-conformity total. Example: times of 2.7, 3, 0.4 and
   * null give 2 + 3 = 5, and if only the item with 3 has retrabalho true and cobrar false, the
   * non-conformity total is 3.
   */
  public void calculaTempoGasto()
  {
	    int tempoTotal = 0;
	    int tempoTotalNaoConformidade = 0;
	    if( item != null )
	    {
	      Iterator ite = item.entrySet().iterator();
	      while( ite.hasNext() )
	      {
	        Map.Entry entry = (Map.Entry)ite.next();
	        ItemVO itemVO = (ItemVO)entry.getValue();
	        BigDecimal tempoGasto = itemVO.tempgasto.getData();

	        if(tempoGasto != null && tempoGasto.intValue() > 0 )
	        {
	          tempoTotal += tempoGasto.intValue();
	          // Both flags are unboxed, so each counted item needs non-null retrabalho and cobrar
	          // values.
	          if(itemVO.retrabalho.getData().booleanValue() && !itemVO.cobrar.getData().booleanValue())
	        	  tempoTotalNaoConformidade += tempoGasto.intValue();
	        }
	      }
	    }

	    // Without a header the totals are computed and then dropped.
	    if( cabecalho != null )
	    {
	      cabecalho.tempgasto = BigDecimalUtil.valueOf( tempoTotal );
	      cabecalho.tempoNaoConformidade = BigDecimalUtil.valueOf( tempoTotalNaoConformidade );
	    }
  }
}
