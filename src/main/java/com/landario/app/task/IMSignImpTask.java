/*
 * Fetches an IMSignEntity from message/im_sign. It adds touid to the map passed to request and a
 * fixed v=1 to the map passed through requestGet.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.IMSignEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class IMSignImpTask extends BaseImpTask<IMSignEntity> {

    public String touid;

    public IMSignImpTask(Context context) {
        super(context);
    }

    @Override
    protected void request(Map<String, String> requestMap) {
        super.request(requestMap);
        // touid is put after super.request and is sent only when it is non-empty.
        if(!TextUtils.isEmpty(touid)){
            requestMap.put("touid", touid);
        }
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "message/im_sign?";
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> map) {
        // v is set to "1" on every call, before the base handles the map.
        map.put("v", "1");
        return super.requestGet(map);
    }
}
