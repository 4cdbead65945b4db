package com.landario.app.event;

/**
 * 已经在其他设备登录
 */

public class LoginErrorEvent {
}
