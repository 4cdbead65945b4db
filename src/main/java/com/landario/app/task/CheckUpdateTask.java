/*
 * Queries the check endpoint for version information and parses the reply as a VersionEntity,
 * adding no parameters of its own.
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.app.bean.VersionEntity;
import com.landario.library.util.Constants;

/**
 * 版本更新
 */
public abstract class CheckUpdateTask extends BaseTask<VersionEntity> {

    public CheckUpdateTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "check?";
    }
}
