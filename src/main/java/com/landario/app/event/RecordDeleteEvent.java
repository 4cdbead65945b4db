package com.landario.app.event;

/**
 * 记录被删除
 */

public class RecordDeleteEvent {
}
