package com.landario.app.event;

/**
 * 兑换礼品获取邀请码，详情貌通知
 */

public class ExchangeEndEvent {
}
