/*
 * Holds one public TopicBean, null until the sender assigns it.
 */
package com.landario.app.event;

import com.landario.app.bean.TopicBean;

/**
 * 发布之后，设置的标签
 */

public class PublishToTagEvent {
    public TopicBean topic;
}
