package com.landario.app.event;

/**
 * 分类红点
 */

public class CategoryRedEvent {
}
