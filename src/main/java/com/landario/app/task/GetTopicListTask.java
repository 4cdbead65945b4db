/*
 * Fetches a page of posts from topicV2/timeline and yields a TopicEntity. Callers set the public
 * filter fields, and requestGet copies each non-empty one into the query. An optional Node adds
 * one extra key=value pair. The filled map is returned directly instead of going through
 * super.requestGet.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.Node;
import com.landario.app.bean.TopicEntity;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 微语列表
 */
public abstract class GetTopicListTask extends BaseImpTask<TopicEntity> {

    //Node节点
    public Node node;

    //用户的id
    public String uid;
    //用户微语的种类
    public String type;
    //当前页，大于0时才发送
    public int page;
    //上次更新时间
    public String uptimestamp;
    //最后一条微语的ID作为游标
    public String cursor;
    //mid,微圈ID
    public String mid;
    //开启分组排序
    public String orderBy;
    // 标签ID
    public String ttid;


    public GetTopicListTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "topicV2/timeline?";
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> params) {
        if (!TextUtils.isEmpty(uid))
            params.put("uid", uid);
        if (!TextUtils.isEmpty(type))
            params.put("type", type);
        // page=0, the field's default, is not sent; page=2 sends "2".
        if (page > 0)
            params.put("page", page + "");
        if (!TextUtils.isEmpty(uptimestamp))
            params.put("uptimestamp", uptimestamp);

        //节点搜索条件，形如 key=value
        if (node != null && node.params != null) {
            // node.params "cid=5" adds cid=5; "a=b=c" splits into three parts and only a=b is
            // added; text without "=" adds nothing.
            String split[] = node.params.split("=");
            if (split.length > 1) {
                params.put(split[0], split[1]);
            }
        }

        // These keys are put after the node pair, so a node key named cursor, mid, orderBy or ttid
        // is replaced when that field is set. The node pair in turn replaces uid, type, page or
        // uptimestamp.
        if (!TextUtils.isEmpty(cursor))
            params.put("cursor", cursor);
        if (!TextUtils.isEmpty(mid))
            params.put("mid", mid);
        if (!TextUtils.isEmpty(orderBy))
            params.put("orderBy", orderBy);
        if (!TextUtils.isEmpty(ttid))
            params.put("ttid", ttid);

        return params;
    }
}
