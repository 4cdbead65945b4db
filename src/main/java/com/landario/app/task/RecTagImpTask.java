/*
 * Points a LabelEntity task at the tag/recommend endpoint; only the URL is overridden, so no
 * parameters are added here.
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.app.bean.LabelEntity;
import com.landario.library.util.Constants;

public abstract class RecTagImpTask extends BaseImpTask<LabelEntity> {

    public RecTagImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "tag/recommend?";
    }
}
