/*
 * Wraps one typed IM message, set once in the constructor and read back through getMessage.
 */
package com.landario.app.event;

import com.avos.avoscloud.im.v2.AVIMTypedMessage;

public class AuctionMessageEvent {
    private AVIMTypedMessage message;
    public AuctionMessageEvent(AVIMTypedMessage msg) {
        this.message = msg;
    }

    public AVIMTypedMessage getMessage() {
        return message;
    }
}
