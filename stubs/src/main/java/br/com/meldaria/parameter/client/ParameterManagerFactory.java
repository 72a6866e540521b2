// Stand-in for the platform's parameter service: gives the parameter manager of a module.
package br.com.meldaria.parameter.client;

public class ParameterManagerFactory {

    private static final ParameterManagerFactory INSTANCE = new ParameterManagerFactory();

    public static ParameterManagerFactory getInstance() {
        return INSTANCE;
    }

    /** All modules read the same parameter table. */
    public ParameterManager getParameterManager(String module) {
        return new ParameterManager();
    }
}
