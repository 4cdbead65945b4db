/*
 * Holds one public int type, which is 0 unless the sender sets it.
 */
package com.landario.app.event;

/**
 * 是否加载完成了主编的数据，业务处理的标识
 */

public class ReloadDataEvent {
    public int type;//主要是关注跳转，主编缓存关注最新状态
}
