/*
 * Stand-in for LeanCloud's com.avos.avoscloud.im.v2.AVIMClientEventHandler (LeanCloud realtime SDK,
 * not served here). Connection events of a client; an in-process client never loses its connection,
 * so the stand-in keeps the handler without calling it.
 */
package com.avos.avoscloud.im.v2;

public abstract class AVIMClientEventHandler {

    public abstract void onConnectionPaused(AVIMClient client);

    public abstract void onConnectionResume(AVIMClient client);

    public abstract void onClientOffline(AVIMClient client, int code);
}
