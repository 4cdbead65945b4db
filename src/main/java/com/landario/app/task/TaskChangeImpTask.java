/*
 * Task typed to TaskChangeEntity for the "task/change?" endpoint; a caller sets taskid, and
 * requestGet adds it to the map before returning whatever the base requestGet returns.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.TaskChangeEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class TaskChangeImpTask extends BaseImpTask<TaskChangeEntity> {

    /**
     * taskid为换关的任务id
     */
    public String taskid;

    public TaskChangeImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "task/change?";
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> params) {
        // Skipped when null or "", so an unset taskid sends no key at all.
        if (!TextUtils.isEmpty(taskid)) {
            params.put("taskid", taskid);
        }
        return super.requestGet(params);
    }

}
