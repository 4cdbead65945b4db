/*
 * Topic list or detail response: cursor paging, counts, topics, a banner, profile, follow-sort
 * info, an event, pinned posts, a raw ad array and share data.
 */
package com.landario.app.bean;

import com.google.gson.JsonArray;
import com.landario.app.midier.modle.MidierProfile;
import com.landario.app.midier.modle.MidierTopBean;
import com.landario.library.base.bean.BaseEntity;

import java.util.ArrayList;

/**
 * 帖子详情entity
 */
public class TopicEntity extends BaseEntity {

    public String cursor; // 标记最后一条数据,数据分页加载标记
    public int num;
    public int total;
    public int usertotal;
    public int viewtotal;
    public ArrayList<TopicBean> list;

    /**banner*/
    public BannerBean banner;

    /**
     * 档期的详情信息
     */
    public MidierProfile midierDetail;

    /**关注排序展示的多余信息，总关注人数，档期id等*/
    public FollowShop followshop;

    public EventBean event;

    /**档期置顶贴*/
    public ArrayList<MidierTopBean> top;

    /**
     * Kept as a Gson JsonArray, so its elements stay untyped JSON until something reads them.
     */
    public JsonArray ad_new;

    public ShareBean share;

    /**
     * Static nested, so a FollowShop can be created without a TopicEntity instance.
     */
    public static class FollowShop{
        /**数量*/
        public int red;
        /**是否打开“显示上新时间排序”*/
        public boolean show;
    }

}
