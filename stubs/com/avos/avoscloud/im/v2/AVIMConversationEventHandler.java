/*
 * Stand-in for LeanCloud's com.avos.avoscloud.im.v2.AVIMConversationEventHandler (LeanCloud realtime
 * SDK, not served here). Member events of conversations.
 */
package com.avos.avoscloud.im.v2;

import java.util.List;

public abstract class AVIMConversationEventHandler {

    public abstract void onMemberLeft(AVIMClient client, AVIMConversation conversation, List<String> members,
                                      String kickedBy);

    public abstract void onMemberJoined(AVIMClient client, AVIMConversation conversation, List<String> members,
                                        String invitedBy);

    public abstract void onKicked(AVIMClient client, AVIMConversation conversation, String kickedBy);

    public abstract void onInvited(AVIMClient client, AVIMConversation conversation, String operator);
}
