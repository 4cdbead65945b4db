/*
 * Loads a MidierInfoEntity from the "midier/info?" endpoint, sending the public mid field as a GET
 * parameter when it is set.
 */
package com.landario.app.midier.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.midier.modle.MidierInfoEntity;
import com.landario.app.task.BaseTask;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 获取弩友资料
 */
public abstract class MidierInfoTask extends BaseTask<MidierInfoEntity> {

    public MidierInfoTask(Context context) {
        super(context);
    }

    /**
     * Set by the caller before the request runs; read only inside requestGet.
     */
    public String mid;

    @Override
    protected String getRequestUrl() {
        // Full endpoint is Constants.API_BASE_URL followed by "midier/info?".
        return Constants.API_BASE_URL + "midier/info?";
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> map) {
        // A null or empty mid leaves the key out entirely rather than sending an empty value.
        if (!TextUtils.isEmpty(mid)) {
            map.put("mid", mid);
        }
        return super.requestGet(map);
    }
}
