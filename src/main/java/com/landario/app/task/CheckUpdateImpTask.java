/*
 * Queries the check endpoint for a VersionEntity, setting the endpoint and adding no parameters.
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.app.bean.VersionEntity;
import com.landario.library.util.Constants;

public abstract class CheckUpdateImpTask extends BaseImpTask<VersionEntity> {

    public CheckUpdateImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "check?";
    }

}
