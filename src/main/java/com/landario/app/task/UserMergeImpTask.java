/*
 * Task yielding a BaseEntity from "user/merge?"; request adds meruid and unionid to the map after
 * the base request returns.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * meruid: 被合并的uid
 * <p/>
 * unionid: 微信账号的unionid
 */
public abstract class UserMergeImpTask extends BaseImpTask<BaseEntity> {

    public String meruid;
    public String unionid;

    public UserMergeImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "user/merge?";
    }

    @Override
    protected void request(Map<String, String> params) {
        super.request(params);
        // Each value is checked alone, so one can be sent without the other; with both unset,
        // nothing is added.
        if (!TextUtils.isEmpty(meruid)) {
            params.put("meruid", meruid);
        }
        if (!TextUtils.isEmpty(unionid)) {
            params.put("unionid", unionid);
        }
    }
}
