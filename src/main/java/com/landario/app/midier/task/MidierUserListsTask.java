/*
 * Fetches a MidierListEntity from the "midier/userlists?" endpoint, passing the page and uid
 * fields as GET parameters when they are set.
 */
package com.landario.app.midier.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.midier.modle.MidierListEntity;
import com.landario.app.task.BaseTask;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 用户的弩友列表
 */
public abstract class MidierUserListsTask extends BaseTask<MidierListEntity> {

    public MidierUserListsTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "midier/userlists?";
    }

    /**
     * page is a String here, so it is sent as given and filtered only by emptiness, not by sign.
     */
    public String page;
    public String uid;

    @Override
    protected Map<String, String> requestGet(Map<String, String> map) {
        // Each key is added only when its value is neither null nor empty; with both unset, the
        // map reaches the base class unchanged.
        if (!TextUtils.isEmpty(page)) {
            map.put("page", page);
        }
        if (!TextUtils.isEmpty(uid)) {
            map.put("uid", uid);
        }
        return super.requestGet(map);
    }
}
