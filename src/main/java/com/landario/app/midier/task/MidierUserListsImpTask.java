/*
 * Request task for midier/userlists, parsed into a MidierListEntity. page and uid are both strings
 * set by the caller, and each is added only when non-empty. For example, a caller who wants page 2
 * sets page to "2".
 */
package com.landario.app.midier.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.midier.modle.MidierListEntity;
import com.landario.app.task.BaseImpTask;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class MidierUserListsImpTask extends BaseImpTask<MidierListEntity> {
    public String page;
    public String uid;

    public MidierUserListsImpTask(Context context) {
        super(context);
    }


    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "midier/userlists?";
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> params) {
        if (!TextUtils.isEmpty(page)) {
            params.put("page", page);
        }
        if (!TextUtils.isEmpty(uid)) {
            params.put("uid", uid);
        }

        return super.requestGet(params);
    }
}
