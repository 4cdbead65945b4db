package com.landario.app.topic.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.task.BaseImpTask;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class ShuoshuoClaimTask extends BaseImpTask<BaseEntity>{
    /**
     * 说说ID
     */
    public String shuoshuoId;
    /**
     * 举报原因
     */
    public String claim;

    public ShuoshuoClaimTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "shuoshuo/claim?";
    }

    @Override
    protected void request(Map<String, String> map) {
        // The base request runs with the map first, and ssid and claim are put into that same map
        // after it returns; null or empty fields are skipped.
        super.request(map);
        if (!TextUtils.isEmpty(shuoshuoId)){
            map.put("ssid",shuoshuoId);
        }
        if (!TextUtils.isEmpty(claim)){
            map.put("claim",claim);
        }
    }





}
