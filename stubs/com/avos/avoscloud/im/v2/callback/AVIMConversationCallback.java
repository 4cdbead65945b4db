/*
 * Stand-in for LeanCloud's AVIMConversationCallback
 * (com.avos.avoscloud.im.v2.callback, LeanCloud realtime SDK, not served here).
 * Result of a call on a conversation, such as sending a message or quitting it, delivered on the main thread.
 */
package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.im.v2.AVIMException;

public abstract class AVIMConversationCallback {

    public abstract void done(AVIMException e);
}
