/*
 * Builds the POST request that submits identity details to identify/create, with the caller
 * setting the five public fields before the request is executed.
 */
package com.landario.app.certification.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.task.BaseImpTask;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class IdentifyCreateImpTask extends BaseImpTask<BaseEntity>{

    public String idName;
    public String idNumber;
    public String front;
    public String back;
    public String inHand;

    public IdentifyCreateImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "identify/create?";
    }

    @Override
    protected void request(Map<String, String> params) {
        // The base parameters are added first, then each identity field is added only if it is
        // non-empty, so a null or empty value leaves its key out entirely. The in-hand picture is
        // sent under the key "inhand".
        super.request(params);
        if(!TextUtils.isEmpty(idName)){
            params.put("id_name",idName);
        }
        if(!TextUtils.isEmpty(idNumber)){
            params.put("id_number",idNumber);
        }
        if(!TextUtils.isEmpty(front)){
            params.put("front",front);
        }
        if(!TextUtils.isEmpty(back)){
            params.put("back",back);
        }
        if(!TextUtils.isEmpty(inHand)){
            params.put("inhand",inHand);
        }
    }
}
