/*
 * Response entity for a chart: total, usertotal and num counts, an EventBean, share data and a
 * TopicBean list.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseEntity;

import java.util.ArrayList;

public class ChartsEntity extends BaseEntity {
    public int total;
    public int usertotal;
    public int num;
    public EventBean event;
    public ShareBean share;
    public ArrayList<TopicBean> list;
}
