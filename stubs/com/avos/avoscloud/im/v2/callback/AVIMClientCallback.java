/*
 * Stand-in for LeanCloud's AVIMClientCallback
 * (com.avos.avoscloud.im.v2.callback, LeanCloud realtime SDK, not served here).
 * Result of opening or closing a client, delivered on the main thread.
 */
package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;

public abstract class AVIMClientCallback {

    public abstract void done(AVIMClient client, AVIMException e);
}
