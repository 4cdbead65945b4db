/*
 * Task typed to TopicPraiseEntity for "topic/up?"; tid and rid are fixed by the constructor and
 * copied into the map by request once the base request returns.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.TopicPraiseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 赞
 * rid:如果是赞评论传回复id
 */
public abstract class TopicPraiseImpTask extends BaseImpTask<TopicPraiseEntity> {

    /**
     * 动态id
     */
    private String tid;
    /**
     * 回复评论ID
     */
    private String rid;

    public TopicPraiseImpTask(Context context, String tid, String rid) {
        super(context);
        this.tid = tid;
        this.rid = rid;
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL +"topic/up?";
    }

    @Override
    protected void request(Map<String, String> params) {
        super.request(params);
        // Each id is skipped when null or "", so passing rid as null sends only tid.
        if (!TextUtils.isEmpty(tid)) {
            params.put("tid", tid);
        }
        if (!TextUtils.isEmpty(rid)) {
            params.put("rid", rid);
        }
    }
}
