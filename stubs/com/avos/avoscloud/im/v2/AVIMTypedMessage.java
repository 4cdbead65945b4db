/*
 * Stand-in for LeanCloud's com.avos.avoscloud.im.v2.AVIMTypedMessage (LeanCloud realtime SDK, not
 * served here). A message whose content is the SDK's JSON form: "_lctype" plus the fields of its
 * type. Fields of the content that the type does not know are kept as they came.
 */
package com.avos.avoscloud.im.v2;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

public class AVIMTypedMessage extends AVIMMessage {

    private int messageType;
    private JSONObject receivedContent = new JSONObject();

    public int getMessageType() {
        return messageType;
    }

    protected void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    @Override
    public String getContent() {
        JSONObject content = receivedContent.clone();
        content.put("_lctype", getMessageType());
        writeFields(content);
        return content.toJSONString();
    }

    void setContentObject(JSONObject content) {
        receivedContent = content;
        messageType = content.getIntValue("_lctype");
        readFields(content);
    }

    /**
     * Puts the type's own fields into the content.
     */
    protected void writeFields(JSONObject content) {
    }

    /**
     * Reads the type's own fields from a content received or restored.
     */
    protected void readFields(JSONObject content) {
    }

    /**
     * Runs on the sending side before the message goes out, e.g. to store a file.
     */
    protected void upload() throws IOException {
    }
}
