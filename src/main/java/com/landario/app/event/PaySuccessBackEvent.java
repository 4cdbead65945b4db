package com.landario.app.event;

/**
 * 成功支付返回首页
 */

public class PaySuccessBackEvent {
}
