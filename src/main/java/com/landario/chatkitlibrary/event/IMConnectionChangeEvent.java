/*
 * Event object that carries whether the IM connection is now up.
 */
package com.landario.chatkitlibrary.event;

/**
 * 连接状态改变event
 */
public class IMConnectionChangeEvent {

    public boolean connected;

    public IMConnectionChangeEvent(boolean isON) {
        connected = isON;
    }
}
