/*
 * Requests a task reward through task/prize, returning a BaseEntity.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 任务奖励任务
 */
public abstract class PrizeTask extends BaseImpTask<BaseEntity> {

    /**
     * days is passed as text, such as "7", with no numeric check here.
     */
    public String days;

    public PrizeTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "task/prize?";
    }

    @Override
    protected void request(Map<String, String> requestMap) {
        super.request(requestMap);
        // days is added after super.request, and only when it is non-empty.
        if(!TextUtils.isEmpty(days)){
            requestMap.put("days", days);
        }
    }
}
