package com.landario.app.task;

import android.app.Activity;
import android.content.Context;

import com.landario.app.LandaRioApplication;
import com.landario.app.utils.Tools;
import com.landario.library.base.BaseApplication;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.task.BaseTask;

/**
 * Base for app tasks. It adds handling of login-related result codes.
 */
public abstract class BaseImpTask<T extends BaseEntity> extends BaseTask<T> {

    private static final String TAG = BaseImpTask.class.getSimpleName();

    public BaseImpTask(Context context) {
        super(context);
    }

    @Override
    protected void resCode(String resCode) {
        super.resCode(resCode);
        // 102 clears the cached uid, user name and avatar, then opens registration. An
        // Activity context starts it for a result with request code 301; any other context starts
        // it plainly.
        if ("102".equals(resCode)) {//需要重新注册或登录
            LandaRioApplication.uid = "";
            LandaRioApplication.userName = "";
            LandaRioApplication.userAvatar = "";
            if (Activity.class.isInstance(mContext)) {
                Tools.startRegisterSelectForResult(((Activity) mContext), 301);
            } else {
                Tools.startRegisterSelect(mContext);
            }
        }

        // 201 clears only the token.
        if ("201".equals(resCode)) {
            BaseApplication.token = "";
        }
    }
}
