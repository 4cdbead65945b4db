/*
 * Requests the main floating ad from ad/main_float as a HomeAdEntity, adding action to the GET
 * parameters when it is set. It extends BaseTask directly, so the 102 and 201 code handling in
 * BaseImpTask does not apply here.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.HomeAdEntity;
import com.landario.library.base.task.BaseTask;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class AdMain_floatTask extends BaseTask<HomeAdEntity> {

    /**
     * Sent only when non-empty; null or "" leaves it out.
     */
    public String action ;

    public AdMain_floatTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL+"ad/main_float"+"?";
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> params) {
        if(!TextUtils.isEmpty(action)){
            params.put("action",action);
        }
        return super.requestGet(params);
    }
}
