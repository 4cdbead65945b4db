/*
 * Task typed to VoteEntity for "topic/vote?"; request adds tid and vid to the map after the base
 * request returns.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.VoteEntity;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * vid:投票选项
 */
public abstract class TopicVoteImpTask extends BaseImpTask<VoteEntity> {

    public String tid;
    public String vid;

    public TopicVoteImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL +"topic/vote?";
    }

    @Override
    protected void request(Map<String, String> params) {
        super.request(params);
        // Either id is left out when null or "", so a vote with vid unset carries only tid.
        if (!TextUtils.isEmpty(tid)) {
            params.put("tid", tid);
        }
        if (!TextUtils.isEmpty(vid)) {
            params.put("vid", vid);
        }
    }

}
