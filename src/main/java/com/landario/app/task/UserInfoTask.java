/*
 * Fetches a UserInfo from user/get_info, sending uid only when it is set. When uid was empty and
 * the reply succeeds, onSuccess caches the returned uid, avatar and username in two places. It
 * writes them to the default shared preferences and to the application's static fields.
 */
package com.landario.app.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.landario.app.LandaRioApplication;
import com.landario.app.bean.UserInfo;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class UserInfoTask extends BaseTask<com.landario.app.bean.UserInfo> {
	public String uid;

	public UserInfoTask(Context context) {
		super(context);
	}

	@Override
	protected String getRequestUrl() {
		return Constants.API_BASE_URL + "user/get_info?";
	}

	@Override
	protected Map<String, String> requestGet(Map<String, String> pairs) {
		if(!TextUtils.isEmpty(uid))
			pairs.put("uid", uid);
		return super.requestGet(pairs);
	}

	@Override
	protected void onSuccess(com.landario.app.bean.UserInfo response) {
		// All four checks must pass: a reply exists, its code is "200", a context is available,
		// and uid was empty. A lookup by an explicit uid therefore never touches the cache.
		if(response != null && "200".equals(response.code) && mContext != null && TextUtils.isEmpty(uid)) {
        	SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext.getApplicationContext()).edit();
        	editor.putString("uid", response.uid);
        	editor.putString("avatar", response.avatar);
        	editor.putString("user_name", response.username);

        	LandaRioApplication.uid = response.uid;
        	LandaRioApplication.userAvatar = response.avatar;
        	LandaRioApplication.userName = response.username;

        	// commit writes synchronously and reports failure only through its return value. The
        	// static fields above are already updated by this point, whatever the write's outcome.
        	editor.commit();
		}
	}
}
