package com.landario.app.layoutinfo;

import com.landario.app.bean.TopicBean;

/**
 * "See all comments" row after the first comments of a topic.
 */
public class TopicFloor implements LayoutFloor {
    public TopicBean topic;
}
