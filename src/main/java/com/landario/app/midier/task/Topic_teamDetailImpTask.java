/*
 * Builds the request for one topic circle's detail, parsed into a SubjectDetailEntity by the base
 * task. This subclass only fixes the endpoint and adds the ttid query value.
 */
package com.landario.app.midier.task;

import android.content.Context;

import com.landario.app.midier.modle.SubjectDetailEntity;
import com.landario.app.task.BaseImpTask;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * Class Note: 获取主题圈详情
 */
public abstract class Topic_teamDetailImpTask extends BaseImpTask<SubjectDetailEntity> {
    public String ttid;

    public Topic_teamDetailImpTask(Context context) {
        super(context);
    }


    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL +
                "topic_team/detail?";
    }

    @Override
    protected Map<String, String> requestGet(Map map) {
        // A null map gets no ttid and is handed on to the base request unchanged.
        if (map != null) {
            map.put("ttid", ttid);
        }
        return super.requestGet(map);
    }
}
