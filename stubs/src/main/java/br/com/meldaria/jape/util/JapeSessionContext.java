// Stand-in for the platform's persistence layer: properties of the current thread's session context.
package br.com.meldaria.jape.util;

import java.util.HashMap;
import java.util.Map;

public class JapeSessionContext {

    private static final ThreadLocal<Map<String, Object>> PROPERTIES = new ThreadLocal<Map<String, Object>>() {
        protected Map<String, Object> initialValue() {
            return new HashMap<String, Object>();
        }
    };

    /** The property, or null when absent. */
    public static Object getProperty(String name) {
        return PROPERTIES.get().get(name);
    }

    /** Sets (or, with null, removes) a property for the current thread; the host or a test calls it. */
    public static void putProperty(String name, Object value) {
        if (value == null) {
            PROPERTIES.get().remove(name);
        } else {
            PROPERTIES.get().put(name, value);
        }
    }
}
