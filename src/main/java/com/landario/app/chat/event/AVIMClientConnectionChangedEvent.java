/*
 * Event object carrying whether the IM client is currently connected.
 */
package com.landario.app.chat.event;

/**
 * Description：连接状态事件
 */
public class AVIMClientConnectionChangedEvent {
    public boolean isConnect;
}
