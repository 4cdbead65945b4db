/*
 * Task typed to QiNiuTokenEntity that only supplies the "user/background?" endpoint, adding no
 * parameters of its own.
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.app.bean.QiNiuTokenEntity;
import com.landario.library.util.Constants;

public abstract class UserBackgroundImpTask extends
        BaseImpTask<QiNiuTokenEntity> {

    public UserBackgroundImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL +"user/background?";
    }

}
