package com.landario.app.event;

/**
 * 邀请完成
 */

public class InviteEndEvent {
}
