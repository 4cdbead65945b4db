/*
 * Requests Qiniu upload credentials from identify/upload, which are parsed into a QiNiuTokenEntity
 * that gives the uptoken and key prefix for picture uploads.
 */
package com.landario.app.certification.task;

import android.content.Context;

import com.landario.app.bean.QiNiuTokenEntity;
import com.landario.app.task.BaseImpTask;
import com.landario.library.util.Constants;

public abstract class IdentifyUploadImpTask extends BaseImpTask<QiNiuTokenEntity>{

    public IdentifyUploadImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "identify/upload?";
    }
}
