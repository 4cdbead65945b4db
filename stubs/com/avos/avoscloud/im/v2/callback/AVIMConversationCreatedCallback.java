/*
 * Stand-in for LeanCloud's AVIMConversationCreatedCallback
 * (com.avos.avoscloud.im.v2.callback, LeanCloud realtime SDK, not served here).
 * Result of creating a conversation, delivered on the main thread.
 */
package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;

public abstract class AVIMConversationCreatedCallback {

    public abstract void done(AVIMConversation conversation, AVIMException e);
}
