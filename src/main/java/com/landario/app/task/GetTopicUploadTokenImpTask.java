/*
 * Requests a token for uploading post images and videos from topic/upload and yields a
 * QiNiuTokenEntity; no extra parameters are sent.
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.app.bean.QiNiuTokenEntity;
import com.landario.library.util.Constants;

/**
 * 获取微语上传的图片、视频的token
 */
public abstract class GetTopicUploadTokenImpTask extends BaseImpTask<QiNiuTokenEntity> {
    public GetTopicUploadTokenImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "topic/upload?";// 微语图片token
    }

}
