// Stand-in for the platform's persistence layer: a failure reading or writing an entity.
package br.com.meldaria.jape;

public class PersistenceException extends Exception {

    private static final long serialVersionUID = 1L;

    public PersistenceException(String msg) {
        super(msg);
    }
}
