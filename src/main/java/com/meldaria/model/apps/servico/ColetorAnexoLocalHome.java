/*
 * Local home through which callers obtain ColetorAnexoLocal EJB objects by calling create.
 */
package com.meldaria.model.apps.servico;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface ColetorAnexoLocalHome extends EJBLocalHome
{
    /**
     * Nome JNDI usado em lookup.
     **/
    public static final String JNDI_NAME = "ColetorAnexoLocal";
    /**
     * Component-environment name, resolved under the caller's java:comp/env rather than as the
     * plain JNDI_NAME.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/ColetorAnexoLocal";

    public ColetorAnexoLocal create() throws CreateException;
}
