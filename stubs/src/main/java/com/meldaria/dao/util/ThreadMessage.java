// Stand-in for the platform's request messages: informational messages of the current thread.
package com.meldaria.dao.util;

import java.util.ArrayList;
import java.util.List;

public class ThreadMessage {

    private static final ThreadLocal<List<String>> MESSAGES = new ThreadLocal<List<String>>() {
        protected List<String> initialValue() {
            return new ArrayList<String>();
        }
    };

    public static void addMessage(String message) {
        MESSAGES.get().add(message);
    }
}
