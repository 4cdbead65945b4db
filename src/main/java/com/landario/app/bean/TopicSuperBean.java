/*
 * SuperBean whose data payload is a single TopicBean.
 */
package com.landario.app.bean;

/**
 * 帖子钩子
 */
public class TopicSuperBean extends SuperBean {

    public TopicBean data;
}
