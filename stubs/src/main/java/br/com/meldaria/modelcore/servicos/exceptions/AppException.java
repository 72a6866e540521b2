// Stand-in for the platform's application exception: the checked error of the business layer.
package br.com.meldaria.modelcore.servicos.exceptions;

public class AppException extends Exception {

    public AppException() {
    }

    public AppException(String message) {
        super(message);
    }

    public AppException(Throwable cause) {
        super(cause);
    }

    /** Always throws: an AppException (or subclass) unchanged, anything else wrapped. */
    public static void throwMe(Throwable e) throws AppException {
        if (e instanceof AppException) {
            throw (AppException) e;
        }
        throw new AppException(e);
    }
}
