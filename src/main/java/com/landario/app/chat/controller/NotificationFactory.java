/*
 * Interface for notification setup: configures a Notification and decides, per conversation,
 * whether new messages notify.
 */
package com.landario.app.chat.controller;

import android.app.Notification;

public interface NotificationFactory {

    /**
     * 配置 Notification 的相关属性，在子类中设置 icon，title等
     */
    void configureNotification(Notification notification);

    /**
     * 新消息到达时是否显示通知
     */
    boolean showNotificationWhenNewMessageCome(String conversationId);
}
