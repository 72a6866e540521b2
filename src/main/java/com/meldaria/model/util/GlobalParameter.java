/*
 * Reads one global parameter by name, using the ParametroLocal entity home with a key built from
 * the name and 0. It returns the field of the value object that matches the requested type code.
 */
package com.meldaria.model.util;

import com.meldaria.model.entities.bmp.ParametroLocal;
import com.meldaria.model.entities.bmp.ParametroLocalHome;
import com.meldaria.model.entities.pk.ParametroPK;
import com.meldaria.model.entities.vo.ParametroVO;
import com.meldaria.util.ServiceLocator;

public class GlobalParameter
{
	public static final int LOGICO  = 0;
	public static final int INTEIRO = 1;
	public static final int NUMDEC  = 2;
	public static final int DATA    = 3;
	public static final int TEXTO   = 4;
	
	/**
	 * Returns null when the type is not one of the five codes. It also returns null on any
	 * exception from the lookup or the value object; the exception is only printed.
	 */
	public static Object getByName (String name, int type)
	{
		Object returnValue = null;
		try
		{
			ParametroLocalHome parametroLH  = (ParametroLocalHome)ServiceLocator.getHome("ejb/ParametroLocal", ParametroLocalHome.class);
			ParametroLocal param = parametroLH.findByPrimaryKey(ParametroPK.getInstance(name, 0));
			ParametroVO paramVO = (ParametroVO)param.getValueObject();
			
			switch (type)
			{
				case LOGICO:  returnValue = paramVO.logico.getData(); break;
				case INTEIRO: returnValue = paramVO.inteiro.getData(); break;
				case NUMDEC:  returnValue = paramVO.numdec.getData(); break;
				case DATA:    returnValue = paramVO.data.getData(); break;
				case TEXTO:   returnValue = paramVO.texto.getData(); break;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return returnValue;
	}
}
