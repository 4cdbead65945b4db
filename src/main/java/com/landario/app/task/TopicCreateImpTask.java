/*
 * Posts a new entry to "topic/create?" and expects a TopicBean; the fields are filled either
 * through the five-argument constructor or by assignment after the bare one, and request copies
 * them into the parameter map after the base request returns. type and pics are put
 * unconditionally, while every other field is added only when it is non-empty.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.TopicBean;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 发布一条动态
 */
public abstract class TopicCreateImpTask extends BaseImpTask<TopicBean> {

    /**
     * 动态类型
     */
    public String type;

    /**
     * 话题id
     */
    public String tid;

    /**
     * 动态标题
     */
    public String title;

    /**
     * 动态内容
     */
    public String content;
    /**
     * 图片
     */
    public String pics;

    //------- {以下可选}
    /**
     * 订单id
     */
    public String orderid;
    /**
     * 转发的原动态tid
     */
    public String share;
    /**
     * 地址
     */
    public String location;
    /**
     * 地址坐标
     */
    public String coordinate;
    /**
     * @谁 uid
     */
    public String mention;
    /**
     * 投票选项
     */
    public String options;
    /**
     * 发动态的人的id
     */
    public String mid;
    /**
     * 来源
     */
    public String from;
    /**
     * 频道
     */
    public String ttid;

    /**
     * 发布动态
     *
     * @param type    动态类型
     * @param pics    图片
     * @param content 动态内容
     * @param tid     话题id
     * @param title   动态标题
     */
    public TopicCreateImpTask(Context context, String type, String pics,
                              String content, String tid, String title) {
        // Sets the five main fields; the optional fields declared after them stay null until they
        // are assigned.
        super(context);
        this.type = type;
        this.content = content;
        this.pics = pics;
        this.tid = tid;
        this.title = title;
    }

    /**
     * 发布动态
     */
    public TopicCreateImpTask(Context context) {
        // Leaves every field null, so unless type and pics are assigned before the request runs,
        // they are put as null.
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "topic/create?";
    }

    @Override
    protected void request(Map<String, String> params) {
        super.request(params);
        // These two puts have no emptiness check, so null or "" values go into the map as they
        // are.
        params.put("type", type);
        params.put("pics", pics);
        // From here on each field is optional: a null or "" value skips its key, so for example a
        // post with only content set adds content beside type and pics.
        if (!TextUtils.isEmpty(orderid)) {
            params.put("orderid", orderid);
        }
        if (!TextUtils.isEmpty(content)) {
            params.put("content", content);
        }
        if (!TextUtils.isEmpty(tid)) {
            params.put("tid", tid);
        }
        if (!TextUtils.isEmpty(title)) {
            params.put("title", title);
        }
        if (!TextUtils.isEmpty(share)) {
            params.put("share", share);
        }
        if (!TextUtils.isEmpty(location)) {
            params.put("location", location);
        }
        if (!TextUtils.isEmpty(coordinate)) {
            params.put("coordinate", coordinate);
        }
        if (!TextUtils.isEmpty(mention)) {
            params.put("mention", mention);
        }
        if (!TextUtils.isEmpty(options)) {
            params.put("options", options);
        }
        if (!TextUtils.isEmpty(mid)) {
            params.put("mid", mid);
        }
        if (!TextUtils.isEmpty(from)) {
            params.put("from", from);
        }
        if (!TextUtils.isEmpty(ttid)) {
            params.put("ttid", ttid);
        }
    }

}
