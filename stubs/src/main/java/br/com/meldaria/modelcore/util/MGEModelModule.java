// Stand-in for the platform's remote module interface (no members).
package br.com.meldaria.modelcore.util;

import javax.ejb.EJBObject;

public interface MGEModelModule extends EJBObject
{
}
