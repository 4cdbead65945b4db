/*
 * Stand-in for LeanCloud's AVIMConversationQueryCallback
 * (com.avos.avoscloud.im.v2.callback, LeanCloud realtime SDK, not served here).
 * Result of a conversation query, delivered on the main thread.
 */
package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;

import java.util.List;

public abstract class AVIMConversationQueryCallback {

    public abstract void done(List<AVIMConversation> conversations, AVIMException e);
}
