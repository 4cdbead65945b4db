package com.landario.app.event;

/**
 * 分享礼品完成通知
 */

public class GiftShareEndEvent {
}
