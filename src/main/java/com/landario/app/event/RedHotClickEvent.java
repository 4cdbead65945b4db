package com.landario.app.event;

/**
 * 首页点击红点通知
 */

public class RedHotClickEvent {
}
