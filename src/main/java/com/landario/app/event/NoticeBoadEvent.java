package com.landario.app.event;

/**
 * 看板消息装饰通知
 */

public class NoticeBoadEvent {
}
