package com.landario.app.event;

/**
 * 未读消息
 */
public class UnReadNoticeEvent {
}
