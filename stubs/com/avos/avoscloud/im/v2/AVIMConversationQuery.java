/*
 * Stand-in for LeanCloud's com.avos.avoscloud.im.v2.AVIMConversationQuery (LeanCloud realtime SDK,
 * not served here). Finds conversations of the in-process server by "objectId", "m" (members),
 * "name" or an attribute ("attr.KEY" or KEY), most recently active first, at most the limit (10
 * unless set).
 */
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class AVIMConversationQuery {

    private final AVIMClient client;
    private final Map<String, Object> equalTo = new LinkedHashMap<String, Object>();
    private final Map<String, Collection<?>> containedIn = new LinkedHashMap<String, Collection<?>>();
    private int limit = 10;

    AVIMConversationQuery(AVIMClient client) {
        this.client = client;
    }

    public AVIMConversationQuery whereEqualTo(String key, Object value) {
        equalTo.put(key, value);
        return this;
    }

    public AVIMConversationQuery whereContainedIn(String key, Collection<?> values) {
        containedIn.put(key, new ArrayList<Object>(values));
        return this;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void findInBackground(AVIMConversationQueryCallback callback) {
        client.find(this, callback);
    }

    int getLimit() {
        return limit;
    }

    boolean matches(AVIMClient.Record record) {
        for (Map.Entry<String, Object> entry : equalTo.entrySet()) {
            Object value = record.get(entry.getKey());
            if (value == null ? entry.getValue() != null : !value.equals(entry.getValue())) {
                return false;
            }
        }
        for (Map.Entry<String, Collection<?>> entry : containedIn.entrySet()) {
            if (!entry.getValue().contains(record.get(entry.getKey()))) {
                return false;
            }
        }
        return true;
    }
}
