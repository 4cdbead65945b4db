/*
 * Holds one public MessageEntity, null until the sender assigns it.
 */
package com.landario.app.event;

import com.landario.app.bean.MessageEntity;

/**
 * 消息更新事件
 */

public class MessageEvent {
    public MessageEntity message;
}
