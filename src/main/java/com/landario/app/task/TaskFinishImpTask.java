/*
 * Task yielding a BaseEntity from "task/finish?"; requestGet copies type and taskid into the map
 * when set and then defers to the base requestGet.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class TaskFinishImpTask extends BaseImpTask<BaseEntity> {

    /**
     * 任务类别
     */
    public String type;
    /**
     * 任务id
     */
    public String taskid;

    public TaskFinishImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "task/finish?";
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> params) {
        // Each field is checked on its own, so either may be sent without the other; with both
        // unset the map is passed on unchanged.
        if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }
        if (!TextUtils.isEmpty(taskid)) {
            params.put("taskid", taskid);
        }
        return super.requestGet(params);
    }

}
