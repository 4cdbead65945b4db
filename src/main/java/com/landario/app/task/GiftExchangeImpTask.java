/*
 * Exchanges a gift by id through gift/exchange and yields a GiftExchangeEntity.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.GiftExchangeEntity;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 兑换
 */
public abstract class GiftExchangeImpTask extends BaseImpTask<GiftExchangeEntity> {

    //礼物id
    public String giftId;

    public GiftExchangeImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "gift/exchange?";
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> params) {
        // The field is giftId but the query key is lowercase giftid. An empty id sends no key
        // before super.requestGet adds the shared parameters.
        if (!TextUtils.isEmpty(giftId))
            params.put("giftid", giftId);
        return super.requestGet(params);
    }

}
