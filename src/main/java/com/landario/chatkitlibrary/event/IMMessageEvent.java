/*
 * Event that wraps one received typed IM message; the message is set when the event is built and
 * is only read afterwards.
 */
package com.landario.chatkitlibrary.event;

import com.avos.avoscloud.im.v2.AVIMTypedMessage;

/**
 * 接收到消息后的event
 */
public class IMMessageEvent {

    private AVIMTypedMessage message;

    public IMMessageEvent(AVIMTypedMessage message) {
        this.message = message;
    }

    public AVIMTypedMessage getMessage() {
        return message;
    }
}
