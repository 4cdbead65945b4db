/*
 * Abstract request task for an ExpressEntity from the express/get endpoint, sending the number
 * field as a query parameter; number must be set before the request map is built.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.ExpressEntity;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * API
 * 获取快递
 */
public abstract class ExpressGetTask extends BaseTask<ExpressEntity> {

    public String number;

    public ExpressGetTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "express/get?";
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> map) {
        // A null or empty number adds no parameter, so the request is sent without it.
        if (!TextUtils.isEmpty(number)) map.put("number", number);
        return super.requestGet(map);
    }

}
