/*
 * Process-wide singleton conversation event handler for the AVOSCloud IM SDK whose member-left,
 * member-joined, kicked and invited callbacks are all empty, so these events are received and
 * ignored. getInstance creates the instance lazily.
 */
package com.landario.app.chat.handler;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMConversationEventHandler;

import java.util.List;

public class IMConversationHandler extends AVIMConversationEventHandler {


    private static IMConversationHandler eventHandler;

    /**
     * Synchronized so two threads calling at once cannot each create an instance.
     */
    public synchronized static IMConversationHandler getInstance() {
        if (eventHandler == null) {
            eventHandler = new IMConversationHandler();
        }
        return eventHandler;
    }
    private IMConversationHandler() {

    }

    @Override
    public void onMemberLeft(AVIMClient avimClient, AVIMConversation conversation, List<String> members, String kickedBy) {

    }

    @Override
    public void onMemberJoined(AVIMClient avimClient, AVIMConversation conversation, List<String> members, String invitedBy) {

    }

    @Override
    public void onKicked(AVIMClient avimClient, AVIMConversation conversation, String kickedBy) {

    }

    @Override
    public void onInvited(AVIMClient avimClient, AVIMConversation conversation, String operator) {

    }
}
