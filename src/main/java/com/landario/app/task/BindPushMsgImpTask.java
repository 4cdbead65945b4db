/*
 * Deprecated request that posts a device id, user id and vender to message/push_connect, each only
 * when non-empty.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 绑定推送消息
 *
 */
@Deprecated
public abstract class BindPushMsgImpTask extends BaseImpTask<BaseEntity> {
    public BindPushMsgImpTask(Context context) {
        super(context);
    }

    /**
     * The empty-string defaults mean any field left unset is skipped by the emptiness checks
     * below.
     */
    public String deviceId = "";
    public String userId = "";
    public String vender = "";

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "message/push_connect" + "?";
    }

    @Override
    protected void request(Map<String, String> params) {
        super.request(params);
        // The keys are lowercase deviceid and userid, which differ from the field names.
        if (!TextUtils.isEmpty(deviceId)) {
            params.put("deviceid", deviceId);
        }
        if (!TextUtils.isEmpty(userId)) {
            params.put("userid", userId);
        }
        if (!TextUtils.isEmpty(vender)) {
            params.put("vender", vender);
        }
    }
}
