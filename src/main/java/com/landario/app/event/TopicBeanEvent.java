/*
 * Holds one public TopicBean, null until the sender assigns it.
 */
package com.landario.app.event;

import com.landario.app.bean.TopicBean;

/**
 * 编辑预览笔记
 */

public class TopicBeanEvent {
    public TopicBean topic;
}
