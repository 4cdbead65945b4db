/*
 * Names the user/task endpoint and parses its reply as GradeEntity; no parameters are added here.
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.app.bean.GradeEntity;
import com.landario.library.util.Constants;

public abstract class GradeTask extends BaseTask<GradeEntity>{

    public GradeTask(Context mContext){
        super(mContext);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL+"user/task?";
    }
}
