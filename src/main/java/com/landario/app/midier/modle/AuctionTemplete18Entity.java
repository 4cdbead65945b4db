/*
 * Carries one topic-team entry: ids, counts, flags, text, the owning midier, award pictures and
 * auth info.
 */
package com.landario.app.midier.modle;

import com.landario.app.bean.AuthBean;
import com.landario.app.bean.PictureEntity;
import com.landario.library.base.bean.BaseEntity;

import java.util.ArrayList;

public class AuctionTemplete18Entity extends BaseEntity {


    /**
     * Fixed so serialized instances stay readable after the class changes; the same value is used
     * by SubjectEntity.
     */
    private static final long serialVersionUID = 201411268L;

    public String type;
    public String ssid;//<!--货竞技话题id-->
    public String logo;//<!--头像-->
    public int topics;//<!--帖子数量-->
    public int actornum;//<!--参与人数-->
    /**
     * A real boolean, while istop below arrives as a String and must be compared as text.
     */
    public boolean isnew;//<!--标示为 new-->
    public String time;//<!--标题-->
    public String uptime;//<!--好物更新时间-->
    public String intro;//<!--简介-->
    public String istop;//<!--标示置顶-->
    public String mid;//<!--合集id-->
    public String board;//<!--析言id-->
    public String name;
    public String url;
    public MidierProfile midier;//<!--合集-->
    public ArrayList<PictureEntity> awards;//<!--话题图片列表-->
    public AuthBean auth;
    public String ttid;


}
