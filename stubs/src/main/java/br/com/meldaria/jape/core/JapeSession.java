// Stand-in for the platform's persistence layer: the thread-bound persistence session.
package br.com.meldaria.jape.core;

import br.com.meldaria.jape.dao.TXLock;
import br.com.meldaria.jape.util.JapeSessionContext;

/** Sessions nest per thread; the innermost open one gives the finder row limit. */
public class JapeSession {

    private static final ThreadLocal<SessionHandle> CURRENT = new ThreadLocal<SessionHandle>();

    /** A handle on an open session. */
    public static class SessionHandle {
        private final SessionHandle parent;
        private int findersMaxRows;
        private boolean closed;

        SessionHandle(SessionHandle parent) {
            this.parent = parent;
            this.findersMaxRows = parent == null ? 0 : parent.findersMaxRows;
        }

        /** Row limit for finders that set none; -1 or 0 means no limit. */
        public void setFindersMaxRows(int max) {
            this.findersMaxRows = max;
        }

        public int getFindersMaxRows() {
            return findersMaxRows;
        }
    }

    public static SessionHandle open() {
        SessionHandle h = new SessionHandle(CURRENT.get());
        CURRENT.set(h);
        TXLock.getSingleton().enter();
        return h;
    }

    public static void close(SessionHandle h) {
        if (h == null || h.closed) {
            return;
        }
        h.closed = true;
        SessionHandle parent = h.parent;
        while (parent != null && parent.closed) {
            parent = parent.parent;
        }
        CURRENT.set(parent);
        TXLock.getSingleton().leave();
    }

    /** The innermost open session of this thread, or null. */
    public static SessionHandle getCurrent() {
        return CURRENT.get();
    }

    /**
     * A session-context property, else the system property of that name: Boolean, or text
     * "true"/"S" for true; the default when neither is set.
     */
    public static boolean getPropertyAsBoolean(String name, boolean defaultValue) {
        Object v = JapeSessionContext.getProperty(name);
        if (v == null) {
            v = System.getProperty(name);
        }
        if (v == null) {
            return defaultValue;
        }
        if (v instanceof Boolean) {
            return ((Boolean) v).booleanValue();
        }
        String s = v.toString().trim();
        return "true".equalsIgnoreCase(s) || "S".equalsIgnoreCase(s);
    }
}
