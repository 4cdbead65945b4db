/*
 * Stand-in for LeanCloud's com.avos.avoscloud.im.v2.messages.AVIMTextMessage (LeanCloud realtime SDK,
 * not served here). Text and attributes, carried as "_lctext" and "_lcattrs" of the content.
 */
package com.avos.avoscloud.im.v2.messages;

import com.alibaba.fastjson.JSONObject;
import com.avos.avoscloud.im.v2.AVIMReservedMessageType;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;

import java.util.Map;

/**
 * Takes TextMessageType's number when built; when written, its text and attrs replace the received
 * content's "_lctext" and "_lcattrs".
 */
public class AVIMTextMessage extends AVIMTypedMessage {

    private String text;
    private Map<String, Object> attrs;

    public AVIMTextMessage() {
        setMessageType(AVIMReservedMessageType.TextMessageType.getType());
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Map<String, Object> getAttrs() {
        return attrs;
    }

    public void setAttrs(Map<String, Object> attr) {
        this.attrs = attr;
    }

    @Override
    protected void writeFields(JSONObject content) {
        content.put("_lctext", text);
        content.put("_lcattrs", attrs);
    }

    @Override
    protected void readFields(JSONObject content) {
        text = content.getString("_lctext");
        attrs = content.getJSONObject("_lcattrs");
    }
}
