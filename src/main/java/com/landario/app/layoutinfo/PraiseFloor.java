package com.landario.app.layoutinfo;

import com.landario.app.bean.PraiseEntity;
import com.landario.app.bean.RecordEntity;
import com.landario.app.bean.TopicBean;

import java.util.ArrayList;

/**
 * Praise (and vote) row of a topic or record; type 3 is a vote topic, 2 a record.
 */
public class PraiseFloor implements LayoutFloor {
    public int ups;
    public TopicBean topic;
    public RecordEntity record;
    public int type;
    public ArrayList<PraiseEntity> upList;
}
