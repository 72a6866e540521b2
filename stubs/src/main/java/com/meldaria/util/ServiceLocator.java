// Stand-in for the platform's service locator: looks names up in the shared JNDI tree.
package com.meldaria.util;

import javax.naming.InitialContext;
import javax.naming.NamingException;

public class ServiceLocator {

    /** The object bound under the name (an adapter acting as home, or a service such as FilterManager). */
    public static Object getHome(String jndiName, Class homeType) throws NamingException {
        return new InitialContext().lookup(jndiName);
    }
}
