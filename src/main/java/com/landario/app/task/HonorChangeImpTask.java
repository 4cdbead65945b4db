/*
 * Calls the honor/change endpoint and returns a plain BaseEntity. The hid field is sent as a
 * parameter only when it is set.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class HonorChangeImpTask extends BaseImpTask<BaseEntity> {

    public String hid;

    public HonorChangeImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "honor/change?";
    }

    @Override
    protected void request(Map<String, String> requestMap) {
        super.request(requestMap);
        // This runs after the base fills the map, so a non-empty hid is added last. A null or
        // empty hid leaves the key out.
        if (!TextUtils.isEmpty(hid))
            requestMap.put("hid", hid);
    }
}
