/*
 * Stand-in for LeanCloud's com.avos.avoscloud.im.v2.messages.AVIMLocationMessage (LeanCloud realtime
 * SDK, not served here). Only its text ("_lctext", the address) is read by the app.
 */
package com.avos.avoscloud.im.v2.messages;

import com.alibaba.fastjson.JSONObject;
import com.avos.avoscloud.im.v2.AVIMReservedMessageType;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;

public class AVIMLocationMessage extends AVIMTypedMessage {

    private String text;

    public AVIMLocationMessage() {
        setMessageType(AVIMReservedMessageType.LocationMessageType.getType());
    }

    public String getText() {
        return text;
    }

    @Override
    protected void writeFields(JSONObject content) {
        content.put("_lctext", text);
    }

    @Override
    protected void readFields(JSONObject content) {
        text = content.getString("_lctext");
    }
}
