/*
 * Request task for the identify/upload endpoint, typed to return a QiNiuTokenEntity. It overrides
 * only the URL and leaves the parameters to BaseTask.
 */
package com.landario.app.certification.task;

import android.content.Context;

import com.landario.app.bean.QiNiuTokenEntity;
import com.landario.app.task.BaseTask;
import com.landario.library.util.Constants;

/**
 * 上传认证图片
 *
 */
public abstract class IdentifyUploadTask extends BaseTask<QiNiuTokenEntity> {

    public IdentifyUploadTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "identify/upload?";
    }
}
