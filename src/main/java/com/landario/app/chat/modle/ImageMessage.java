package com.landario.app.chat.modle;

import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.messages.AVIMImageMessage;

import java.util.Map;

/**
 * 本地图片消息: the chat row of a picture being sent. It keeps the local file and its size and
 * reads everything else from the picture message it wraps, so the row follows that message's id,
 * time and status.
 */
public class ImageMessage extends AVIMImageMessage {

    public AVIMImageMessage mAVIMImageMessage;
    private String path;
    private int width;
    private int height;

    public ImageMessage(AVIMImageMessage message) {
        mAVIMImageMessage = message;
        path = message.getLocalFilePath();
        width = message.getWidth();
        height = message.getHeight();
    }

    public String getPath() {
        return path;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public String getLocalFilePath() {
        return path;
    }

    @Override
    public AVFile getAVFile() {
        return mAVIMImageMessage.getAVFile();
    }

    @Override
    public String getFileUrl() {
        return mAVIMImageMessage.getFileUrl();
    }

    @Override
    public Map<String, Object> getAttrs() {
        return mAVIMImageMessage.getAttrs();
    }

    @Override
    public String getContent() {
        return mAVIMImageMessage.getContent();
    }

    @Override
    public String getConversationId() {
        return mAVIMImageMessage.getConversationId();
    }

    @Override
    public String getFrom() {
        return mAVIMImageMessage.getFrom();
    }

    @Override
    public String getMessageId() {
        return mAVIMImageMessage.getMessageId();
    }

    @Override
    public long getTimestamp() {
        return mAVIMImageMessage.getTimestamp();
    }

    @Override
    public AVIMMessage.AVIMMessageStatus getMessageStatus() {
        return mAVIMImageMessage.getMessageStatus();
    }
}
