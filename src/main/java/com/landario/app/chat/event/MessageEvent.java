package com.landario.app.chat.event;

import com.avos.avoscloud.im.v2.AVIMTypedMessage;

/**
 * 收到或更新消息后的event; the message may be null when the event only asks for a reload.
 */
public class MessageEvent {

    private AVIMTypedMessage message;

    public MessageEvent(AVIMTypedMessage message) {
        this.message = message;
    }

    public AVIMTypedMessage getMessage() {
        return message;
    }
}
