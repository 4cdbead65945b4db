/*
 * Stand-in for LeanCloud's AVIMConversationMemberCountCallback
 * (com.avos.avoscloud.im.v2.callback, LeanCloud realtime SDK, not served here).
 * Result of counting a conversation's members, delivered on the main thread.
 */
package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.im.v2.AVIMException;

public abstract class AVIMConversationMemberCountCallback {

    public abstract void done(Integer memberCount, AVIMException e);
}
