/*
 * Calls user/merge and returns a BaseEntity. meruid and unionid are each sent only when non-empty.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class UserMergeTask extends BaseTask<BaseEntity> {
	
    public String meruid, unionid;

    public UserMergeTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "user/merge?";
    }

    @Override
    protected void request(Map<String, String> pairs) {
        super.request(pairs);

        // With both fields empty, the task adds nothing beyond what the base request puts, so the
        // call goes out with neither key.
        if(!TextUtils.isEmpty(meruid)) pairs.put("meruid", meruid);
        if(!TextUtils.isEmpty(unionid)) pairs.put("unionid", unionid);
    }
}
