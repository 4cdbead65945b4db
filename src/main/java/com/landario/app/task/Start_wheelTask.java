/*
 * Task typed to WheelEntity that only names its endpoint, API_BASE_URL plus "task/start_wheelv3?",
 * and adds no parameters of its own.
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.app.bean.WheelEntity;
import com.landario.library.util.Constants;

public abstract class Start_wheelTask extends BaseImpTask<WheelEntity> {

    public Start_wheelTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "task/start_wheelv3?";
    }

}
