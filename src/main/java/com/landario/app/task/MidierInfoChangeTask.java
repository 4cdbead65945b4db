/*
 * Updates an intro through midier/intro for a given mid, returning a BaseEntity.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class MidierInfoChangeTask extends BaseImpTask<BaseEntity>{
    /**
     * This is sent under the key intro, not under the field's own name.
     */
    public String midierInfoString;
    public String mid;

    public MidierInfoChangeTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "midier/intro?";
    }

    @Override
    protected void request(Map<String, String> requestMap) {
        super.request(requestMap);
        // Both keys are added after super.request, so they overwrite any base entry with the same
        // key. Each key is skipped when its value is null or empty.
        if(!TextUtils.isEmpty(midierInfoString)){
            requestMap.put("intro",midierInfoString);
        }
        if(!TextUtils.isEmpty(mid)){
            requestMap.put("mid",mid);
        }
    }
}
