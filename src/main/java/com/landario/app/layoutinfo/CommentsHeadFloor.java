package com.landario.app.layoutinfo;

import com.landario.app.bean.RecordEntity;
import com.landario.app.bean.TopicBean;

/**
 * Head of the comment list, with the comment count of its topic or record.
 */
public class CommentsHeadFloor implements LayoutFloor {
    public TopicBean topic;
    public RecordEntity record;
    public int comments;
}
