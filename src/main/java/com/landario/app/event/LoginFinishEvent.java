package com.landario.app.event;

/**
 * 登录完成
 */

public class LoginFinishEvent {
}
