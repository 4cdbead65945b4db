/*
 * Turns the chat client's connection callbacks into bus events. A pause or going offline posts a
 * disconnected event, and a resume posts a connected one, so subscribers can follow the connection
 * without holding the client. One shared instance is created lazily.
 */
package com.landario.app.chat.handler;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMClientEventHandler;
import com.landario.chatkitlibrary.event.IMConnectionChangeEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 连接状态监听: each change of the chat connection is posted as an IMConnectionChangeEvent.
 */
public class IMClientEventHandler extends AVIMClientEventHandler {

    private static IMClientEventHandler eventHandler;

    /**
     * Synchronized so that concurrent first calls still create only one handler, and the private
     * constructor keeps other instances from being made.
     */
    public synchronized static IMClientEventHandler getInstance() {
        if (eventHandler == null) {
            eventHandler = new IMClientEventHandler();
        }
        return eventHandler;
    }

    private IMClientEventHandler() {
    }

    @Override
    public void onConnectionPaused(AVIMClient client) {
        EventBus.getDefault().post(new IMConnectionChangeEvent(false));
    }

    @Override
    public void onConnectionResume(AVIMClient client) {
        EventBus.getDefault().post(new IMConnectionChangeEvent(true));
    }

    /**
     * 账号在其他设备登录, so this client is no longer connected.
     */
    @Override
    public void onClientOffline(AVIMClient client, int code) {
        EventBus.getDefault().post(new IMConnectionChangeEvent(false));
    }
}
