package com.landario.chatkitlibrary;

import android.content.Context;

import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.SignatureFactory;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMClientEventHandler;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMConversationEventHandler;
import com.avos.avoscloud.im.v2.AVIMMessageManager;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.AVIMTypedMessageHandler;
import com.landario.chatkitlibrary.modle.ChatKitUser;

/**
 * 聊天入口: 初始化 LeanCloud, 设置各类回调, 登录聊天用户. Every setter returns this so the calls chain.
 */
public class ChatKit {

    /**
     * Application context, set by init and read by the database, notifications and message helpers.
     */
    public static Context appContext;

    private static ChatKit instance;

    private ChatKitManager chatKitManager = new ChatKitManager();

    /**
     * The handler registered with AVIMMessageManager for the app's own handler; replaced on every
     * registerMessageHandler so messages are never handled twice.
     */
    private AVIMTypedMessageHandler<AVIMTypedMessage> messageHandler;

    private ChatKit() {
    }

    public static synchronized ChatKit getInstance() {
        if (null == instance) {
            instance = new ChatKit();
        }
        return instance;
    }

    public ChatKit init(Context context, String appId, String appKey, boolean debug) {
        appContext = context.getApplicationContext();
        AVOSCloud.initialize(appContext, appId, appKey);
        AVOSCloud.setDebugLogEnabled(debug);
        return this;
    }

    public ChatKit setClientEventHandler(AVIMClientEventHandler handler) {
        AVIMClient.setClientEventHandler(handler);
        return this;
    }

    public ChatKit setConversationEventHandler(AVIMConversationEventHandler handler) {
        AVIMMessageManager.setConversationEventHandler(handler);
        return this;
    }

    public ChatKit setSignatureFactory(SignatureFactory factory) {
        AVIMClient.setSignatureFactory(factory);
        return this;
    }

    /**
     * The handler gets only the messages of the signed-in user's client.
     */
    public ChatKit registerMessageHandler(final AVIMTypedMessageHandler<AVIMTypedMessage> handler) {
        if (messageHandler != null) {
            AVIMMessageManager.unregisterMessageHandler(AVIMTypedMessage.class, messageHandler);
        }
        messageHandler = new AVIMTypedMessageHandler<AVIMTypedMessage>() {
            @Override
            public void onMessage(AVIMTypedMessage message, AVIMConversation conversation, AVIMClient client) {
                if (client == chatKitManager.getClient()) {
                    handler.onMessage(message, conversation, client);
                }
            }

            @Override
            public void onMessageReceipt(AVIMTypedMessage message, AVIMConversation conversation, AVIMClient client) {
                if (client == chatKitManager.getClient()) {
                    handler.onMessageReceipt(message, conversation, client);
                }
            }
        };
        AVIMMessageManager.registerMessageHandler(AVIMTypedMessage.class, messageHandler);
        return this;
    }

    /**
     * 登录聊天用户; the client still has to be opened.
     */
    public ChatKitManager login(ChatKitUser user) {
        return chatKitManager.login(user);
    }

    public ChatKitManager getChatKitManager() {
        return chatKitManager;
    }
}
