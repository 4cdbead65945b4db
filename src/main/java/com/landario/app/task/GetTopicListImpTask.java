/*
 * Builds the query for the topic timeline request. The caller sets the public fields and the
 * optional node, and requestGet copies each value that is present into the parameter map sent to
 * the timeline URL. The class is abstract, so callers use a subclass.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.Node;
import com.landario.app.bean.TopicEntity;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 获取话题列表
 */
public abstract class GetTopicListImpTask extends BaseImpTask<TopicEntity> {

    public Node node;

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL
                +  "topicV2/timeline?";
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> requestParams) {
        // Null and empty strings are both skipped, so an empty field sends nothing.
        if (!TextUtils.isEmpty(uid)) {
            requestParams.put("uid", uid);
        }

        if (!TextUtils.isEmpty(type)) {
            requestParams.put("type", type);
        }

        // Page 0, the default, or a negative page sends no page entry.
        if (page > 0) {
            requestParams.put("page", page + "");
        }

        if (!TextUtils.isEmpty(uptimestamp)) {
            requestParams.put("uptimestamp", uptimestamp);
        }

        // node.params has the form "key=value"
        if (null!=node && null!=node.params){
            // Splitting "sort=hot" gives {"sort","hot"}; with no '=' the array has one element and
            // nothing is added, and for "a=b=c" only "a" mapped to "b" is put.
            String[] paramsArray = node.params.split("=");
            if (paramsArray.length > 1){
                requestParams.put(paramsArray[0],paramsArray[1]);
            }
        }
        if (!TextUtils.isEmpty(cursor)) {
            requestParams.put("cursor", cursor);
        }

        if (!TextUtils.isEmpty(mid)) {
            requestParams.put("mid", mid);
        }

        if (!TextUtils.isEmpty(orderBy)) {
            requestParams.put("orderBy", orderBy);
        }

        if (!TextUtils.isEmpty(ttid)) {
            requestParams.put("ttid", ttid+"");
        }

        // The same map, filled in place, is returned.
        return requestParams;
    }

    /**
     * 话题类型
     */
    public String type;

    /**
     * 翻页类型
     */
    public String cursor;

    /**
     * 某个用户的相关列表
     */
    public String uid;

    public String mid;

    public String ttid;

    /**
     * 排序
     */
    public String orderBy;
    /**
     * 分页
     */
    public int page;

    public String uptimestamp;

    public GetTopicListImpTask(Context context) {
        super(context);
    }
}
