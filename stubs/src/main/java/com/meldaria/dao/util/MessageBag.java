// Stand-in for the platform's request messages: an object that carries a list of messages.
package com.meldaria.dao.util;

import java.util.ArrayList;

public interface MessageBag {

    void setMessageList(ArrayList messageList);

    ArrayList getMessageList();
}
