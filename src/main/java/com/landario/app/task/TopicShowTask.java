/*
 * Task typed to TopicBean for "topicV2/show?"; requestGet adds tid and a percent-encoded trace_id
 * when they are set, then returns the base requestGet result.
 */
package com.landario.app.task;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.landario.app.bean.TopicBean;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * trace_id 编码后提交
 */
public abstract class TopicShowTask extends BaseImpTask<TopicBean> {

    public String tid;
    public String trace_id;

    public TopicShowTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL +"topicV2/show?";
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> params) {
        if (!TextUtils.isEmpty(tid)) {
            params.put("tid", tid);
        }
        if (!TextUtils.isEmpty(trace_id)) {
            // Uri.encode escapes every character other than letters, digits and _-!.~'()*, so a
            // trace_id of "a b/c" becomes "a%20b%2Fc".
            String encodedTraceId = Uri.encode(trace_id);
            if (!TextUtils.isEmpty(encodedTraceId)) {
                params.put("trace_id", encodedTraceId);
            }
        }
        return super.requestGet(params);
    }
}
