// Stand-in for the platform's parameter service: the system parameters of module "mge.core".
package br.com.meldaria.modelcore.util;

import br.com.meldaria.parameter.client.ParameterManagerFactory;

public class MGECoreParameter {

    /** The typed value of the parameter (shared by all companies), null when missing. */
    public static Object getParameter(String key) {
        return ParameterManagerFactory.getInstance().getParameterManager("mge.core").getParameter(key, 0);
    }
}
