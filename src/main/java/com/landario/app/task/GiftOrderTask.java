/*
 * Queries gift/order for the dispatch status of one gift order and yields an OrderBean; unlike the
 * tasks around it, it extends BaseTask directly rather than BaseImpTask.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.OrderBean;
import com.landario.library.base.task.BaseTask;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 查询礼品派发情况
 */
public abstract class GiftOrderTask extends BaseTask<OrderBean> {

    public String orderid;


    public GiftOrderTask(Context context) {
        super(context);
    }


    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "gift/order?";
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> params) {
        // orderid is added only when non-empty, then the map goes to super.requestGet.
        if (!TextUtils.isEmpty(orderid))
            params.put("orderid",orderid);
        return super.requestGet(params);
    }
}
