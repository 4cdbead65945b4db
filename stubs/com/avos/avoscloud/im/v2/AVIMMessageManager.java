/*
 * Stand-in for LeanCloud's com.avos.avoscloud.im.v2.AVIMMessageManager (LeanCloud realtime SDK, not
 * served here). Keeps the message handlers by message class and calls each handler whose class the
 * message is an instance of; turns a received content back into its typed message.
 */
package com.avos.avoscloud.im.v2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.avos.avoscloud.im.v2.messages.AVIMImageMessage;
import com.avos.avoscloud.im.v2.messages.AVIMLocationMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AVIMMessageManager {

    private static final Map<Class<? extends AVIMMessage>, Set<AVIMTypedMessageHandler<?>>> handlers =
            new LinkedHashMap<Class<? extends AVIMMessage>, Set<AVIMTypedMessageHandler<?>>>();
    private static AVIMConversationEventHandler conversationEventHandler;

    public static synchronized void registerMessageHandler(Class<? extends AVIMMessage> clazz,
                                                           AVIMTypedMessageHandler<?> handler) {
        Set<AVIMTypedMessageHandler<?>> set = handlers.get(clazz);
        if (set == null) {
            set = new LinkedHashSet<AVIMTypedMessageHandler<?>>();
            handlers.put(clazz, set);
        }
        set.add(handler);
    }

    public static synchronized void unregisterMessageHandler(Class<? extends AVIMMessage> clazz,
                                                             AVIMTypedMessageHandler<?> handler) {
        Set<AVIMTypedMessageHandler<?>> set = handlers.get(clazz);
        if (set != null) {
            set.remove(handler);
        }
    }

    public static synchronized void setConversationEventHandler(AVIMConversationEventHandler handler) {
        conversationEventHandler = handler;
    }

    /**
     * Runs on the main thread for a message that reached an open client.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static void dispatch(AVIMTypedMessage message, AVIMConversation conversation, AVIMClient client) {
        List<AVIMTypedMessageHandler> targets = new ArrayList<AVIMTypedMessageHandler>();
        synchronized (AVIMMessageManager.class) {
            for (Map.Entry<Class<? extends AVIMMessage>, Set<AVIMTypedMessageHandler<?>>> entry : handlers.entrySet()) {
                if (entry.getKey().isInstance(message)) {
                    targets.addAll(entry.getValue());
                }
            }
        }
        for (AVIMTypedMessageHandler handler : targets) {
            handler.onMessage(message, conversation, client);
        }
    }

    /**
     * A content with "_lctype" gives a new message of that type with the same headers; any other
     * content leaves the message as it is.
     */
    static AVIMMessage parseTypedMessage(AVIMMessage message) {
        JSONObject content;
        try {
            content = JSON.parseObject(message.getContent());
        } catch (RuntimeException e) {
            return message;
        }
        if (content == null || !content.containsKey("_lctype")) {
            return message;
        }
        AVIMTypedMessage typed;
        // In the SDK, each type number, audio, video and file included, gets its own message
        // class. Here only text, image and location do, and any other type, audio included, stays
        // a plain AVIMTypedMessage.
        switch (AVIMReservedMessageType.getAVIMReservedMessageType(content.getIntValue("_lctype"))) {
            case TextMessageType:
                typed = new AVIMTextMessage();
                break;
            case ImageMessageType:
                typed = new AVIMImageMessage();
                break;
            case LocationMessageType:
                typed = new AVIMLocationMessage();
                break;
            default:
                typed = new AVIMTypedMessage();
                break;
        }
        typed.setContentObject(content);
        typed.setConversationId(message.getConversationId());
        typed.setFrom(message.getFrom());
        typed.setMessageId(message.getMessageId());
        typed.setTimestamp(message.getTimestamp());
        typed.setMessageStatus(message.getMessageStatus());
        return typed;
    }
}
