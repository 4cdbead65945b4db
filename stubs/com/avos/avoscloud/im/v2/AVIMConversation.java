/*
 * Stand-in for LeanCloud's com.avos.avoscloud.im.v2.AVIMConversation (LeanCloud realtime SDK, not
 * served here). One client's view of a conversation kept by the in-process server of AVIMClient:
 * members, name and attributes as last fetched, plus local fields set with set(). Calls go to that
 * server and answer on the main thread.
 */
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationMemberCountCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AVIMConversation {

    private final AVIMClient client;
    private final String conversationId;
    private volatile String name;
    private volatile List<String> members = new ArrayList<String>();
    private volatile Map<String, Object> attributes = new HashMap<String, Object>();
    private final Map<String, Object> instanceData = new HashMap<String, Object>();

    AVIMConversation(AVIMClient client, String conversationId) {
        this.client = client;
        this.conversationId = conversationId;
    }

    /**
     * Takes the server's current members, name and attributes.
     */
    void refresh(String name, List<String> members, Map<String, Object> attributes) {
        this.name = name;
        this.members = new ArrayList<String>(members);
        this.attributes = new HashMap<String, Object>(attributes);
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getName() {
        return name;
    }

    public List<String> getMembers() {
        return new ArrayList<String>(members);
    }

    public Object getAttribute(String key) {
        return attributes.get(key);
    }

    public Object get(String key) {
        synchronized (instanceData) {
            return instanceData.get(key);
        }
    }

    public void set(String key, Object value) {
        synchronized (instanceData) {
            instanceData.put(key, value);
        }
    }

    public void getMemberCount(AVIMConversationMemberCountCallback callback) {
        client.countMembers(this, callback);
    }

    public void quit(AVIMConversationCallback callback) {
        client.quit(this, callback);
    }

    public void sendMessage(AVIMMessage message, AVIMConversationCallback callback) {
        client.send(this, message, callback);
    }
}
