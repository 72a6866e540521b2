// Stand-in for the platform's persistence layer: a value object could not be written back.
package com.meldaria.dao;

public class DAOSyncException extends Exception {

    /** Sets no cause: callers call initCause afterwards. */
    public DAOSyncException(String message) {
        super(message);
    }
}
