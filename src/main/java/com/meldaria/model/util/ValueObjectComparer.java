/*
 * Compares value objects field by field through reflection over the fields of a given class,
 * considering only fields that hold FieldVO wrappers. Two methods return the name of the first
 * dirty field that passes name filters, or null if none qualifies. The third compares the wrapped
 * data of two objects. A null required input is registered through SKError and thrown as
 * IllegalArgumentException.
 */
package com.meldaria.model.util;

import br.com.meldaria.util.troubleshooting.SKError;
import br.com.meldaria.util.troubleshooting.TSLevel;

import com.meldaria.dao.client.vo.FieldVO;
import com.meldaria.dao.client.vo.GenericVO;
import com.meldaria.util.ReflectUtils;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Iterator;

/**
 * Classe utilitaria para comparar o conteudo de ValueObjects.
 */
public class ValueObjectComparer{

	public static String getFirstModifiedField( GenericVO inputVO, Class voClass, String exceptFields ) throws Exception
	{
		Collection fields = ReflectUtils.getAllFieldsAsCollection( voClass );

		if ( inputVO == null )
			throw SKError.registry( TSLevel.ERROR, "SVC_E00851", 
						 new IllegalArgumentException( "Parametro de entrada nulo para ValueObjectComparer.isModified" ) );

		Field f = null;
		Iterator ite = fields.iterator();
		while ( ite.hasNext() )
		{
			f = (Field) ite.next();
			Object obj = f.get( inputVO );
			if ( obj instanceof FieldVO  ) 
			{
				// exceptFields is searched as plain text, so a field counts as excepted whenever
				// its name occurs anywhere in it, e.g. "NUMOS" inside "NUMOS,CODPARC".
				FieldVO  fieldVO = (FieldVO ) obj;
				// Campo modificado e nao esta na lista de excessao
				if ( fieldVO.isDirty()
						&& ( exceptFields == null || exceptFields.indexOf( f.getName() ) == -1 ) )
					return f.getName();
			}
		}

		// Null means no dirty field outside the exceptions was found.
		return null;
	}
	
	public static String checkUnmodifiableFields( GenericVO inputVO, Class voClass, String UnmodifiableFields, String exceptFields ) throws Exception
	{
		Collection fields = ReflectUtils.getAllFieldsAsCollection( voClass );
		// "*" marks every field unmodifiable, so any dirty field that is not excepted is returned.
		boolean isImmutable = "*".equals(UnmodifiableFields);
		
		
		// A null or empty unmodifiable list is rejected instead of being treated as nothing to
		// check.
		if ( inputVO == null || UnmodifiableFields == null || UnmodifiableFields.length() == 0 )
			throw SKError.registry( TSLevel.ERROR, "SVC_E00852", 
				 new IllegalArgumentException( "Parametro de entrada nulo para ValueObjectComparer.checkUnmodifiableFields" ) );

		Field f = null;
		// An empty string lets the indexOf test below run without a null check; it returns -1 for
		// any non-empty name.
		if ( exceptFields == null )
			exceptFields="";

		Iterator ite = fields.iterator();
		while ( ite.hasNext() )
		{
			f = (Field) ite.next();
					
			Object obj = f.get( inputVO );
			if ( obj instanceof FieldVO  ) 
			{
				FieldVO  fieldVO = (FieldVO ) obj;
				// Campo modificado e nao esta na lista de excessao (procura o nome)
				if ( fieldVO.isDirty()
						&& exceptFields.indexOf( f.getName() ) == -1
						&& ( isImmutable || UnmodifiableFields.indexOf( f.getName() ) != -1 ) )
					return f.getName();
			}
		}

		return null;
	}

	public static boolean equals( GenericVO inputVO1, GenericVO inputVO2, Class voClass ) throws Exception
	{
		Collection fields = ReflectUtils.getAllFieldsAsCollection( voClass );

		if ( inputVO1 == null || inputVO2 == null )
			throw SKError.registry( TSLevel.ERROR, "SVC_E00853", 
					 new IllegalArgumentException( "Impossivel comparar um Value Object nulo." ) );

		Field f = null;
		Iterator ite = fields.iterator();
		while ( ite.hasNext() )
		{
			f = (Field) ite.next();
			Object obj1 = f.get( inputVO1 );
			Object obj2 = f.get( inputVO2 );
			if ( obj1 instanceof FieldVO  ) 
			{
				// A field is skipped entirely when its wrapper in inputVO1 is not comparable.
				if ( ( (FieldVO ) obj1 ).isComparable() )
				{
					Object value1 = ( (FieldVO ) obj1 ).getDataAsObject();
					Object value2 = ( (FieldVO ) obj2 ).getDataAsObject();
					// Two nulls count as equal; a null against a value, in either order, makes the
					// objects unequal.
					if( value1 == null )
					{
						if ( value2 != null )
							return false;
					}
					else
					{
						if ( value2 == null )
							return false;
						if ( ! value1.equals(  value2 ) )
							return false;
					}
				}
			}
		}
		// Reached when every comparable field matched, including when no field holds a FieldVO.
		return true;
	}

}
