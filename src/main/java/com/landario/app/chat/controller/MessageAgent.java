package com.landario.app.chat.controller;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.messages.AVIMImageMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.landario.app.chat.modle.ImageMessage;
import com.landario.chatkitlibrary.ChatKit;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * 发送消息: sends text and pictures to one conversation. A message is shown at once through
 * onUpload, stored once the server has it, and reported to the SendCallback.
 */
public class MessageAgent {

    private AVIMConversation conversation;
    private SendCallback sendCallback;

    public MessageAgent(AVIMConversation conversation) {
        this.conversation = conversation;
    }

    public void setSendCallback(SendCallback sendCallback) {
        this.sendCallback = sendCallback;
    }

    public void sendText(String content, Map<String, Object> attrs) {
        AVIMTextMessage message = new AVIMTextMessage();
        message.setText(content);
        message.setAttrs(attrs);
        sendMsg(message, message, sendCallback);
    }

    /**
     * Each picture shows as an ImageMessage row holding the local file while it is sent.
     */
    public void sendImages(List<String> paths, Map<String, Object> attrs) {
        for (String path : paths) {
            AVIMImageMessage message;
            try {
                message = new AVIMImageMessage(path);
            } catch (IOException e) {
                if (sendCallback != null) {
                    sendCallback.onError(e, null);
                }
                continue;
            }
            message.setAttrs(attrs);
            sendMsg(message, new ImageMessage(message), sendCallback);
        }
    }

    /**
     * 重发失败的消息; an ImageMessage row resends the picture it holds.
     */
    public void resendMsg(AVIMTypedMessage message, SendCallback callback) {
        AVIMTypedMessage toSend = message instanceof ImageMessage ? ((ImageMessage) message).mAVIMImageMessage : message;
        conversation.sendMessage(toSend, new MessageSentCallback(toSend, callback, true));
    }

    /**
     * The row shows before the answer comes, with the local time until the server stamps it.
     */
    private void sendMsg(AVIMTypedMessage message, AVIMTypedMessage row, SendCallback callback) {
        message.setTimestamp(System.currentTimeMillis());
        conversation.sendMessage(message, new MessageSentCallback(message, callback, false));
        if (callback != null) {
            callback.onUpload(row, null);
        }
    }

    private static class MessageSentCallback extends AVIMConversationCallback {
        private AVIMTypedMessage message;
        private SendCallback callback;
        private boolean resend;

        MessageSentCallback(AVIMTypedMessage message, SendCallback callback, boolean resend) {
            this.message = message;
            this.callback = callback;
            this.resend = resend;
        }

        @Override
        public void done(AVIMException e) {
            if (e == null) {
                ChatKit.getInstance().getChatKitManager().getMessageCache().insertMessage(message);
            }
            if (callback != null) {
                if (e != null) {
                    callback.onError(e, message);
                } else if (resend) {
                    callback.onReSentSuccess(message);
                } else {
                    callback.onSuccess(message);
                }
            }
        }
    }

    public interface SendCallback {

        void onError(Exception e, AVIMTypedMessage message);

        void onSuccess(AVIMTypedMessage message);

        void onReSentSuccess(AVIMTypedMessage message);

        /**
         * The message is on its way; uploadDataJsonString describes uploaded data, if any.
         */
        void onUpload(AVIMTypedMessage message, String uploadDataJsonString);
    }
}
