/*
 * Fetches the user's points and level information from user/task and yields a GradeEntity; no
 * extra parameters are sent.
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.app.bean.GradeEntity;
import com.landario.library.util.Constants;

/**
 * 获取积分、等级信息
 */
public abstract class GradeImpTask extends BaseImpTask<GradeEntity> {

    public GradeImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "user/task?";
    }

}
