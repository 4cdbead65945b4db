/*
 * Stand-in for LeanCloud's com.avos.avoscloud.im.v2.AVIMTypedMessageHandler (LeanCloud realtime SDK,
 * not served here). Registered with AVIMMessageManager, it is called on the main thread for each
 * message that reaches an open client of this process.
 */
package com.avos.avoscloud.im.v2;

public class AVIMTypedMessageHandler<T extends AVIMTypedMessage> {

    public void onMessage(T message, AVIMConversation conversation, AVIMClient client) {
    }

    public void onMessageReceipt(T message, AVIMConversation conversation, AVIMClient client) {
    }
}
