/*
 * Stand-in for LeanCloud's com.avos.avoscloud.im.v2.AVIMMessage (LeanCloud realtime SDK, not served
 * here). A message with its content, conversation, sender, id, time and delivery status. It is
 * Parcelable like the SDK's, and CREATOR gives back the typed message its content names.
 */
package com.avos.avoscloud.im.v2;

import android.os.Parcel;
import android.os.Parcelable;

public class AVIMMessage implements Parcelable {

    public enum AVIMMessageStatus {
        AVIMMessageStatusNone(0),
        AVIMMessageStatusSending(1),
        AVIMMessageStatusSent(2),
        AVIMMessageStatusReceipt(3),
        AVIMMessageStatusFailed(4);

        private final int statusCode;

        AVIMMessageStatus(int statusCode) {
            this.statusCode = statusCode;
        }

        public int getStatusCode() {
            return statusCode;
        }

        public static AVIMMessageStatus getMessageStatus(int statusCode) {
            for (AVIMMessageStatus status : values()) {
                if (status.statusCode == statusCode) {
                    return status;
                }
            }
            return null;
        }
    }

    private String content;
    private String conversationId;
    private String from;
    private String messageId;
    private long timestamp;
    private AVIMMessageStatus status = AVIMMessageStatus.AVIMMessageStatusNone;

    public String getContent() {
        return content;
    }

    /**
     * The SDK's setContent is public, so an app can build a raw message from any string; this stub
     * lets only its own package set the content.
     */
    void setContent(String content) {
        this.content = content;
    }

    public String getConversationId() {
        return conversationId;
    }

    void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getFrom() {
        return from;
    }

    void setFrom(String from) {
        this.from = from;
    }

    public String getMessageId() {
        return messageId;
    }

    void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public AVIMMessageStatus getMessageStatus() {
        return status;
    }

    public void setMessageStatus(AVIMMessageStatus status) {
        this.status = status;
    }

    /**
     * The same message as the server hands it on: content and headers, no local state.
     */
    AVIMMessage copyForDelivery() {
        AVIMMessage copy = new AVIMMessage();
        copy.content = getContent();
        copy.conversationId = getConversationId();
        copy.from = getFrom();
        copy.messageId = getMessageId();
        copy.timestamp = getTimestamp();
        copy.status = AVIMMessageStatus.AVIMMessageStatusSent;
        return copy;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(getContent());
        out.writeString(getConversationId());
        out.writeString(getFrom());
        out.writeString(getMessageId());
        out.writeLong(getTimestamp());
        out.writeInt(getMessageStatus() == null ? -1 : getMessageStatus().getStatusCode());
    }

    public static final Parcelable.Creator<AVIMMessage> CREATOR = new Parcelable.Creator<AVIMMessage>() {
        @Override
        public AVIMMessage createFromParcel(Parcel in) {
            AVIMMessage message = new AVIMMessage();
            message.content = in.readString();
            message.conversationId = in.readString();
            message.from = in.readString();
            message.messageId = in.readString();
            message.timestamp = in.readLong();
            message.status = AVIMMessageStatus.getMessageStatus(in.readInt());
            return AVIMMessageManager.parseTypedMessage(message);
        }

        @Override
        public AVIMMessage[] newArray(int size) {
            return new AVIMMessage[size];
        }
    };
}
