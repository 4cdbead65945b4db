/*
 * Fetches a page of gift orders from gift/orders and yields an OrderEntity.
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.app.bean.OrderEntity;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 礼物订单列表
 */
public abstract class GiftOrdersImpTask extends BaseImpTask<OrderEntity> {

    public int page;

    public GiftOrdersImpTask(Context context) {
        super(context);
    }


    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "gift/orders?";
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> params) {
        // page is always sent, with no range check: an unset field sends "0", and -1 sends "-1".
        params.put("page", page + "");
        return super.requestGet(params);
    }

}
