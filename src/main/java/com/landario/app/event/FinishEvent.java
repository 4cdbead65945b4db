package com.landario.app.event;

/**
 * 全部退栈，只留下首页
 */

public class FinishEvent {
}
