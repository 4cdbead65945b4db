/*
 * Carries a topic's text and mention list for its content row, with the topic, an ifup flag and a
 * type.
 */
package com.landario.app.layoutinfo;

import com.landario.app.bean.MentionBean;
import com.landario.app.bean.TopicBean;

import java.util.ArrayList;

/**
 * Text of a topic with its mentions.
 */
public class TopicContentFloor implements LayoutFloor {
    public String content;
    public ArrayList<MentionBean> mention;
    public boolean ifup;
    public int type;
    public TopicBean topic;
}
