/*
 * Task typed to TaskEntity that only supplies the "task/lists?" endpoint and adds no parameters of
 * its own.
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.app.bean.TaskEntity;
import com.landario.library.util.Constants;

/**
 * 任务列表
 */
public abstract class TaskListImpTask extends BaseImpTask<TaskEntity> {

    public TaskListImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL +"task/lists?";
    }
}
