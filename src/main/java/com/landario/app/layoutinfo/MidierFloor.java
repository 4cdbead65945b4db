package com.landario.app.layoutinfo;

import com.landario.app.bean.TopicBean;

/**
 * Circle of a topic.
 */
public class MidierFloor implements LayoutFloor {
    public TopicBean topic;
}
