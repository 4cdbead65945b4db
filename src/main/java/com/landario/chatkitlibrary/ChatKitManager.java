package com.landario.chatkitlibrary;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.landario.chatkitlibrary.db.ChatKitDBHelper;
import com.landario.chatkitlibrary.db.MsgsTable;
import com.landario.chatkitlibrary.modle.ChatKitUser;

/**
 * 当前聊天用户与其 AVIMClient, plus the message table of that user.
 */
public class ChatKitManager {

    private ChatKitUser currentUser;

    private AVIMClient client;

    ChatKitManager() {
    }

    /**
     * Makes user the current user, with the client of its uid.
     */
    ChatKitManager login(ChatKitUser user) {
        currentUser = user;
        client = AVIMClient.getInstance(user.uid);
        return this;
    }

    public ChatKitUser getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(ChatKitUser user) {
        currentUser = user;
    }

    public AVIMClient getClient() {
        return client;
    }

    /**
     * Without a logged-in user the callback gets an error at once.
     */
    public void openClient(AVIMClientCallback callback) {
        if (client == null) {
            callback.done(null, new AVIMException(999, "AVIMClient is null"));
            return;
        }
        client.open(callback);
    }

    /**
     * 退出登录: closes the user's database, so the next user opens its own, and then the client.
     */
    public void logout(AVIMClientCallback callback) {
        if (currentUser != null) {
            ChatKitDBHelper dbHelper = ChatKitDBHelper.getInstance();
            dbHelper.close();
            dbHelper.reset();
            currentUser = null;
        }
        AVIMClient closing = client;
        client = null;
        if (closing == null) {
            callback.done(null, null);
        } else {
            closing.close(callback);
        }
    }

    /**
     * 保存收到和发出的消息
     */
    public MsgsTable getMessageCache() {
        return MsgsTable.getInstance();
    }

    /**
     * 读取本地聊天记录
     */
    public MsgsTable getMessageStore() {
        return MsgsTable.getInstance();
    }
}
