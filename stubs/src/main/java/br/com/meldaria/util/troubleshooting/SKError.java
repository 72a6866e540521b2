// Stand-in for the platform's error registry: records an error under its code.
package br.com.meldaria.util.troubleshooting;

import java.util.logging.Level;
import java.util.logging.Logger;

public class SKError {

    private static final Logger LOG = Logger.getLogger(SKError.class.getName());

    /** Logs error under code and returns the same instance, with no cause added. */
    public static <T extends Throwable> T registry(TSLevel level, String code, T error) {
        LOG.log(Level.FINE, level + " " + code + ": " + error, error);
        return error;
    }
}
