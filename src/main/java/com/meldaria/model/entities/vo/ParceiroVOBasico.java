/*
 * Smaller partner value object with just three text wrappers, all created in the constructor; its
 * lookup hook does nothing.
 */
package com.meldaria.model.entities.vo;

import com.meldaria.dao.client.vo.GenericVO;
import com.meldaria.dao.client.vo.StringFieldVO;

public class ParceiroVOBasico implements GenericVO 
{
   public StringFieldVO nomeparc;
   public StringFieldVO exigepedido;
   public StringFieldVO telefone;

   public ParceiroVOBasico() 
   {
      this.exigepedido = new StringFieldVO( );
      this.telefone = new StringFieldVO( );
      this.nomeparc = new StringFieldVO( );
   }

   public void populateLookupFields() throws Exception
   {
   }
}
