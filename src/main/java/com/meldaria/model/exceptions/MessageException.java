/*
 * An AppException that is also a MessageBag, carrying a list of messages instead of, or alongside,
 * a single message text.
 */
package com.meldaria.model.exceptions;

import br.com.meldaria.modelcore.servicos.exceptions.AppException;

import com.meldaria.dao.util.MessageBag;

import java.util.ArrayList;

public class MessageException extends AppException implements MessageBag {

	private ArrayList messageList;

	public MessageException() {

		// The cast selects AppException's String constructor, since a bare null would match its
		// Throwable constructor too.
		super((String) null);

	}

	public MessageException(ArrayList msgList) {

		super((String) null);

		// Stores the caller's list reference, so later changes to that list show through
		// getMessageList.
		messageList = msgList;

	}

	/**
	 * Here messageList stays null until setMessageList is called.
	 */
	public MessageException(String msg) {
		super(msg);
	}

	public void setMessageList(ArrayList msgList) {
		messageList = msgList;
	}

	public ArrayList getMessageList() {

		return messageList;

	}

}
