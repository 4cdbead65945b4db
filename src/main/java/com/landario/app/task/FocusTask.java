/*
 * Calls user/follow with a target user id and a dir value, and expects a FocusEntity back.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.FocusEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class FocusTask extends BaseTask<FocusEntity> {

    public FocusTask(Context mContext) {
        super(mContext);
    }

    public String touid;
    public String dir;

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "user/follow?";
    }

    @Override
    protected void request(Map requestMap) {
        super.request(requestMap);

        if (!TextUtils.isEmpty(touid)) {
            requestMap.put("touid", touid);
        }

        //请求类型
        if (!TextUtils.isEmpty(dir)) {
            requestMap.put("dir", dir);
        }

    }

}
