// Stand-in for the platform's model exception.
package br.com.meldaria.modelcore;

public class MGEModelException extends Exception {

    /** Keeps the cause's message as its own. */
    public MGEModelException(Throwable cause) {
        super(cause.getMessage(), cause);
    }

    /** Always throws: an MGEModelException unchanged, anything else wrapped. */
    public static void throwMe(Throwable e) throws MGEModelException {
        if (e instanceof MGEModelException) {
            throw (MGEModelException) e;
        }
        throw new MGEModelException(e);
    }
}
