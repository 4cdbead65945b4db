/*
 * Calls honor/change with the id of the honor to switch to, and expects a BaseEntity back.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 更换勋章
 */
public abstract class HonorChangeTask extends BaseTask<BaseEntity> {

    public HonorChangeTask(Context mContext) {
        super(mContext);
    }

    public String hid;  //勋章的id

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "honor/change?";
    }

    @Override
    protected void request(Map<String, String> requestMap) {
        // hid is added after the base request returns, and only when non-empty; with no hid, the
        // call goes out without that key.
        super.request(requestMap);

        if (!TextUtils.isEmpty(hid)) {
            requestMap.put("hid", hid);
        }
    }
}
