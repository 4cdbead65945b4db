/*
 * Requests the data needed for a comment image upload from toutiao/comment_imageUp, with the
 * result typed as QiNiuTokenEntity. Only the URL is supplied; parameters are whatever BaseImpTask
 * adds.
 */
package com.landario.app.toutiao.task;

import android.content.Context;

import com.landario.app.bean.QiNiuTokenEntity;
import com.landario.app.task.BaseImpTask;
import com.landario.library.util.Constants;

public abstract class ToutiaoComment_imageUpImpTask extends BaseImpTask<QiNiuTokenEntity> {
    public ToutiaoComment_imageUpImpTask(Context context) {
        super(context);
    }

    protected String getRequestUrl() {
        return Constants.API_BASE_URL+"toutiao/comment_imageUp?";
    }


}
