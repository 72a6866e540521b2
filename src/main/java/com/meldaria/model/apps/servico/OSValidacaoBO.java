/*
 * Groups validation entry points for an attachment, an order header and an order item, each taking
 * the matching VO. Their throws clauses list the exceptions a caller has to be ready for, and
 * validarAtraso is private and takes no arguments.
 */
package com.meldaria.model.apps.servico;

import com.meldaria.model.entities.vo.AnexoVO;
import com.meldaria.model.entities.vo.CabecalhoVO;
import com.meldaria.model.entities.vo.ItemVO;
import com.meldaria.model.exceptions.AtrasoException;
import com.meldaria.model.exceptions.CampoException;
import com.meldaria.model.exceptions.CanceladoException;
import com.meldaria.model.exceptions.FaturadoException;
import com.meldaria.model.exceptions.SemProdutoException;
import com.meldaria.model.exceptions.SemValorProdutoException;
import com.meldaria.model.exceptions.SuspensoException;
import com.meldaria.model.exceptions.TempoExcedidoException;

public class OSValidacaoBO
{
  public void validarAnexo(AnexoVO anexo)
    throws CampoException
  {
  }

  public void validarCabecalho(CabecalhoVO cabecalho)
    throws CampoException, AtrasoException, SemProdutoException, SemValorProdutoException
  {
  }

  /**
   * Only this method declares SuspensoException, CanceladoException, FaturadoException and
   * TempoExcedidoException, while only validarCabecalho declares SemProdutoException and
   * SemValorProdutoException.
   */
  public void validarItem(ItemVO item)
    throws CampoException, AtrasoException, SuspensoException, CanceladoException, FaturadoException, TempoExcedidoException
  {
  }

  private void validarAtraso()
  {
  }
}
