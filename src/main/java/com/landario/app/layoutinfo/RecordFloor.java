package com.landario.app.layoutinfo;

import com.landario.app.bean.TopicBean;

/**
 * One topic of a record (album), laid out by its picture count.
 */
public class RecordFloor implements LayoutFloor {
    public TopicBean topic;
}
