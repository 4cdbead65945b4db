/*
 * Fetches one page of the returns list from the returns/lists endpoint as an OrderListEntity, with
 * page, type and role as query values.
 */
package com.landario.app.order.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.OrderListEntity;
import com.landario.library.base.task.BaseTask;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class ReturnsListsTask extends BaseTask<OrderListEntity> {

    public String page;

    public String type;

    public String role;


    public ReturnsListsTask(Context context) {
        super(context);
    }

    @Override
    protected Map<String, String> requestGet(Map params) {
        if (!TextUtils.isEmpty(page)){
            params.put("page", page);
        }
        if (!TextUtils.isEmpty(type))
        {
            params.put("type", type);
        }
        if (!TextUtils.isEmpty(role))
        {
            params.put("role", role);
        }
        return super.requestGet(params);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "returns/lists?";
    }
}
