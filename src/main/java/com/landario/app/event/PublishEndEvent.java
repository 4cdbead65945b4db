/*
 * Groups a success flag, an int code and a TopicBean as public fields.
 */
package com.landario.app.event;

import com.landario.app.bean.TopicBean;

/**
 * 视频回发布
 */

public class PublishEndEvent {
    public boolean success;
    public int code;
    public TopicBean topic;
}
