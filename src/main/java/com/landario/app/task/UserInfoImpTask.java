/*
 * Fetches a user profile from "user/get_info?", adding uid when it is set; when uid is unset and
 * the reply's code is "200", onSuccess stores the returned uid, avatar, name, gender and home both
 * in default shared preferences and in static fields of LandaRioApplication.
 */
package com.landario.app.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.landario.app.LandaRioApplication;
import com.landario.library.base.bean.UserInfo;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class UserInfoImpTask extends BaseImpTask<UserInfo> {

    public String uid;

    public UserInfoImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL +"user/get_info?";
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> params) {
        if (!TextUtils.isEmpty(uid)) {
            params.put("uid", uid);
        }
        return super.requestGet(params);
    }

    @Override
    protected void onSuccess(UserInfo user) {
        // Needs a non-null reply, a code string equal to "200" and a non-null context; if any
        // check fails, nothing is cached.
        if (user != null
                && "200".equals(user.code)
                && mContext != null) {

            // 只有查询当前登录用户时才缓存资料
            if (TextUtils.isEmpty(uid)) {
                // Takes the application context, so the same app-wide default preferences file is
                // used whichever component built the task.
                SharedPreferences.Editor editor = PreferenceManager
                        .getDefaultSharedPreferences(
                                mContext.getApplicationContext()).edit();

                editor.putString("uid", user.uid);
                editor.putString("avatar", user.avatar);
                editor.putString("user_name", user.username);
                editor.putInt("gender", user.gender);
                editor.putInt("home", user.home);

                LandaRioApplication.uid = user.uid;
                LandaRioApplication.userAvatar = user.avatar;
                LandaRioApplication.userName = user.username;
                LandaRioApplication.userGender = user.gender;
                LandaRioApplication.homeTab = user.home;

                // commit writes synchronously on the calling thread, and the static fields above
                // are already updated before it runs.
                editor.commit();
            }
        }
    }
}
