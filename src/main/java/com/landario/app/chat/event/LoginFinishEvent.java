package com.landario.app.chat.event;

/**
 * Description：登录完成事件
 */
public class LoginFinishEvent {
}
