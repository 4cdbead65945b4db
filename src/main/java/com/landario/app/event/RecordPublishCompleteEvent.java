/*
 * Holds one public TopicBean, null until the sender assigns it.
 */
package com.landario.app.event;

import com.landario.app.bean.TopicBean;

/**
 * 发布完成之后，需要通知记录首页，进行数据回显更细操作
 * 记录页需要用这个做回显刷新
 */

public class RecordPublishCompleteEvent {
    public TopicBean topic;
}
