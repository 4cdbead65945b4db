/*
 * Requests the ad/scene endpoint and parses AdSceneEntity; it adds no parameters and keeps
 * BaseImpTask's 102 and 201 handling.
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.app.ad.bean.AdSceneEntity;
import com.landario.library.util.Constants;

public abstract class AdSceneTask extends BaseImpTask<AdSceneEntity> {
    public AdSceneTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL+"ad/scene"+"?";
    }
}
