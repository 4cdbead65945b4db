/*
 * Request task for the identify/show endpoint whose response is parsed as an IdentifyEntity. It
 * overrides only the URL and adds no parameters of its own, leaving them to BaseTask.
 */
package com.landario.app.certification.task;

import android.content.Context;

import com.landario.app.bean.IdentifyEntity;
import com.landario.app.task.BaseTask;
import com.landario.library.util.Constants;

/**
 * 获取认证状态
 *
 */
public abstract class IdentifyShowTask extends BaseTask<IdentifyEntity> {

    public IdentifyShowTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "identify/show?";
    }
}
