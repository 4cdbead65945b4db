/*
 * Fetches an IMSignEntity from message/im_sign. The two overrides fill different maps: request
 * adds touid when it is set, and requestGet always adds the fixed pair v=1 before calling the base
 * requestGet.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.IMSignEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class IMSignTask extends BaseTask<IMSignEntity> {

    public IMSignTask(Context mContext) {
        super(mContext);
    }

    @Override
    protected void request(Map<String, String> requestMap) {
        super.request(requestMap);

        if (!TextUtils.isEmpty(touid)) {
            requestMap.put("touid", touid);
        }

    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "message/im_sign?";
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> requestMap) {
        requestMap.put("v", "1");
        return super.requestGet(requestMap);
    }

    /**
     * Only request reads this field, so it reaches the parameters that method builds and not the
     * requestGet query.
     */
    public String touid;
}
